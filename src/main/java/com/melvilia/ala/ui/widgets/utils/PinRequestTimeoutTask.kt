/*
 * Acts as a fallback after the pin request has waited too long. It claims the shared timedOut
 * flag, detaches the observer from the activity lifecycle and closes the loading dialog. It then
 * resumes the caller with a newly appeared widget id or null, using the same rule as
 * PinRequestObserver.
 */
package com.melvilia.ala.ui.widgets.utils

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.fragment.app.FragmentActivity
import com.garnera.base.utils.ext.isLifecycleAtLeastResumed
import com.garnera.base.widget.LoadingDialogFragment
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import app.logging.Logger

/**
 * PIN 请求超时兜底 Runnable
 *
 * 超时后主动 remove observer 并停止 loading。
 */
internal class PinRequestTimeoutTask(
    private val activity: FragmentActivity,
    private val timedOut: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Int?>,
    private val observer: PinRequestObserver,
    private val appWidgetManager: AppWidgetManager,
    private val componentName: ComponentName,
    private val initialMaxId: Int?
) : Runnable {
    override fun run() {
        // While the activity is below RESUMED, the task does nothing and leaves the flag set, so
        // the observer can still settle the request on a later ON_RESUME or ON_STOP.
        if (!activity.isLifecycleAtLeastResumed) return
        if (!timedOut.element) return
        // 防重复触发
        if (!continuation.isActive) return
        timedOut.element = false
        activity.lifecycle.removeObserver(observer)
        LoadingDialogFragment.dismissByTag(activity.supportFragmentManager)
        val maxAppWidgetId = appWidgetManager.getAppWidgetIds(componentName).maxOrNull()
        Logger.log("tag_widget_utils", "doRequestPinAppWidget timeout: maxAppWidgetId=$maxAppWidgetId")
        if (maxAppWidgetId != null && maxAppWidgetId != initialMaxId) {
            continuation.resume(maxAppWidgetId)
            return
        }
        // 未检测到新的 appWidgetId，返回 null
        continuation.resume(null)
    }
}
