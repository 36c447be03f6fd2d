package state

/**
 * States of com.garnera.base.widget.LoadingButton, in the order of its lb_state attribute values.
 * LOADING_FINISHED is passed through only: the button returns to the state it had before loading.
 */
enum class BarConfig { ENABLED, LOADING, DISABLED, LOADING_FINISHED }
