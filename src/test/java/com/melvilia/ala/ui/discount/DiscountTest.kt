/*
 * Robolectric tests of the flash-sale offer on the pet home. setUp adds a product and an offer
 * that ends an hour after the server's clock. Each test opens the pet home through ARouter, then
 * reads the floating DiscountWindow and the BillingDiscountDialog by their shown texts.
 * DiscountWindow keeps static state, so it is reset both before and after each test, and the
 * choreographer stays paused for the whole test. A purchase ends in the unpaid-store failure,
 * which is enough to show the offer's product reached payment/create-order.
 */
package com.melvilia.ala.ui.discount

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.ui.main.PetHomeActivity
import com.melvilia.ala.waitFor
import i1.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.server.Offer
import stubs.server.Product

/** J42: the server's flash-sale offer floats over the pet home, opens its dialog, and its purchase runs into billing. */
@RunWith(RobolectricTestRunner::class)
class DiscountTest {
    private val state get() = TestApp.server.state
    private val product = Product("offer_600", "ala.offer.600", "9.99", 600, sort = 9)
    /**
     * The server's request count at the start of the test; requests() looks only past it.
     */
    private var sent = 0

    @Before
    fun start() {
        failOnCrash()
        // The dialog's countdown redraws every millisecond; unpaused, Robolectric's frames would move the clock on by themselves.
        ShadowChoreographer.setPaused(true)
        DiscountWindow.reset()
        sent = TestApp.server.requests.size
        synchronized(state) {
            state.products += product
            // An offer price of 2.99 against the product's 9.99, ending 3,600,000 ms (one hour)
            // after the server's clock, so the countdown reads 00:59:ss once it is shown.
            state.offers += Offer(product, "2.99", "70% off", state.now() + 3_600_000)
        }
    }

    @After
    fun close() {
        synchronized(state) {
            state.products -= product
            state.offers.clear()
        }
        closeScreens()
        DiscountWindow.reset()
        ShadowChoreographer.setPaused(false)
    }

    private fun requests(path: String) = TestApp.server.requests.drop(sent).filter { it.path == path }

    private fun petHome(): PetHomeActivity {
        signIn("Ivy")
        AppPrefs.isPetGuideShown = true
        ARouter.getInstance().build("/app/main2").navigation(app)
        // ARouter starts the screen from the application context, so its intent is taken from the
        // application's started list and followed through open().
        return open(shadowOf(app).nextStartedActivity) as PetHomeActivity
    }

    /**
     * Only a window still attached counts; a binding that outlives its removal reads as no window.
     */
    private fun window(): View? = DiscountWindow.binding?.root?.takeIf { it.isAttachedToWindow }

    private fun dialog(home: PetHomeActivity) =
        home.supportFragmentManager.findFragmentByTag(BillingDiscountDialog::class.java.name) as BillingDiscountDialog?

    @Test
    fun offerFloatsWithItsCountdownAndItsDialogSendsThePurchaseIntoBilling() {
        val home = petHome()
        waitFor("the offer window") { window() != null }
        // Expects under an hour left, such as 00:59:58; the shown texts go into the failure
        // message.
        assertTrue(texts(window()!!).toString(), texts(window()!!).any { it.matches(Regex("00:59:\\d\\d")) })

        window()!!.performClick()
        waitFor("the offer dialog") { dialog(home)?.view != null }
        // Opening the dialog takes the floating window away.
        assertEquals(null, window())
        val shown = texts(dialog(home)!!.requireView())
        // The texts include the label, the product's 600 amount, the offer price and the full
        // price.
        assertTrue(shown.toString(), shown.containsAll(listOf("70% off", "x600", "$2.99", "$9.99", "59")))

        dialog(home)!!.requireView().findViewById<View>(R.id.btnBuy).performClick()
        waitFor("the billing answer") { ShadowToast.getTextOfLatestToast() == app.getString(com.garnera.res.R.string.text_pay_fail) }
        assertEquals(listOf(product.productNumber), requests("payment/create-order").map { it.bodyMap["productNumber"] })
        // After the failed payment the buy button is enabled again, so the user can try once more.
        assertTrue(dialog(home)!!.requireView().findViewById<View>(R.id.btnBuy).isEnabled)
    }

    @Test
    fun closingTheDialogBringsTheOfferBackAndItsCloseButtonPutsItAway() {
        val home = petHome()
        waitFor("the offer window") { window() != null }
        window()!!.performClick()
        waitFor("the offer dialog") { dialog(home)?.view != null }
        // Counted now, so the later wait can tell that the offers were fetched again after the
        // close.
        val fetched = requests("payment/offers").size

        dialog(home)!!.requireView().findViewById<View>(R.id.ivClose).performClick()
        // Both must hold: a fresh offers request, and the window shown again.
        waitFor("the offer fetched again and back") { window() != null && requests("payment/offers").size > fetched }

        // The window's own close button removes it without it coming back.
        DiscountWindow.binding!!.btnClose.performClick()
        settle()
        assertEquals(null, window())
    }
}
