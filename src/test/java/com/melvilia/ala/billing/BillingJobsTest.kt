/*
 * Robolectric tests of the billing and coin-offer journeys against ServerStandIn. Each test signs
 * a user in, opens screens by link or launch, and checks both what is shown (toasts, list rows,
 * button text) and which requests reached the server. Google Play is never connected, so a
 * purchase is driven by calling GoogleBillingClient.onPurchasesUpdated with hand-built Purchase
 * JSON. setUp stores the server's request count in mark, and sent() looks only past it, so counts
 * belong to the current test. tearDown removes the added product and paid tokens and resets the
 * client's static purchase fields, which outlive each test.
 */
package com.melvilia.ala.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AppOpenAdHelper
import app.account.AccountInfo
import app.billing.BillingHelper
import app.config.AppViewModel
import billing.GoogleBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.billing.ui.BillingActivity
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.link
import com.melvilia.ala.launch
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.ui.main.HomeActivity
import com.melvilia.ala.ui.pet.dialog.AcquireCoinDialogFragment
import com.melvilia.ala.ui.splash.SplashActivity
import com.melvilia.ala.waitFor
import kotlinx.coroutines.runBlocking
import model.SkuType
import model.VipType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Product
import java.util.concurrent.TimeUnit
import com.garnera.res.R as Res
import com.melvilia.ala.R as AppR

@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private val server get() = TestApp.server
    private val state get() = server.state
    private var mark = 0
    /**
     * Added to the server only in the VIP purchase test and removed in tearDown, so the other
     * tests still see exactly two products.
     */
    private val vipMonth = Product("vip_month", "ala.vip.month", "2.99", 0, skuType = "subs", vipType = "foreverVip", sort = 4)

    /**
     * Only requests since this test's setUp, filtered by path; requests from earlier tests remain
     * on the shared server.
     */
    private fun sent(path: String) = server.requests.drop(mark).filter { it.path == path }
    /**
     * Compares against the most recent toast only, so any later toast hides an earlier match.
     */
    private fun toast(res: Int) = ShadowToast.getTextOfLatestToast() == app.getString(res)

    @Before
    fun setUp() {
        failOnCrash()
        mark = server.requests.size
    }

    @After
    fun tearDown() {
        closeScreens()
        // Changed under the state lock, since the server's threads read the same collections.
        synchronized(state) { state.products.remove(vipMonth); state.paidTokens.keys.removeAll(listOf("tok-vip", "tok-coins")) }
        // The client's static purchase context persists between tests; it is reset to in-app with
        // no owner.
        GoogleBillingClient.skuType = SkuType.InApp
        GoogleBillingClient.ownerId = ""
    }

    @Test
    fun productListShowsTheServersProductsWithPrices() {
        signIn()
        val list = openBilling().findViewById<RecyclerView>(R.id.rcvList)
        waitFor("2 products") { list.childCount == 2 }
        val prices = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPrice).text.toString() }
        // Expects the server's two products, in the server's order, with prices shown with the
        // dollar sign.
        assertEquals(listOf("$0.99", "$4.99"), prices)
    }

    @Test
    fun unpaidStoreRefusesThePurchaseAndGrantsNothing() {
        val user = signIn()
        val coins = user.coins
        val page = openBilling()
        waitFor("2 products") { page.findViewById<RecyclerView>(R.id.rcvList).childCount == 2 }
        // With no store connected the payment cannot go through, yet the order is still created;
        // the counts below check exactly that.
        tapButton(page)
        waitFor("the pay-fail toast") { toast(Res.string.text_pay_fail) }
        assertEquals(1, sent("payment/create-order").size)
        assertEquals(0, sent("payment/notify").size)
        // The server's own user record is checked, not only the screen: no coins and no VIP were
        // granted.
        assertEquals(coins, user.coins)
        assertNull(user.vipType)
    }

    @Test
    fun productListFailureTurnsTheButtonIntoRetry() {
        signIn()
        // Only the next products request fails, with this message; the retry then gets the normal
        // list.
        server.failNext("payment/products/list", msg = "Store closed")
        val page = openBilling()
        waitFor("the server's message") { ShadowToast.getTextOfLatestToast() == "Store closed" }
        assertEquals(app.getString(Res.string.text_retry_again), page.findViewById<TextView>(R.id.tvButton).text.toString())
        tapButton(page)
        waitFor("2 products") { page.findViewById<RecyclerView>(R.id.rcvList).childCount == 2 }
    }

    @Test
    fun aPurchaseSetByTheTestIsVerifiedWithTheServerAndTheVipShows() {
        val user = signIn()
        synchronized(state) { state.products += vipMonth; state.paidTokens["tok-vip"] = vipMonth.productNumber }
        openBilling()
        // The order is created through the client's real code, so the server already knows its
        // number when the purchase arrives.
        val order = runBlocking { GoogleBillingClient.createOrder(vipMonth.productNumber, SkuType.Subs, vipMonth.skuNumber) }.requireData().orderNumber
        // What requestPayment keeps once Play's purchase sheet is open; the store here never opens it.
        GoogleBillingClient.skuType = SkuType.Subs
        GoogleBillingClient.ownerId = order
        // Play answering the sheet with a paid subscription (auto-acknowledged: the unconnected client acknowledges nothing).
        val json = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"${vipMonth.skuNumber}","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"tok-vip","acknowledged":true,"obfuscatedAccountId":"$order"}"""
        // Delivered as Play's listener would deliver it. The server can verify the purchase
        // because tok-vip was mapped to this product in paidTokens above.
        GoogleBillingClient.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(Purchase(json, "sig")))
        waitFor("the pay-success toast") { toast(Res.string.text_pay_success) }
        assertEquals(listOf(order to "tok-vip"), sent("payment/notify").map { it.bodyMap["orderNumber"] to it.bodyMap["purchaseToken"] })
        // Checked twice: as the app's user-info call parses it, and in the server's own record of
        // the user.
        assertEquals(VipType.ForeverVip, runBlocking { BillingHelper.queryUserInfo() }.requireData().userVipInfo?.vipType)
        assertEquals("foreverVip", user.vipType)
    }

    @Test
    fun aCoinPurchaseTheStoreCannotConsumeIsNotVerified() {
        val user = signIn()
        val coins = user.coins
        // The token is marked as paid on the server, so a missing notify below can only come from
        // the app stopping before it.
        state.paidTokens["tok-coins"] = "coins_100"
        openBilling()
        // In-app products are consumed before the server hears of them; the unconnected store consumes nothing.
        val json = """{"orderId":"GPA.2","packageName":"${app.packageName}","productId":"ala.coins.100","purchaseTime":1,"purchaseState":0,"purchaseToken":"tok-coins"}"""
        GoogleBillingClient.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(Purchase(json, "sig")))
        waitFor("the pay-fail toast") { toast(Res.string.text_pay_fail) }
        // Zero notify requests shows the app stopped at consuming the purchase, before any server
        // check.
        assertEquals(0, sent("payment/notify").size)
        assertEquals(coins, user.coins)
    }

    @Test
    fun vipRestoreReportsNothingToRestore() {
        val user = signIn()
        val home = launch() as FragmentActivity
        var failure: String? = null
        // onSuccess fails the test outright, so only onFail may run.
        BillingHelper.recoverVip(home.lifecycleScope, onSuccess = { throw AssertionError("restored $it") }, onFail = { failure = it })
        waitFor("the restore to fail") { failure != null }
        // The failure must come before any restore request reaches the server.
        assertEquals(0, sent("payment/google-vip-recover").size)
        assertNull(user.vipType)
        assertNull(AccountInfo.getUserInfo()?.userVipInfo)
    }

    @Test
    fun appOpenAdWithNoFillLetsTheSplashGoOn() {
        // The ad settings reach the app only through loadAppConfigInfo. They are set, loaded, then
        // cleared in finally, so later tests' config loads see no app-open ad.
        state.appOpenAd = mapOf("platform" to "AdMob", "adUnitId" to "unit-1", "placement" to "coin", "isEnable" to true, "timeoutMs" to 60_000)
        state.appOpenAdStrategy = mapOf("openAppTimers" to -1, "showAdIntervalMs" to 0, "maxTimesPerDay" to 3)
        try {
            runBlocking { AppViewModel.loadAppConfigInfo(refresh = false) }
        } finally {
            state.appOpenAd = null
            state.appOpenAdStrategy = null
        }
        // What the ad SDK's init callback does (AppLovinInitializer.onSdkInitialized).
        AppOpenAdHelper.enableAdLoading()
        // Runs the main-thread work that enabling ad loading posted, before the splash is built.
        shadowOf(Looper.getMainLooper()).idle()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No fill closes the ad at once: home opens long before the 60 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // The start of home may be recorded on the app or on the splash, so both are checked.
        assertEquals(HomeActivity::class.java.name, (shadowOf(app).nextStartedActivity ?: shadowOf(splash).nextStartedActivity)?.component?.className)
    }

    @Test
    fun thePetRoomsCoinButtonOffersARewardedVideoForTheServersCoins() {
        val user = signIn()
        synchronized(state) { state.addPet(user, "cat", "Tom"); user.coins = 0 }
        val room = link("app/myPetRoom") as FragmentActivity
        waitFor("the room") { room.findViewById<TextView>(AppR.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(AppR.id.coinLayout).performClick()
        waitFor("the acquire-coin offer") { fragments(room).any { it is AcquireCoinDialogFragment && it.view != null } }
        val offer = fragments(room).first { it is AcquireCoinDialogFragment }.requireView()
        // Each reward reads as a plus sign and the server's amount; a reward of 50 would read
        // "+50".
        assertEquals("+${state.adRewardCoins}", offer.findViewById<TextView>(AppR.id.tvAdCoin).text.toString())
        assertEquals("+${state.inviteRewardCoins}", offer.findViewById<TextView>(AppR.id.tvInviteCoin).text.toString())
        // Exactly one ad info request since setUp, asking for the coin placement.
        assertEquals(listOf("coin"), sent("ad/info").map { it.query["placement"] })
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("code $code").build()

    /**
     * Opened by deep link; the assertion fails early if the link opens any other screen.
     */
    private fun openBilling(): Activity = link("billing/payment").also { assertEquals(BillingActivity::class.java, it.javaClass) }

    /** Taps the page's pay / retry button once its debounce window has passed. */
    private fun tapButton(page: Activity) {
        // The first settle moves the clock past the tap's waiting window; the second lets the
        // tap's work and its toast post back.
        settle()
        // performClick returns false when no click listener is set, so the assertion catches a
        // button that was not yet wired.
        assertTrue(page.findViewById<View>(R.id.sflButton).performClick())
        settle()
    }
}
