/*
 * Turns the callback-based rewarded ad helper into one suspend call: show passes the H5AdArgs
 * fields to the helper and suspends until its reward callback fires.
 */
package ad

import kotlinx.coroutines.suspendCancellableCoroutine
import reward.H5RewardedAdHelper
import kotlin.coroutines.resume

data class H5AdArgs(
    val placement: String,
    val taskNumber: String,
    val scene: String,
    val extraData: String?,
)

/**
 * Shows a rewarded ad for an H5 page and waits for its outcome.
 */
object H5AdManager {
    /**
     * True when the user earned the reward; false when the ad failed or was closed early.
     */
    suspend fun show(args: H5AdArgs): Boolean = suspendCancellableCoroutine { cont ->
        H5RewardedAdHelper.showH5Ad(args.placement, args.taskNumber, args.scene, args.extraData,
            object : H5RewardedAdHelper.RewardResultCallback {
                override fun onRewardResult(reward: Boolean) {
                    // Only the first result resumes the caller; a later callback, or one after the
                    // caller was cancelled, is dropped.
                    if (cont.isActive) cont.resume(reward)
                }
            })
    }
}
