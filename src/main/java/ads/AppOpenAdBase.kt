package ads

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.belrovio.core.model.AppOpenAdInfo
import app.foundation.getApplication

abstract class AppOpenAdBase(
    val info: AppOpenAdInfo,
    val callback: AppOpenAdCallback,
    val condition: DisplayChecker
) {
    /**
     * Load open app advertise
     */
    abstract fun load()

    /**
     * Show open app advertise
     *
     * @param resetState whether the ad state is reset to idle after the show attempt
     */
    abstract fun show(resetState: Boolean)

    /**
     * Implementations update this through load(), their load callbacks and show(resetState).
     */
    abstract fun getState(): AdComponentState

    /**
     * Looked up on each access rather than stored.
     */
    val context: Context get() = getApplication().applicationContext
    /**
     * Looked up at each access and may be null, so callers must check it before showing.
     */
    val topActivity: Activity? get() = ActivityUtils.getTopActivity()
}
