package state

/** Footer state of com.garnera.base.widget.LoadMoreAdapter; None shows no footer. */
enum class LoadState { None, HasMore, NoMore, Error }
