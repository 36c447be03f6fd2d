/*
 * A stateless View click handler that ignores its view and passes the text_cannot_add_friend_self
 * string to ToastHelper.show; SearchFriendsAdapter attaches it to the row of the current account.
 */
package com.melvilia.ala.ui.main.friends

import android.view.View
import com.melvilia.ala.R
import toast.ToastHelper

object CannotAddSelfClickHandler : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        ToastHelper.show(R.string.text_cannot_add_friend_self)
    }
}
