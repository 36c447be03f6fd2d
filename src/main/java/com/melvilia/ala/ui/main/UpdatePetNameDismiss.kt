/*
 * Dismiss callback for the rename dialog.
 */
package com.melvilia.ala.ui.main

class UpdatePetNameDismiss(private val activity: MyPetRoomActivity) : () -> Unit {

    // The room is reloaded so a new name shows.
    override fun invoke() {
        activity.mainViewModel.getRoomInfo()
    }
}
