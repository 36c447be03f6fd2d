/*
 * Prepares an Android build for plain JVM tools. main sets base and target, which every later step
 * resolves paths against, then links sources, extracts AAR classes and resources, and runs aapt.
 * The main AARs are read before the test ones because only they supply resource folders, library
 * packages and the macro values that fixForAapt1 expands; test AARs add classes only. Stamps under
 * target (.aars-unpacked and .done) let a rerun skip extraction, while parts, generated sources
 * and aapt output are rebuilt every time. runAapt compares aapt's ids with the hand-written R
 * files and fails the build on any difference.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java tools/Prepare.java BASEDIR TARGET PARTS R_PACKAGES):
 * links the listed parts into target/parts, puts the AARs' classes on the class paths, runs Debian's
 * aapt over the app's and the AARs' resources with the hand-written R ids pinned, writes the R classes
 * of the library and module packages, and Robolectric's test_config.properties.
 */
public class Prepare {
    /**
     * Set once by main from the first two arguments; every method resolves its paths against them,
     * so none may run before main sets them.
     */
    static Path base, target;
    /**
     * Package that aapt writes the one complete R into; each library package gets an R whose
     * nested classes extend this one's.
     */
    static final String FULL_R = "ala.resources";
    /**
     * The attribute id that addLStar adds to the ColorStateListItem styleable, as
     * ColorStateListItem_android_lStar.
     */
    static final int LSTAR = 0x01010647;
    static final Map<String, String> MACROS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        // The third argument is a whitespace-separated list of paths relative to base; main throws
        // if it is absent, while the fourth argument is optional.
        linkParts(args[2].trim().split("\\s+"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        // Main AARs: classes go to target/classes, and resource folders and manifest packages are
        // collected for aapt.
        unpackAars(target.resolve("aars/main"), target.resolve("classes"), resDirs, libPackages, Set.of());
        Set<String> mainAars = listNames(target.resolve("aars/main"));
        // Test AARs: the null lists mean classes only, and any file name already in aars/main is
        // skipped so its classes are not taken twice.
        unpackAars(target.resolve("aars/test"), target.resolve("test-classes"), null, null, mainAars);
        // trim then split gives a single empty string for blank input, hence the isEmpty check;
        // these packages get generated R classes too.
        for (String p : args.length > 3 ? args[3].trim().split("\\s+") : new String[0]) if (!p.isEmpty()) libPackages.add(p);
        runAapt(resDirs, libPackages);
    }

    // ---- parts -------------------------------------------------------------------------------
    static void linkParts(String[] parts) throws IOException {
        Path out = target.resolve("parts");
        // Wiped on every run, so a part dropped from the list leaves no stale source behind.
        deleteTree(out);
        Files.createDirectories(out);
        Set<Path> excluded = new HashSet<>();
        List<Path> included = new ArrayList<>();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            // A leading ! excludes the path; normalizing against base makes the same file compare
            // equal whether it is reached through an included or an excluded part.
            boolean ex = p.startsWith("!");
            Path path = base.resolve(ex ? p.substring(1) : p).normalize();
            if (!Files.exists(path)) {
                // A missing excluded path is ignored, while a missing included one stops the
                // build.
                if (ex) continue;
                throw new FileNotFoundException("build.parts names a missing path: " + p);
            }
            // Files.walk also accepts a single file, so a part may name one source file; only .kt
            // and .java files are kept.
            try (Stream<Path> s = Files.walk(path)) {
                s.filter(f -> Files.isRegularFile(f) && (f.toString().endsWith(".kt") || f.toString().endsWith(".java")))
                        .forEach(ex ? excluded::add : included::add);
            }
        }
        int n = 0;
        for (Path f : included) {
            // Exclusion wins wherever the ! entry stands in the list.
            if (excluded.contains(f)) continue;
            // Kotlin finds Java sources by their package folders: keep the path below src/main/java or stubs.
            Path rel = base.relativize(f);
            // For example, src/main/java/a/B.kt links as parts/a/B.kt and stubs/tv/x/Y.kt as
            // parts/tv/x/Y.kt; other files keep their whole path below base.
            for (String root : new String[] {"src/main/java", "stubs"}) if (rel.startsWith(root)) rel = Paths.get(root).relativize(rel);
            Path link = out.resolve(rel);
            // When two files land on the same link path, the one met first in list order is kept;
            // the later one is skipped and not counted.
            if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) continue;
            Files.createDirectories(link.getParent());
            // A hard link lets edits to the source show without a rerun. Where linking fails, as
            // across file systems, a copy is made instead, and it goes stale until the next run.
            try {
                Files.createLink(link, f);
            } catch (IOException | UnsupportedOperationException e) {
                Files.copy(f, link);
            }
            n++;
        }
        System.out.println("[prepare] " + n + " source files in the build");
    }

    // ---- AARs --------------------------------------------------------------------------------
    static Set<String> listNames(Path dir) throws IOException {
        // An absent folder counts as holding no AARs.
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> s = Files.list(dir)) { return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()); }
    }

    static void unpackAars(Path dir, Path classes, List<Path> resDirs, Set<String> packages, Set<String> skip) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> aars;
        // Sorting by name fixes the stamp text, the order in which macros overwrite one another,
        // and the order of the -S folders handed to aapt.
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Path stamp = classes.resolve(".aars-unpacked");
        String want = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        // The stamp holds the newline-joined AAR names; classes are extracted again only when that
        // list differs, for example after an AAR is added, removed or renamed.
        boolean classesDone = Files.exists(stamp) && Files.readString(stamp).equals(want);
        Files.createDirectories(classes);
        // A first pass over every main AAR, run before any is extracted, so all macros are known
        // when fixForAapt1 runs.
        if (resDirs != null) for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                    // Only macros whose value holds no tag are captured; the value is trimmed, and
                    // a later AAR's macro of the same name replaces an earlier one.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                    while (m.find()) MACROS.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            if (skip.contains(name)) continue;
            // One folder per AAR; for example, foo-1.0.aar extracts to aar-res/foo-1.0.
            Path resOut = target.resolve("aar-res").resolve(name.replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // classes.jar and every jar under libs/ are merged into one folder, where a
                    // later jar's file replaces an earlier one of the same name.
                    if (!classesDone && !e.isDirectory() && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                    }
                }
                // Test AARs stop after their classes.
                if (resDirs == null) continue;
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    String m = new String(zip.getInputStream(manifest).readAllBytes());
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    // The first package attribute in the manifest text names the library's R
                    // package, which runAapt generates.
                    if (pm.find()) packages.add(pm.group(1));
                }
                boolean hasRes = zip.stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
                // An AAR without resource files still adds its package but no -S folder.
                if (!hasRes) continue;
                Path res = resOut.resolve("res");
                // .done is written only after every file is out, so an interrupted extraction is
                // wiped and repeated on the next run.
                if (!Files.exists(resOut.resolve(".done"))) {
                    deleteTree(resOut);
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (!n.startsWith("res/") || e.isDirectory()) continue;
                        // The folder below res/; for example, values-v31 for
                        // res/values-v31/values-v31.xml.
                        String folder = n.split("/")[1];
                        Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                        // Folders qualified for API levels above 29 are dropped; for example,
                        // drawable-v30 goes while values-v21 stays.
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        Path f = resOut.resolve(n);
                        Files.createDirectories(f.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // XML is rewritten by fixForAapt1; other files are copied byte for byte.
                        if (n.endsWith(".xml")) data = fixForAapt1(folder, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(f, data);
                    }
                    Files.writeString(resOut.resolve(".done"), "");
                }
                resDirs.add(res);
            }
        }
        // Written last, so a run that fails midway extracts the classes again.
        if (!classesDone) Files.writeString(stamp, want);
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // META-INF is left out except Kotlin module files, which the Kotlin compiler reads to
            // find top-level declarations, and the service registration files read by
            // ServiceLoader.
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/"))) continue;
            Path f = classes.resolve(n).normalize();
            // An entry whose normalized path leaves the classes folder, such as one starting with
            // ../, is skipped.
            if (!f.startsWith(classes)) continue;
            Files.createDirectories(f.getParent());
            // Files.copy reads just the current entry from the ZipInputStream, and a file of the
            // same name from an earlier jar is overwritten.
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites newer resource syntax that Android 10's aapt rejects. */
    static String fixForAapt1(String folder, String xml) {
        // These rewrites match tags that appear only in values XML, so they run for values folders
        // alone.
        if (folder.startsWith("values")) {
            // Both id forms, such as <id name="foo"/>, become <item type="id" name="foo"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Macro definitions are removed; their values were gathered into MACROS beforehand.
            xml = xml.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // The format is stripped from declarations of android: attrs, whether it comes after
            // or before the name; for example, <attr name="android:textSize" format="dimension"/>
            // becomes <attr name="android:textSize"/>.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            // A percent dimen becomes a fraction item; for example, <dimen name="d">50%</dimen>
            // turns into <item type="dimen" format="fraction" name="d">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // References to android:lStar inside styleables are removed; addLStar puts its index
            // back into the generated R.
            xml = xml.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            xml = xml.replaceAll("<font name=\"([^\"]+)\">([^<]*)</font>", "<item type=\"font\" name=\"$1\">$2</item>");
        } else {
            // In layouts, drawables and other non-values files, @id/ becomes @+id/, so an id
            // referenced before any file declares it is still created.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(MACROS.getOrDefault(m.group(1), m.group(0))));
        m.appendTail(sb);
        xml = sb.toString();
        if (!folder.startsWith("values")) {
            // android:lStar attributes on elements, such as color state list items, are removed
            // outside values files.
            xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        }
        return xml;
    }

    // ---- resources ---------------------------------------------------------------------------
    static void runAapt(List<Path> libRes, Set<String> libPackages) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path gen = target.resolve("generated-sources/r");
        Path aaptOut = target.resolve("aapt");
        // Generated sources and aapt output are wiped each run, so no R from an earlier package
        // list lingers.
        deleteTree(gen);
        deleteTree(aaptOut);
        Files.createDirectories(gen);
        Files.createDirectories(aaptOut);

        // The hand-written R classes: their ids are pinned through a generated public.xml.
        Map<String, Integer> pinned = new TreeMap<>();
        Set<String> handWritten = new HashSet<>();
        // Each R.java under src/main/java is hand-written; type tracks the latest nested class
        // header seen, so a field counts under the class opened above it.
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(r);
                Matcher pk = Pattern.compile("package\\s+([\\w.]+)").matcher(src);
                // Packages with a hand-written R get no generated one.
                if (pk.find()) handWritten.add(pk.group(1));
                String type = null;
                for (String line : src.split("\n")) {
                    Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
                    if (c.find()) type = c.group(1);
                    Matcher v = Pattern.compile("int (\\w+) = (\\d+);").matcher(line);
                    // Only decimal literals are pinned, keyed as type/name; for example, int
                    // app_name = 2131689500; under class string gives string/app_name. Styleable
                    // fields hold indexes and are skipped.
                    if (v.find() && type != null && !type.equals("styleable")) pinned.put(type + "/" + v.group(1), Integer.parseInt(v.group(2)));
                }
            }
        }
        Map<String, String> defined = new HashMap<>();
        // Library definitions go in first and the app's after them, so the app's entry wins on a
        // shared key.
        for (Path r : libRes) defined.putAll(definedResources(r));
        if (Files.isDirectory(appRes)) defined.putAll(definedResources(appRes));
        Path publicRes = target.resolve("public-res");
        deleteTree(publicRes);
        Files.createDirectories(publicRes.resolve("values"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String name = defined.get(e.getKey());
            // A pinned resource that no folder defines gets no public line.
            if (name == null) continue;
            String type = e.getKey().split("/")[0];
            // For ids, the item line also declares the id itself ahead of its public line.
            if (type.equals("id")) pub.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", name));
            // The key's underscore form maps back to the resource name, for example
            // style/Theme_App to Theme.App, and the id prints as eight hex digits, for example
            // 2131689500 as 0x7f0f001c.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
        }
        pub.append("</resources>\n");
        Files.writeString(publicRes.resolve("values/public.xml"), pub);

        // The -S folders go public-res, then the app, then the libraries, and aapt takes the first
        // match from left to right, so the app's resources override the libraries'.
        // --non-constant-id makes R fields non-final, which the patterns in addLStar expect, and
        // R.txt lands in aaptOut for the check below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--custom-package", FULL_R, "--non-constant-id", "-J", gen.toString(),
                "--output-text-symbols", aaptOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", publicRes.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO shows aapt's messages in the build log; a nonzero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // aapt's ids must be the hand-written ones.
        List<String> diffs = new ArrayList<>();
        for (String line : Files.readAllLines(aaptOut.resolve("R.txt"))) {
            // R.txt lines read int type name value, as in int string app_name 0x7f0f001c.
            // Styleable arrays start with int[] and are skipped, and every mismatch is collected
            // before the build fails.
            String[] f = line.split(" ", 4);
            if (f.length < 4 || !f[0].equals("int")) continue;
            Integer want = pinned.get(f[1] + "/" + f[2]);
            if (want != null && want.intValue() != Integer.decode(f[3]).intValue()) diffs.add(f[1] + "/" + f[2] + " aapt " + f[3] + " R " + want);
        }
        if (!diffs.isEmpty()) throw new IllegalStateException("resource ids differ from the hand-written R:\n" + String.join("\n", diffs));

        // The full R: nested classes open for the library R classes, android:lStar put back.
        Path fullR = gen.resolve(FULL_R.replace('.', '/')).resolve("R.java");
        // Nested classes lose final so that library R classes can extend them.
        String r = Files.readString(fullR).replace("public static final class", "public static class");
        r = addLStar(r);
        Files.writeString(fullR, r);
        List<String> types = new ArrayList<>();
        Matcher tm = Pattern.compile("public static class (\\w+)").matcher(r);
        while (tm.find()) types.add(tm.group(1));
        for (String pkg : libPackages) {
            if (handWritten.contains(pkg) || pkg.equals(FULL_R)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            // For example, in package a.b the class string extends the full R's string class, so
            // a.b.R.string.x reaches the same static field.
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends ").append(FULL_R).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }

        // Robolectric reads this properties file from com/android/tools on the test class path; it
        // points at the manifest and the resources.ap_ package that aapt just built.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.melvilia.ala\n");
    }

    static String addLStar(String r) {
        Matcher m = Pattern.compile("public static (?:final )?int\\[\\] ColorStateListItem\\s*=\\s*\\{([^}]*)\\};").matcher(r);
        // A source with no ColorStateListItem array comes back unchanged, as does one whose array
        // already holds the lStar id, so repeated calls change nothing.
        if (!m.find()) return r;
        List<Integer> old = new ArrayList<>();
        for (String v : m.group(1).split(",")) if (!v.isBlank()) old.add(Integer.decode(v.trim()));
        if (old.contains(LSTAR)) return r;
        List<Integer> now = new ArrayList<>(old);
        now.add(LSTAR);
        // Styleable arrays are sorted by id as unsigned ints, so the new id is placed in order;
        // for example, {0x01010001, 0x7f040001} becomes {0x01010001, LSTAR, 0x7f040001}.
        now.sort(Integer::compareUnsigned);
        String arr = now.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
        // Only the content between the braces is replaced.
        r = r.substring(0, m.start(1)) + " " + arr + " " + r.substring(m.end(1));
        StringBuilder sb = new StringBuilder();
        Matcher f = Pattern.compile("public static int ColorStateListItem_(\\w+)\\s*=\\s*(\\d+);").matcher(r);
        while (f.find()) f.appendReplacement(sb, "public static int ColorStateListItem_" + f.group(1) + "=" + now.indexOf(old.get(Integer.parseInt(f.group(2)))) + ";");
        f.appendTail(sb);
        Matcher at = Pattern.compile("public static (?:final )?int\\[\\] ColorStateListItem\\b").matcher(sb);
        // The lStar index field is declared just before the array, followed by the indentation the
        // array line had.
        if (at.find()) sb.insert(at.start(), "public static int ColorStateListItem_android_lStar = " + now.indexOf(LSTAR) + ";\n        ");
        return sb.toString();
    }

    /** type/name (as R names it) of every resource that src/main/res defines, to its resource name. */
    static Map<String, String> definedResources(Path res) throws IOException {
        // Also called for every library res folder; keys are type/name as R names them, and values
        // are the resource names aapt expects.
        Map<String, String> out = new HashMap<>();
        // string-array and integer-array come before string and integer because \b also matches at
        // the dash; the name attribute may stand anywhere in the tag.
        Pattern item = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|attr|bool|integer|array|plurals|declare-styleable|item|drawable|fraction)\\b([^>]*?)name=\"([^\"]+)\"([^>]*)>");
        Pattern typeAttr = Pattern.compile("type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)|<(?:enum|flag) name=\"(\\w+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String folder = f.getParent().getFileName().toString();
                // The type is the folder name before its first dash, so drawable-hdpi gives
                // drawable; the name stops at the first dot, so ic_x.9.png gives ic_x.
                String type = folder.split("-")[0];
                String name = f.getFileName().toString();
                name = name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.'));
                // Only XML files can declare ids, so other files are not read.
                String text = f.toString().endsWith(".xml") ? Files.readString(f) : "";
                if (type.equals("values")) {
                    int depth = 0;
                    Matcher m = item.matcher(text);
                    while (m.find()) {
                        String tag = m.group(1);
                        if (tag.equals("item")) {
                            // The type attribute may come before or after the name; for example,
                            // <item type="id" name="foo"/> gives id/foo.
                            Matcher t = typeAttr.matcher(m.group(2) + m.group(4));
                            if (!t.find()) continue; // an item inside a style or array
                            out.put(t.group(1) + "/" + m.group(3), m.group(3));
                        } else if (tag.equals("attr")) {
                            // An android: attr reuses a framework attribute rather than declaring
                            // one.
                            if (!m.group(3).startsWith("android:")) out.put("attr/" + m.group(3), m.group(3));
                        } else {
                            String t = tag.equals("string-array") || tag.equals("integer-array") ? "array"
                                    : tag.equals("declare-styleable") ? "styleable" : tag;
                            // Dots become underscores in the key; for example, <style
                            // name="Theme.App"> gives style/Theme_App, mapped to Theme.App.
                            out.put(t + "/" + m.group(3).replace('.', '_'), m.group(3));
                        }
                    }
                } else {
                    // For example, layout/main.xml gives layout/main.
                    out.put(type + "/" + name, name);
                }
                Matcher id = newId.matcher(text);
                while (id.find()) {
                    // Every @+id/ and every enum or flag name counts as an id, in values and other
                    // files alike.
                    String n = id.group(1) != null ? id.group(1) : id.group(2);
                    out.put("id/" + n, n);
                }
            }
        }
        return out;
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op; NOFOLLOW makes a dangling link still count as present, so it
        // is removed.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders; walk does not follow links, so
            // a linked folder's target is left alone.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
