/*
 * Opens a mini program in the "/webview/h5" route via ARouter. It uses the local entry file when
 * that path exists on disk and falls back to the remote H5 URL otherwise.
 */
package miniapp.load

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.miniapp.base.MPResource
import app.logging.Logger
import java.io.File

/**
 * MiniApp 启动器
 * 核心功能：根据资源包状态，决策小程序启动地址并执行跳转
 */
object MiniAppLauncher {
    const val tag = "miniapp.launc"

    /**
     * 打开MiniApp
     * @param mpResource MiniApp资源模型
     * @param framework 拼接在入口地址 # 之后的片段，为空时不拼接
     */
    fun openMiniApp(mpResource: MPResource, framework: String?) {
        // 1. 获取核心路径参数
        val localEntryPath = mpResource.getMiniAppOpenURL()  // 本地可用入口路径
        val remoteH5Url = mpResource.productH5URL       // 远程H5兜底地址

        // 2. 构建最终启动URL（拼接参数）
        val finalUrl = when {
            // For example, entry "/data/mp/index.html" with framework "home" becomes
            // "/data/mp/index.html#home".
            framework.isNullOrBlank() -> localEntryPath  // 未指定，用原入口
            else -> "$localEntryPath#$framework"         // 拼接参数：原路径#参数
        }
        // The logged path is the local one even when the remote URL is finally used.
        Logger.log(tag, "openMP path=$finalUrl")
        // 3. 决策最终启动路径
        val isLocalUse = !localEntryPath.isNullOrBlank() && File(localEntryPath).exists()
        ARouter.getInstance().build("/webview/h5")
            .withString("url", if (isLocalUse) {
                finalUrl
            } else {
                // The remote URL is used as is, without the framework fragment.
                remoteH5Url
            })
            .withBoolean("mini", isLocalUse)
            .addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(FLAG_ACTIVITY_SINGLE_TOP)
            .navigation()
    }
}
