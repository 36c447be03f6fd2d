/*
 * End callback that hides the coin container in the room layout.
 */
package com.melvilia.ala.ui.main

import android.view.View
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding

class CollectCoinVapEnd(private val binding: LayoutMyPetRoomActivityBinding) : () -> Unit {

    override fun invoke() {
        binding.flCoinContainer.visibility = View.GONE
    }
}
