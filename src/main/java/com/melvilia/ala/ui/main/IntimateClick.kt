/*
 * Click handler for the intimate button. It plays feedback, then runs a prop action if props can
 * be used in this room, and otherwise shows a not-in-my-room toast.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.melvilia.ala.databinding.LayoutPetPropBarBinding
import app.common.ButtonFeedback
import toast.ToastHelper
import enums.PetPropAction

class IntimateClick(private val binding: LayoutPetPropBarBinding, private val activity: MyPetRoomActivity) : (View) -> Unit {

    fun onClick(view: View) {
        ButtonFeedback.playFeedback(binding.rflIntimate)
        if (activity.canUsePropInMyRoom()) {
            // This button maps to the Mood action.
            activity.performPropAction(PetPropAction.Mood)
        } else {
            ToastHelper.show(com.melvilia.ala.R.string.toast_pet_not_in_my_room)
        }
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
