/*
 * Click handler for a bag item that forwards the view and prop to onUsePropClick, as the prop list
 * does.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.melvilia.ala.ui.pet.model.PropInfo

class UserBagItemClick(private val activity: MyPetRoomActivity) : (View, PropInfo) -> Unit {

    override fun invoke(view: View, propInfo: PropInfo) {
        activity.onUsePropClick(view, propInfo)
    }
}
