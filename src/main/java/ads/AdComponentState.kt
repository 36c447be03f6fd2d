package ads

/**
 * Load state of an app-open ad component.
 */
enum class AdComponentState { Idle, Loading, Loaded, LoadFailed }
