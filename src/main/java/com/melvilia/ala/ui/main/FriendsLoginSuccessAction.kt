/*
 * Callback for a successful login from the friends entry: it opens the friends dialog.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.main.friends.FriendsDialogFragment

class FriendsLoginSuccessAction(private val activity: MyPetRoomActivity) : () -> Unit {

    override fun invoke() {
        FriendsDialogFragment.show(activity.supportFragmentManager)
    }
}
