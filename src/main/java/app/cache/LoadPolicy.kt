/*
 * Kinds of cached downloads, each kept in its own folder under filesDir.
 */
package app.cache

/**
 * cacheDir is the folder under filesDir that keeps the files of one kind apart.
 */
enum class LoadPolicy(val cacheDir: String) {
    Common("common"),
    Effects("effects"),
    Sound("sound"),
    Mini("mini"),
}
