package com.melvilia.ala.billing

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountInfo
import app.billing.BillingHelper
import app.config.AppViewModel
import ads.AppOpenAdHelper
import com.melvilia.ala.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.account.UserInfo
import com.melvilia.ala.TestApp
import com.melvilia.ala.ui.main.HomeActivity
import json.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.garnera.res.R as Res

@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestApp.server

    @Before
    fun setUp() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
    }

    @Test
    fun productListShowsTheServersProductsWithPrices() {
        signIn()
        val activity = openBilling()
        val list = activity.findViewById<RecyclerView>(R.id.rcvList)
        waitFor { list.childCount == 3 }
        val prices = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPrice).text.toString() }
        assertEquals(listOf("$0.99", "$4.99", "$19.99"), prices)
    }

    @Test
    fun unpaidStoreRefusesThePurchaseAndGrantsNothing() {
        val user = signIn()
        val coins = user.coins
        val notified = server.requests("payment/notify").size
        val activity = openBilling()
        waitFor { activity.findViewById<RecyclerView>(R.id.rcvList).childCount == 3 }
        click(activity.findViewById(R.id.sflButton))
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(Res.string.text_pay_fail) }
        assertEquals(notified, server.requests("payment/notify").size)
        assertEquals(coins, user.coins)
        assertNull(user.vipType)
    }

    @Test
    fun productListFailureTurnsTheButtonIntoRetry() {
        signIn()
        server.failNext("payment/products/list", msg = "Store closed")
        val activity = openBilling()
        waitFor { ShadowToast.getTextOfLatestToast() == "Store closed" }
        assertEquals(app.getString(Res.string.text_retry_again), activity.findViewById<TextView>(R.id.tvButton).text.toString())
        click(activity.findViewById(R.id.sflButton))
        waitFor { activity.findViewById<RecyclerView>(R.id.rcvList).childCount == 3 }
    }

    @Test
    fun vipRestoreReportsNothingToRestore() {
        val user = signIn()
        val recovers = server.requests("payment/google-vip-recover").size
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var failure: String? = null
        BillingHelper.recoverVip(home.lifecycleScope, onSuccess = { throw AssertionError("restored $it") }, onFail = { failure = it })
        waitFor { failure != null }
        assertEquals(recovers, server.requests("payment/google-vip-recover").size)
        assertNull(user.vipType)
        assertNull(AccountInfo.getUserInfo()?.userVipInfo)
    }

    @Test
    fun appOpenAdWithNoFillLetsTheSplashGoOn() {
        server.state.appOpenAd = mapOf("platform" to "AdMob", "adUnitId" to "unit-1", "placement" to "coin", "isEnable" to true, "timeoutMs" to 60_000)
        server.state.appOpenAdStrategy = mapOf("openAppTimers" to -1, "showAdIntervalMs" to 0, "maxTimesPerDay" to 3)
        try {
            runBlocking { AppViewModel.loadAppConfigInfo(refresh = false) }
        } finally {
            server.state.appOpenAd = null
            server.state.appOpenAdStrategy = null
        }
        // What the ad SDK's init callback does (AppLovinInitializer.onSdkInitialized).
        AppOpenAdHelper.enableAdLoading()
        shadowOf(Looper.getMainLooper()).idle()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No fill closes the ad at once: home opens long before the 60 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(HomeActivity::class.java.name, (shadowOf(app).nextStartedActivity ?: shadowOf(splash).nextStartedActivity)?.component?.className)
    }

    private fun signIn(): stubs.server.User {
        val user = server.state.addUser("Ann")
        val json = JsonUtil.moshi().adapter(Any::class.java).toJson(server.state.userJson(user, server.state.tokenFor(user)))
        AccountInfo.saveUserInfo(JsonUtil.moshi().adapter(UserInfo::class.java).fromJson(json))
        return user
    }

    private fun openBilling(): FragmentActivity {
        ARouter.getInstance().build("/billing/payment").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(view.performClick())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }
}
