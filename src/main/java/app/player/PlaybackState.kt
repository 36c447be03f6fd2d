/*
 * Player lifecycle states, from Default through playback to Released or Error.
 */
package app.player

enum class PlaybackState {
    Default,
    Preparing,
    Prepared,
    Started,
    Buffering,
    Paused,
    Stopped,
    Completed,
    Released,
    Error,
}
