/*
 * Runs when the recall animation finishes: it removes the effect view from the layout, then asks
 * the room view model for fresh room info.
 */
package com.melvilia.ala.ui.room

import android.view.View
import com.melvilia.ala.databinding.LayoutRoomInfoActivityBinding

class PropEffectVapListener(private val binding: LayoutRoomInfoActivityBinding, private val activity: RoomInfoActivity) : () -> Unit {

    // Once the recall effect ends, the room is loaded again to show the pet back.
    override fun invoke() {
        binding.recallPetPropVap.visibility = View.GONE
        activity.roomViewModel.loadRoomInfo()
    }
}
