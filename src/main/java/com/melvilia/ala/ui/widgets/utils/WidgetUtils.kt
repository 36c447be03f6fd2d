/*
 * Wraps the launcher's widget pin request in coroutines. requestPinWidget launches in the
 * activity's lifecycle scope and runs RequestPinAppWidgetCoroutine with the reporter and the
 * callback. doRequestPinAppWidget records the highest existing widget id for the size's component
 * before asking. It then leaves the outcome to a lifecycle observer and a timeout task, both of
 * which hold the continuation. reportStatus sends one pin_widget_result event for each outcome.
 */
package com.melvilia.ala.ui.widgets.utils

import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.dialog.PinPermissionDialogFragment
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the launcher to pin a widget and reports how the request ended.
 */
object WidgetUtils {

    /**
     * The delay, measured from the pin request, after which PinRequestTimeoutTask runs on the main
     * thread.
     */
    private const val PIN_TIMEOUT_MS = 2000L

    interface PinResultCallback {
        fun onSuccess(appWidgetId: Int)
        fun onFailure(failType: PinFailureReason)
    }

    enum class PinFailureReason { ShortcutPermissionDenied, Unknown }

    /**
     * The page a pin request starts from, sent with the pin result.
     */
    enum class PinStatusReporter(val scene: String) {
        AddWidgetPage("add_widget_page"),
        WidgetDialog("widget_dialog"),
    }

    fun requestPinWidget(
        activity: FragmentActivity,
        info: BaseWidgetInfo,
        reporter: PinStatusReporter,
        callback: PinResultCallback
    ) {
        // Tied to the activity's lifecycle scope, so the whole flow is cancelled if the activity
        // is destroyed mid-request.
        activity.lifecycleScope.launch {
            RequestPinAppWidgetCoroutine(activity, info, reporter, callback).run()
        }
    }

    /**
     * Reports results under the widget_dialog scene.
     */
    fun requestPinAppWidget(activity: FragmentActivity, info: BaseWidgetInfo, callback: PinResultCallback) =
        requestPinWidget(activity, info, PinStatusReporter.WidgetDialog, callback)

    /**
     * Shows the shortcut permission guide; confirming opens the permission page and resumes with
     * the permission state once the user is back, skipping resumes with false.
     */
    suspend fun requestShortcutPermission(activity: FragmentActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            PinPermissionDialogFragment.show(activity.supportFragmentManager).apply {
                // Both actions receive the same continuation, so the suspended caller waits until
                // the user picks one of them.
                confirmAction = ShortcutPermissionRequest(activity, continuation)
                skipAction = ShortcutPermissionFallback(continuation)
            }
        }

    /**
     * Resumes with the id of the widget the launcher added, or null when none was added.
     */
    suspend fun doRequestPinAppWidget(activity: FragmentActivity, info: BaseWidgetInfo): Int? =
        suspendCancellableCoroutine { continuation ->
            val appWidgetManager = AppWidgetManager.getInstance(activity)
            val componentName = WidgetManager.getComponentNameForSize(info.widgetSize)
            // The highest existing id, or null when none exists, taken before the request and
            // handed to both the observer and the timeout task.
            val initialMaxId = appWidgetManager.getAppWidgetIds(componentName).maxOrNull()
            // Android before 8.0, a launcher without pin support, or a request the system refuses
            // all resume with null at once, after closing any loading dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !appWidgetManager.isRequestPinAppWidgetSupported ||
                !appWidgetManager.requestPinAppWidget(componentName, null, null)
            ) {
                LoadingDialogFragment.dismissByTag(activity.supportFragmentManager)
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            val timedOut = Ref.BooleanRef()
            val observer = PinRequestObserver(timedOut, continuation, activity, appWidgetManager, componentName, initialMaxId)
            // The observer is registered before the timeout is posted, and it shares timedOut and
            // the continuation with the timeout task.
            activity.lifecycle.addObserver(observer)
            timedOut.element = true
            // Posted on the main looper, so the timeout task runs on the main thread
            // PIN_TIMEOUT_MS after this point.
            Handler(Looper.getMainLooper()).postDelayed(
                PinRequestTimeoutTask(activity, timedOut, continuation, observer, appWidgetManager, componentName, initialMaxId),
                PIN_TIMEOUT_MS
            )
        }

    /**
     * success is 1 when reason is null and 0 otherwise; fail_reason is the enum name, for example
     * ShortcutPermissionDenied, or empty on success.
     */
    fun reportStatus(info: BaseWidgetInfo, reporter: PinStatusReporter, reason: PinFailureReason?) {
        StatisticsCenter.onEvent(
            event = "pin_widget_result",
            params = mapOf(
                "scene" to reporter.scene,
                "widget_type" to info.widgetType.value,
                "widget_code" to info.widgetCode.value,
                "widget_size" to info.widgetSize.value,
                "success" to if (reason == null) 1 else 0,
                "fail_reason" to reason?.name.orEmpty(),
            ),
        )
    }
}
