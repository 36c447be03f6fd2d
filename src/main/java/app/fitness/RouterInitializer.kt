package app.fitness

import android.os.SystemClock
import app.base.AppConfig
import com.melvilia.ala.App
import app.logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

object RouterInitializer {
    fun initRouter(app: App) {
        // Only debug builds make these two extra calls, and they run before the timing starts.
        if (AppConfig.isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        // Only the k call is timed.
        val start = SystemClock.uptimeMillis()
        ARouter.init(app)
        val endTime = SystemClock.uptimeMillis()
        val interval = endTime - start
        Logger.w("tag_arouter", "init useTime=${interval}ms")
    }
}
