/*
 * Gates an in-app review prompt with timestamps and flags stored in AppPrefs, where a value of
 * zero or below, or -1 after a reset, means nothing is recorded. Once registerLifecycleObserver
 * has run, every process ON_START records the first open time if it is unset. The same event
 * clears all review state once a week has passed since the dialog was shown. showAppReviewDialog
 * stamps the show time, so it shows at most once per window. Callers read the enabled, interval
 * and suppressed checks and write the two flags through the setters.
 */
package com.melvilia.ala.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.melvilia.ala.ui.settings.dialog.AppReviewDialogFragment
import app.logging.Logger
import i1.AppPrefs

internal object AppReviewHelper : LifecycleEventObserver {

    const val TAG = "tag_app_review"

    // Minimum time since the recorded app open (2 * 24 * 3600 * 1000 ms)
    const val TWO_DAYS_MILLIS = 2 * 24 * 3600 * 1000L

    // Flags reset window: 7 days since the review dialog was shown (7 * 24 * 3600 * 1000 ms)
    const val ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L

    fun registerLifecycleObserver() {
        // The ON_START bookkeeping runs only after this call. The same instance is added each
        // time, and LifecycleRegistry ignores an observer it already holds.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun isReviewEnabled() = AppPrefs.isCoPetFlagByAppReview

    /**
     * Returns false while no open time is recorded. Example: an open time of 1,000 ms and a
     * current time of 172,801,000 ms differ by exactly 172,800,000 ms, and that counts as elapsed
     * because the check uses >=.
     */
    fun isReviewIntervalElapsed(): Boolean {
        val openedAt = AppPrefs.openAppTimeMsByAppReview
        if (openedAt <= 0) return false
        return System.currentTimeMillis() - openedAt >= TWO_DAYS_MILLIS
    }

    fun isReviewSuppressed() = AppPrefs.isSaveWidgetFlagByAppReview

    // Record the open time only if none is recorded yet.
    fun recordFirstSeenTime() {
        if (AppPrefs.openAppTimeMsByAppReview <= 0) {
            AppPrefs.openAppTimeMsByAppReview = System.currentTimeMillis()
        }
    }

    // Reset all flags if 7 days have elapsed since the review dialog was shown.
    fun resetExpiredFlags() {
        val now = System.currentTimeMillis()
        val reviewedAt = AppPrefs.showAppReviewTimeMs
        // The reviewedAt > 0 check keeps the -1 sentinel from triggering a reset. With a show time
        // recorded, the reset happens on the first ON_START at least 604,800,000 ms later.
        if (reviewedAt > 0 && now - reviewedAt >= ONE_WEEK_MILLIS) {
            Logger.log(TAG, "resetAppReviewFlags running")
            AppPrefs.showAppReviewTimeMs = -1
            AppPrefs.openAppTimeMsByAppReview = -1
            AppPrefs.isCoPetFlagByAppReview = false
            AppPrefs.isSaveWidgetFlagByAppReview = false
        }
    }

    fun setReviewCompleted(value: Boolean) { AppPrefs.isCoPetFlagByAppReview = value }
    fun setReviewDismissed(value: Boolean) { AppPrefs.isSaveWidgetFlagByAppReview = value }

    fun showAppReviewDialog(activity: FragmentActivity?, showType: String) {
        if (activity == null || activity.isLifecycleDestroyed) return

        // Show only while no show time is recorded; the time is cleared by resetExpiredFlags.
        if (AppPrefs.showAppReviewTimeMs <= 0) {
            Logger.log(TAG, "showAppReviewDialog running")
            // The time is stamped before the fragment is shown, so repeated calls in the same
            // window return without adding a second dialog.
            AppPrefs.showAppReviewTimeMs = System.currentTimeMillis()
            AppReviewDialogFragment.show(activity.supportFragmentManager, showType)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Order matters here. If resetExpiredFlags fires in this same event, it sets the
                // open time to -1 after it was recorded. isReviewIntervalElapsed then returns
                // false until the next ON_START records the time again.
                recordFirstSeenTime()
                resetExpiredFlags()
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
