/*
 * Waits for the user to come back from, or leave, the system prompt for pinning a home-screen
 * widget, then resumes the suspended caller with a new widget id or null. It shares the timedOut
 * flag and the continuation with PinRequestTimeoutTask. Whichever of the two first finds the flag
 * true clears it, so only one of them dismisses the loading dialog and resumes.
 */
package com.melvilia.ala.ui.widgets.utils

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garnera.base.widget.LoadingDialogFragment
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import app.logging.Logger

/**
 * PIN 请求生命周期结果观察器
 */
internal class PinRequestObserver(
    private val timedOut: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Int?>,
    private val activity: FragmentActivity,
    private val appWidgetManager: AppWidgetManager,
    private val componentName: ComponentName,
    private val initialMaxId: Int?
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_STOP -> {
                // 回到前台或进入后台时，检查是否新增了 appWidgetId
                if (!timedOut.element) return
                if (!continuation.isActive) return

                // Clearing the flag first makes the timeout task return early if it runs later.
                timedOut.element = false
                source.lifecycle.removeObserver(this)
                LoadingDialogFragment.dismissByTag(activity.supportFragmentManager)
                val maxAppWidgetId = appWidgetManager.getAppWidgetIds(componentName).maxOrNull()
                Logger.i("tag_widget_utils", "doRequestPinAppWidget result: maxAppWidgetId=$maxAppWidgetId")
                // Example: with initialMaxId 12, ids [5, 12, 13] resume 13, while ids [5, 12] or
                // no ids resume null.
                if (maxAppWidgetId != null && maxAppWidgetId != initialMaxId) {
                    continuation.resume(maxAppWidgetId)
                    return
                }
                // 未检测到新的 appWidgetId，返回 null
                continuation.resume(null)
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
