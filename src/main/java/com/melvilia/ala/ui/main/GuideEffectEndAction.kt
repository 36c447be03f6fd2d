/*
 * Callback run when a guide prop effect ends, which lets the guide continue.
 */
package com.melvilia.ala.ui.main

class GuideEffectEndAction(private val activity: MyPetRoomActivity) : () -> Unit {

    // A consume step of the guide waits for its prop effect, then goes on to the next step.
    override fun invoke() {
        activity.guideHelper.runDelayed()
    }
}
