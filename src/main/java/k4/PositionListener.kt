/*
 * Holds at most one position callback and forwards each reported position to it.
 */
package k4

/**
 * Told where a floating window stands on the screen (left and top, in pixels) when it is placed
 * and after each drag.
 */
class PositionListener {
    private var listener: ((Int, Int) -> Unit)? = null

    /**
     * A later call replaces the earlier callback.
     */
    fun setListener(listener: (x: Int, y: Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Does nothing while no callback is set.
     */
    fun onPosition(x: Int, y: Int) {
        listener?.invoke(x, y)
    }
}
