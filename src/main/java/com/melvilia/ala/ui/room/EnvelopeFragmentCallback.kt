/*
 * A no-argument callback that only forwards to the room activity's openMyPetRoom.
 */
package com.melvilia.ala.ui.room

class EnvelopeFragmentCallback(private val activity: RoomInfoActivity) : () -> Unit {

    // The run-away pet is called back from one's own room.
    override fun invoke() {
        activity.openMyPetRoom()
    }
}
