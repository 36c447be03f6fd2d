package app.imageloader

import android.view.View
import com.belrovio.base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 自定义协程作用域：view作用域
 * @property view View 父视图
 * @property coroutineContext CoroutineContext 协程上下文
 * @property onViewAttachedToWindow 当view被附加到窗口时
 * @property onViewDetachedFromWindow 当view被移除到窗口时
 */
class ViewScope(
    private val view: View,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, View.OnAttachStateChangeListener {

    /**
     * 在主线程监听view的附加状态，view从窗口移除时取消作用域
     */
    fun register() {
        // Main.immediate runs at once when already on the main thread, so registering the listener is
        // not deferred.
        launch(Dispatchers.Main.immediate) {
            view.addOnAttachStateChangeListener(this@ViewScope)
        }
    }

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        // The listener is removed first so a later detach does not cancel again.
        view.removeOnAttachStateChangeListener(this)
        view.setTag(R.id.key_view_scope, null)
        // Cancelling the scope's context cancels every coroutine launched in it.
        coroutineContext.cancel()
    }
}
