package app.fitness

import android.os.SystemClock
import app.base.AppConfig
import com.melvilia.ala.App
import app.logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$billing`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$login`

object RouterInitializer {
    fun initRouter(app: App) {
        // Only debug builds make these two extra calls, and they run before the timing starts.
        if (AppConfig.isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        // Only the k call is timed.
        val start = SystemClock.uptimeMillis()
        loadRouteTables()
        ARouter.init(app)
        val endTime = SystemClock.uptimeMillis()
        val interval = endTime - start
        Logger.w("tag_arouter", "init useTime=${interval}ms")
    }

    /**
     * ARouter finds the generated tables by scanning the APK's dex files, which finds nothing
     * when the app runs without them; the tables are loaded here, ARouter's own (its
     * interceptor service) among them, before init looks that service up.
     */
    private fun loadRouteTables() {
        listOf(`ARouter$$Root$$arouterapi`(), `ARouter$$Root$$app`(), `ARouter$$Root$$billing`(), `ARouter$$Root$$login`())
            .forEach { root ->
                val groups = HashMap<String, Class<out IRouteGroup>>()
                root.loadInto(groups)
                groups.forEach { (name, group) ->
                    LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance())
                }
            }
    }
}
