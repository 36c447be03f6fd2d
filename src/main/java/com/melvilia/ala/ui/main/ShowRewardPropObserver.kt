/*
 * LiveData observer that passes the received prop value to the activity's bag request.
 */
package com.melvilia.ala.ui.main

import androidx.lifecycle.Observer

class ShowRewardPropObserver(private val activity: MyPetRoomActivity) : Observer<String> {

    // A rewarded prop kept for later opens the bag it went into.
    override fun onChanged(value: String) {
        activity.onUserBagRequest(value)
    }
}
