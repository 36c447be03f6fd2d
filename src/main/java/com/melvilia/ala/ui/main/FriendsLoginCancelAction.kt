/*
 * Callback for a cancelled login from the friends entry, which redraws the unread dots.
 */
package com.melvilia.ala.ui.main

class FriendsLoginCancelAction(private val activity: MyPetRoomActivity) : () -> Unit {

    // The friends dot was hidden on the tap; without login it shows the room's counts again.
    override fun invoke() {
        // With no room loaded yet, null is passed on.
        activity.updateUnreadDots(activity.mainViewModel.currentRoomInfo?.unreadStatus)
    }
}
