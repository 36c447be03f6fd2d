/*
 * Holds the state that the discount window and its offer dialog share: offerLiveData and at most
 * one pending reset action. dismissAll does nothing unless a FragmentActivity is on top and an
 * offer has been fetched.
 */
package com.melvilia.ala.ui.discount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.account.AccountInfo
import com.belrovio.account.UserInfo
import com.blankj.utilcode.util.ActivityUtils
import com.melvilia.ala.billing.api.OfferData
import r5.OfferViewModel

/**
 * The flash-sale offer beside [DiscountWindow]: a new value in [offerLiveData] makes the window
 * fetch the offer again, and a tap on the window opens the offer's dialog.
 */
object OfferManager {
    val offerLiveData = MutableLiveData<OfferData?>()
    private var resetAction: (() -> Unit)? = null

    fun currentUserOrNull(): UserInfo? = AccountInfo.userInfo

    /**
     * The action replaces the one given before; [clear] runs it once.
     */
    fun onReset(action: () -> Unit) {
        resetAction = action
    }

    fun clear() {
        // With no action set, clear does nothing. Because the action is nulled right after it
        // runs, a second clear also does nothing.
        resetAction?.invoke()
        resetAction = null
    }

    /**
     * Opens the dialog of the offer last fetched over the current screen; the window hides while
     * it shows. Its closing, bought or not, hands the offer on to [offerLiveData], so the window
     * fetches the offer again and comes back while one is left.
     */
    fun dismissAll() {
        // Returns quietly when there is no top activity or it is not a FragmentActivity, because
        // the dialog needs that activity's supportFragmentManager.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        // Only the first SKU of the fetched offers is used. If there are no offers or the list is
        // empty, nothing happens.
        val offer = OfferViewModel.offers?.offerSkus?.firstOrNull() ?: return
        DiscountWindow.startObserving()
        BillingDiscountDialog.show(activity.supportFragmentManager, offer, null, dismissListener = {
            offerLiveData.value = offer
        })
    }
}
