/*
 * Passes each RoomInfoViewState straight to the activity, which does all the handling.
 */
package com.melvilia.ala.ui.room

import androidx.lifecycle.Observer
import app.viewstate.RoomInfoViewState

class PetInfoLiveDataObserver(private val activity: RoomInfoActivity) : Observer<RoomInfoViewState> {

    override fun onChanged(value: RoomInfoViewState) {
        activity.handleRoomInfoState(value)
    }
}
