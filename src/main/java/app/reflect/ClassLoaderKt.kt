/*
 * Loads a named class without initializing it, or returns null if it is missing.
 */
package app.reflect

fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? = try {
    Class.forName(fqName, false, this)
} catch (_: ClassNotFoundException) {
    null
}
