/*
 * Click handler for the pet station. It logs the other parent, then routes to the room page with
 * that parent's user number and this pet's number. If there is no other parent, it shows a system
 * error toast instead.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.account.PetInfo
import com.belrovio.account.PetParentInfo
import app.logging.Logger
import toast.ToastHelper

class PetStationClick(private val otherParent: PetParentInfo?, private val petInfo: PetInfo) : (View) -> Unit {

    fun onClick(view: View) {
        Logger.info("pet_resource", "setPetStationClick click pet station otherParent=$otherParent")
        // A null otherParent leaves no user number to route with, so the toast is shown.
        if(otherParent != null) {
            ARouter.getInstance().build("/app/room").withString("userNumber", otherParent.userNumber).withString("petNumber", petInfo.petNumber).navigation()
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
        }
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
