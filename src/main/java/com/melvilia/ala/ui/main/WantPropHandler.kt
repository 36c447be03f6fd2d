/*
 * Callback for a wanted prop. It plays feedback on the pet effect view and switches the activity
 * to the scene named in the info.
 */
package com.melvilia.ala.ui.main

import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.belrovio.account.WantPropInfo
import app.common.ButtonFeedback

class WantPropHandler(private val binding: LayoutMyPetRoomActivityBinding, private val activity: MyPetRoomActivity): (WantPropInfo) -> Unit {

    fun showWantProp(info: WantPropInfo) {
        ButtonFeedback.playFeedback(binding.petEffectView, false)
        activity.selectScene(info.scene)
    }

    /**
     * Lets an instance serve as a (WantPropInfo) -> Unit callback.
     */
    override fun invoke(info: WantPropInfo) {
        showWantProp(info)
    }
}
