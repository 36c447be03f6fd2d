/*
 * Singleton entry point for mini-app resources: init must run first, because loadTask is lateinit
 * and the other methods use it. init builds one CacheSource for the environment, clears its
 * outdated resources and shares it as both the LoadTask's source and currentInfo. The loader
 * interceptor reports remote versions to onVersion, which refreshes the latest resources when the
 * remote version differs from the local one. openMP resolves a product's resource asynchronously
 * on AppScope.
 */
package miniapp

import com.belrovio.miniapp.base.MPResource
import app.logging.Logger
import app.imageloader.AppScope
import kotlinx.coroutines.launch
import miniapp.load.ApiVersionInterceptor
import miniapp.load.LoadTask
import miniapp.load.MiniAppLauncher
import miniapp.cache.CacheSource
import miniapp.cache.ResourceCache

/**
 * 先确保init
 */
object MiniApp2 {
    internal const val MODULE_NAME = "miniapp.mp"

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var loadTask: LoadTask
    var currentInfo: ResourceCache? = null
    val loader = ApiVersionInterceptor(::onVersion)
    var env = Environment2.PROD

    //region 公有方法

    /**
     * @param mpEnv : 运行环境，如 PROD:正式环境
     */
    fun init(mpEnv: Environment2) {
        this.env = mpEnv

        val source = CacheSource(mpEnv)
        source.clearResourceNotInLatest()


        loadTask = LoadTask(source)

        currentInfo = source
    }

    suspend fun loadResource(productCode: String): MPResource? = loadTask.loadItem(productCode)

    private fun onVersion(remoteVersion: String?) {
        AppScope.launch {
            // Null or blank remote versions never trigger a reload.
            if (remoteVersion.isNullOrBlank()) return@launch
            if (remoteVersion != currentInfo?.getVersion()) {
                Logger.log(MODULE_NAME, "remoteVersion=$remoteVersion localVersion=${currentInfo?.getVersion()}")
                loadTask.loadLatestResource()
            }
        }
    }

    fun openMP(
        productCode: String,
        tag: String? = null,
        onStart: (() -> Unit)? = null,
        onNotFound: (() -> Unit)? = null
    ) {
        AppScope.launch {
            val cache = loadTask.loadItem(productCode)
            if (cache != null) {
                // onStart runs before the launch, and only when a cached resource was found.
                onStart?.invoke()
                MiniAppLauncher.openMiniApp(cache, tag)
            } else {
                onNotFound?.invoke()
            }
        }
    }

    //endregion

}
