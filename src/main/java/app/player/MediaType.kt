/*
 * Kinds of media the player handles: image, video or audio.
 */
package app.player

enum class MediaType {
    Image,
    Video,
    Audio,
}
