/*
 * Wraps the config load state for observers; it defaults to Idle.
 */
package app.config

data class AppConfigInfoViewState(
    val state: AppConfigState = AppConfigState.Idle
)
