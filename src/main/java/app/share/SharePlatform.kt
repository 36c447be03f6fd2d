/*
 * Where text is shared: the clipboard, a named app, or the system chooser.
 */
package app.share

enum class SharePlatform {
    Copy,
    LINE,
    Facebook,
    Instagram,
    More,
}
