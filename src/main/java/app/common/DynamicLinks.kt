/*
 * Turns a deep link into a short Firebase Dynamic Link that carries Android and iOS
 * minimum-version parameters, with the domain prefix and iOS bundle id switched by the debug flag.
 * createShortLink suspends on the Firebase task and yields the short link or null. launchShortLink
 * runs it in a caller's scope and sends the result to a success or failure callback.
 */
package app.common

import android.content.Context
import android.net.Uri
import app.foundation.getApplication
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import app.base.AppConfig
import app.logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object DynamicLinks {

    private val context: Context by lazy { getApplication().applicationContext }

    private val baseUrl = "https://www.home-site.example"

    /**
     * The value is computed on each read, so the debug flag is checked every time.
     */
    private val domainPrefix: String
        get() = if (AppConfig.isDebug) "https://test-links.example" else "https://links.example"

    private val packageId: String
        get() = if (AppConfig.isDebug) "com.example.app.test" else "com.example.app"

    private const val minVersionCode = 100000
    private const val iosAppStoreId: String = "YOUR_APP_STORE_ID"
    private const val iosMinVersion: String = "1.0"


    /**
     * Every completion path resumes exactly once. No cancellation handler is registered, so
     * cancelling the coroutine only abandons the pending request.
     */
    suspend fun createShortLink(
        uri: Uri,
        domainUriPrefix: String = domainPrefix,
        minVersionCode: Int = DynamicLinks.minVersionCode,
        iosMinVersion: String = DynamicLinks.iosMinVersion,
    ): Uri? = suspendCancellableCoroutine { continuation ->
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(uri)
            .setDomainUriPrefix(domainUriPrefix)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(context.packageName)
                    .setMinimumVersion(minVersionCode)
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder(packageId).setAppStoreId(iosAppStoreId)
                    .setMinimumVersion(iosMinVersion).build()
            )
            .buildShortDynamicLink()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val shortLink = task.result.shortLink
                    // A successful task may still lack a short link, and that case resumes with
                    // null like a failure.
                    if (shortLink != null) {
                        Logger.i("tag", "buildShortDynamicLink success: $shortLink")
                        continuation.resume(shortLink)
                    } else {
                        Logger.w("tag", "buildShortDynamicLink fail: shortLink is null, deepLink=$uri")
                        continuation.resume(null)
                    }
                } else {
                    Logger.e("tag", "buildShortDynamicLink fail, deepLink=$uri", task.exception)
                    continuation.resume(null)
                }
            }
    }

    fun launchShortLink(
        scope: CoroutineScope,
        deepLink: Uri,
        domainUriPrefix: String = domainPrefix,
        minVersionCode: Int = DynamicLinks.minVersionCode,
        iOSMinVersion: String = DynamicLinks.iosMinVersion,
        callback: ((Uri) -> Unit)? = null,
        failureCallback: (() -> Unit)? = null,
    ): Job = scope.launch {
        // Any exception, including one thrown while building the request, becomes null and goes to
        // the failure callback.
        val uri = try {
            createShortLink(deepLink, domainUriPrefix, minVersionCode, iOSMinVersion)
        } catch (e: Exception) {
            null
        }
        // Callbacks run on the scope's dispatcher, so any UI work inside them depends on the scope
        // passed in.
        if (uri != null) {
            callback?.invoke(uri)
        } else {
            failureCallback?.invoke()
        }
    }
}
