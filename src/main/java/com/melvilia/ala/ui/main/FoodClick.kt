/*
 * Click handler for the food button. It plays feedback, then feeds the pet if props can be used in
 * this room, and otherwise shows a not-in-my-room toast.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.melvilia.ala.databinding.LayoutPetPropBarBinding
import app.common.ButtonFeedback
import toast.ToastHelper
import enums.PetPropAction

class FoodClick(private val binding: LayoutPetPropBarBinding, private val activity: MyPetRoomActivity) : (View) -> Unit {

    fun onClick(view: View) {
        // Feedback plays on the food button from the binding, not on the clicked view.
        ButtonFeedback.playFeedback(binding.rflFood)
        if (activity.canUsePropInMyRoom()) {
            activity.performPropAction(PetPropAction.Feed)
        } else {
            ToastHelper.show(com.melvilia.ala.R.string.toast_pet_not_in_my_room)
        }
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
