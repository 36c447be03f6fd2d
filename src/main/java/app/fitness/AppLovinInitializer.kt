/*
 * Starts the AppLovin SDK in MAX mediation mode and, when the SDK's completion callback fires,
 * logs the startup time and enables app-open ad loading plus the rewarded and H5 rewarded
 * lifecycle callbacks, so no ad work begins before the SDK is ready.
 */
package app.fitness

import android.app.Application
import android.os.SystemClock
import ads.AppOpenAdHelper
import app.foundation.application
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import app.logging.Logger
import reward.H5RewardedAdHelper
import reward.RewardedAdHelper

/**
 * AppLovin MAX 初始化
 */
object AppLovinInitializer {
    private const val TAG = "tag_applovin"
    /**
     * 初始化 AppLovin MAX SDK
     *
     * @param application 应用实例，用于注册广告加载回调
     */
    fun initialize(application: Application) {
        val start = SystemClock.uptimeMillis()
        // Set before initializeSdk so the SDK starts with MAX mediation.
        AppLovinSdk.getInstance(application).mediationProvider = "max"
        AppLovinSdk.initializeSdk(application) { configuration ->
            onSdkInitialized(start, application, configuration)
        }
    }

    /**
     * 显示 AppLovin 调试界面
     */
    fun showDebugger() {
        val appLovinSdkInstance = AppLovinSdk.getInstance(application)
        appLovinSdkInstance.showMediationDebugger()
    }

    /**
     * AppLovin SDK 初始化完成后的回调，启用各广告位的广告加载与生命周期监听
     */
    private fun onSdkInitialized(start: Long, application: Application, configuration: AppLovinSdkConfiguration?) {
        // Uptime since initialize began, e.g. a start of 1000 and a current value of 1850 logs
        // initTime=850.
        val useTime = SystemClock.uptimeMillis() - start
        Logger.w(TAG, "AppLovinSdk initTime=${useTime}")
        AppOpenAdHelper.enableAdLoading()
        RewardedAdHelper.registerLifecycleCallbacks(application)
        H5RewardedAdHelper.registerLifecycleCallbacks(application)
    }
}
