/*
 * Extension predicates that group PlaybackState values. The groups overlap: Stopped, Released and
 * Error count as both halted and idle, while Paused is halted but not idle.
 */
package app.player

fun PlaybackState.isHaltedState() =
    this == PlaybackState.Paused || this == PlaybackState.Stopped || this == PlaybackState.Released || this == PlaybackState.Error

fun PlaybackState.isRunningState() =
    this == PlaybackState.Preparing || this == PlaybackState.Prepared || this == PlaybackState.Buffering || this == PlaybackState.Started

fun PlaybackState.isIdleState() =
    this == PlaybackState.Default || this == PlaybackState.Stopped || this == PlaybackState.Released || this == PlaybackState.Error
