/*
 * Opens the app under Robolectric as a user would, from the launcher or from a deep link given in
 * the start.link system property. It then lets the app settle, prints the screen's class name and
 * texts, and saves a picture of the screen to target/start.png. The Config qualifiers fix the
 * screen size and density, and NATIVE graphics mode makes the drawing produce real pixels. main
 * runs this single test through JUnit so it can start as a plain program, and exits with 0 on
 * success and 1 otherwise.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import com.melvilia.ala.app
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.launch
import com.melvilia.ala.open
import com.melvilia.ala.texts
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** The README's start: the launcher activity (or -Dstart.link) as a user would open it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun start() {
        // The app's crash handler relaunches the process: here a crash is shown and fails the start.
        failOnCrash()
        // A missing property reads as empty, and empty means the launcher is used.
        val link = System.getProperty("start.link").orEmpty()
        // The link goes out as a VIEW intent limited to the app's own package, so only this app's
        // activities can take it.
        val shown = if (link.isEmpty()) launch() else open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))
        // Five rounds, each with one second of main-looper time and a 200 ms real sleep, so that
        // delayed UI work and work posted from other threads run before the capture.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); Thread.sleep(200) }
        println("Screen: ${shown.javaClass.name}")
        texts(shown.window.decorView).forEach { println("  $it") }
        val root = shown.window.decorView
        // A view that was never laid out has a width or height of 0, which createBitmap rejects;
        // coerceAtLeast(1) keeps the bitmap at least 1x1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and its target folder must already exist
        // or opening the stream throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartScreen::class.java)
    // The stack trace of each failure is printed before exiting.
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
