/*
 * Runs after a prop is used and picks one of two reminders for this pet.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.ui.pet.model.PropInfo
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.dialog.RemindWidgetDialogFragment
import com.belrovio.account.PetInfo
import model.WidgetCode

class PropUseAction(private val propInfo: PropInfo, private val canRemind: Boolean, private val activity: MyPetRoomActivity, private val petInfo: PetInfo) : () -> Unit {

    override fun invoke() {
        // The widget reminder dialog opens only for a normal prop type, when reminding is allowed
        // and no pet widget is installed. If any of these fails, the daily reminder is shown
        // instead.
        if(propInfo.isNormalPropType && canRemind && !WidgetManager.hasWidgetInstalled(WidgetCode.Pet)) {
            RemindWidgetDialogFragment.create(activity.supportFragmentManager, petInfo.petBreed, petInfo.petNumber)
        } else {
            activity.showDailyReminder()
        }
    }
}
