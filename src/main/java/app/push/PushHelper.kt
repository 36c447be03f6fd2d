/*
 * Gets the Firebase messaging token and sends it to the backend, along with whether notifications
 * are currently enabled, and can also ask the user for notification permission. registerClass
 * starts the flow: getFcmTokenWithCallback runs in AppScope, and getFcmTokenWithTimeout waits up
 * to 4000 ms for the token. Both outcomes go on to bindFcmToken, which calls updateNotifyFcmStatus
 * to post the request on the IO dispatcher. The request result then comes back as (success, code,
 * message).
 */
package app.push

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.garnera.permission.PermissionLite
import com.garnera.res.R
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.google.firebase.messaging.FirebaseMessaging
import com.belrovio.push.PushNotificationManager
import api.PushApi
import app.foundation.getApplication
import app.imageloader.AppScope
import app.network.ApiResult
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object PushHelper {

    private const val TAG = "PushHelper"
    private val context: Application
        get() = getApplication()
    /**
     * Read once, when the object is first accessed, so getApplication must already be available by
     * then.
     */
    private val channelName: String = context.getString(R.string.notification_channel_pet)

    fun getChannelName(): String {
        return channelName
    }

    /**
     * PushNotificationManager is initialised before the token fetch starts, and the fetch here
     * passes no callback.
     */
    fun registerClass(clazz: Class<*>) {
        PushNotificationManager.init(clazz)
        fetchFcmTokenWithCallback()
    }

    /**
     * If notifications are already enabled, onGranted runs at once and no request is made;
     * otherwise exactly one of the two callbacks runs after the request.
     */
    fun ensureNotificationPermission(
        activity: FragmentActivity,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null
    ) {
        if (PermissionLite.areNotificationsEnabled2(activity)) {
            onGranted?.invoke()
        } else {
            activity.run {
                PermissionLite.requestNotificationsPermission(
                    activity = this,
                    onGranted = { onGranted?.invoke() },
                    onDenied = { onDenied?.invoke() }
                )
            }
        }
    }

    /**
     * A timeout ends the wait with null, and the caller handles that the same way as a failed
     * task.
     */
    private suspend fun getFcmTokenWithTimeout(): String? = withTimeoutOrNull(4000) {
        suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token: String? = task.result
                    Logger.info(TAG, "FirebaseMessaging getToken success: fcmToken=$token")
                    continuation.resume(token)
                } else {
                    Logger.error(TAG, "FirebaseMessaging getToken fail", task.exception)
                    continuation.resume(null) // 异常时返回 null
                }
            }
        }
    }

    /**
     * Both branches call bindFcmToken. The failure branch passes an empty string, which is not
     * null, so the server request is still sent and the callback still gets the server's answer.
     */
    fun fetchFcmTokenWithCallback(callback: ((success: Boolean, code: Int?, message: String?) -> Unit)? = null) {
        getFcmTokenWithCallback(
            callback = { fcmToken ->
                Logger.info(TAG, "getFcmTokenWithCallback success: fcmToken=$fcmToken")
                bindFcmToken(fcmToken, callback)
            },
            failure = {
                Logger.warn(TAG, "getFcmTokenWithCallback fail")
                bindFcmToken("", callback)
            }
        )
    }

    /**
     * Null and blank tokens both go to failure, so callback only ever gets a token with non-blank
     * text.
     */
    private fun getFcmTokenWithCallback(
        callback: ((fcmToken: String) -> Unit)? = null,
        failure: (() -> Unit)? = null
    ) {
        AppScope.launch {
            val fcmToken: String? = getFcmTokenWithTimeout()
            if (fcmToken.isNullOrBlank()) {
                failure?.invoke()
            } else {
                callback?.invoke(fcmToken)
            }
        }
    }

    fun bindFcmToken(
        fcmToken: String?,
        callback: ((success: Boolean, code: Int?, message: String?) -> Unit)? = null
    ) {
        Logger.info(TAG, "tryBindFcmToken, fcmToken=$fcmToken")
        // Only null stops here, so empty or blank tokens still go on to the request.
        if (fcmToken != null) {
            updateNotifyFcmStatus(
                fcmToken = fcmToken,
                onSuccess = {
                    callback?.invoke(true, null, null)
                    Logger.info(
                        TAG,
                        "tryBindFcmToken success, fcmToken=$fcmToken"
                    )
                },
                onFailure = { code: Int?, message: String? ->
                    callback?.invoke(false, code, message)
                    Logger.warn(
                        TAG,
                        "tryBindFcmToken fail: code=$code, message=$message"
                    )
                }
            )
        } else Logger.info(
            TAG,
            "tryBindFcmToken cancel, fcmToken is empty"
        )
    }

    /**
     * The request runs on Dispatchers.IO, and onSuccess or onFailure runs back in the given scope
     * once withContext returns.
     */
    private fun updateNotifyFcmStatus(
        scope: CoroutineScope = AppScope,
        fcmToken: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((code: Int?, message: String?) -> Unit)? = null
    ) {
        scope.launch {
            val result: ApiResult<Any> = withContext(Dispatchers.IO) {
                RetrofitHolder.instance.createService(PushApi::class.java).updateNotificationStatus(
                    mapOf(
                        "notificationChannel" to "firebase",
                        "notificationToken" to fcmToken,
                        "notificationEnabled" to context.run { PermissionLite.areNotificationsEnabled2(this) }
                    )
                )
            }
            if (result.isSuccess) {
                onSuccess?.invoke()
            } else {
                // On failure, the result's error is turned into a code and message for onFailure.
                val errorInfo: ApiErrorInfo = result.toApiErrorInfo()
                onFailure?.invoke(errorInfo.code, errorInfo.message)
            }
        }
    }
}
