/*
 * Click handler for the prop-bag button: it plays feedback and opens the user's bag.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.melvilia.ala.databinding.LayoutPetPropBarBinding
import app.common.ButtonFeedback

class PropPackageClick(private val binding: LayoutPetPropBarBinding, private val activity: MyPetRoomActivity) : (View) -> Unit {

    // The bag opens anywhere; using a prop from it checks the room.
    fun onClick(view: View) {
        // Unlike the drink and clean buttons, this does not check canUsePropInMyRoom.
        ButtonFeedback.playFeedback(binding.rlPropPackage)
        activity.showUserBag()
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
