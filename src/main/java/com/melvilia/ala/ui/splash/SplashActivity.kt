/*
 * On create it draws the brand image and starts the Lottie animation, logs the time since start,
 * runs the first-open steps once and counts this launch. If the app-open ad info is enabled, it
 * registers its callback on the shared AppOpenAdHelper and shows the ad; otherwise it goes
 * straight to home. openMain is the single exit for both paths, and the mainOpened flag makes sure
 * home is opened only once. onDestroy clears the helper's callback only while it still points at
 * this activity's callback.
 */
package com.melvilia.ala.ui.splash

import android.os.Bundle
import ads.AppOpenAdHelper
import ads.OpenAdCallback
import app.config.AppViewModel
import app.logging.Logger
import app.scheme.DeepLinkHelper
import app.scheme.DeepLinkPage
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.StatusBarMode
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivitySplashBinding
import i1.AppPrefs
import imageloader.ImageLoaderMetrics

/**
 * 启动页：首次打开时拉取延迟深链，配置允许时展示开屏广告，之后进入首页。
 */
@Route(path = "/app/splash")
class SplashActivity : AbsBaseActivity() {

    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    /**
     * Set by openMain, so a second call, for example from a late ad callback, does nothing.
     */
    private var mainOpened = false

    /**
     * The lambda is held in a field so that onDestroy can compare it by identity.
     */
    private val adCallback = OpenAdCallback { reason ->
        Logger.i(TAG, "app open ad closed: $reason")
        openMain()
    }

    override fun getStatusBarMode() = StatusBarMode.Temp

    override fun getBarConfig() = FragmentUiConfig(
        fitsSystemWindows = false,
        statusBarView = binding.statusBar,
        navigationBarView = binding.navigationBar,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.brandImage.setImageResource(com.garnera.res.R.drawable.icon_splash_brand)
        binding.lottieView.setAnimation(R.raw.splash_lottie_anim)
        binding.lottieView.playAnimation()
        Logger.i(TAG, "splash shown ${ImageLoaderMetrics.elapsedSinceStart()}ms after start")

        // The flag is turned off first, so later launches skip this block while the preference
        // keeps it.
        if (AppPrefs.isFirstOpen) {
            AppPrefs.isFirstOpen = false
            AppPrefs.firstOpenTimeMs = System.currentTimeMillis()
            DeepLinkHelper.fetchDeferredDeepLinks()
        }
        // Counted on every launch, before the ad decision.
        AppOpenAdHelper.incrementOpenAppTimes()

        // The helper waits for the ad up to the configured timeout and always ends with onClose.
        val adInfo = AppViewModel.getAppOpenAdResult()?.appOpenAdInfo
        // Missing info, or an isEnable of null or false, skips the ad.
        if (adInfo?.isEnable == true) {
            // The callback is set before showAppOpenAd, so a close reported during that call still
            // reaches openMain.
            AppOpenAdHelper.callback = adCallback
            AppOpenAdHelper.showAppOpenAd(this, adInfo)
        } else {
            openMain()
        }
    }

    private fun openMain() {
        // Also skips navigation when the activity is already going away.
        if (mainOpened || isFinishing || isDestroyed) return
        mainOpened = true
        ARouter.getInstance().build(DeepLinkPage.Home.path).navigation(this)
        finish()
    }

    override fun onDestroy() {
        // A callback set by another instance is left in place, and the helper no longer holds this
        // activity's callback.
        if (AppOpenAdHelper.callback === adCallback) AppOpenAdHelper.callback = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "tag_splash"
    }
}
