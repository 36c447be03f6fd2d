package com.melvilia.ala.ui.room

import android.view.View
import app.common.ButtonFeedback
import com.melvilia.ala.databinding.LayoutPetPropBarBinding
import toast.ToastHelper

/**
 * Props are given to the pet in one's own room, so here the button only tells so.
 */
class FeedClickAction(private val binding: LayoutPetPropBarBinding) : (View) -> Unit {

    override fun invoke(view: View) {
        ButtonFeedback.playFeedback(binding.rflFood)
        ToastHelper.show(com.melvilia.ala.R.string.toast_pet_not_in_my_room)
    }
}
