/*
 * Observes a lifecycle once: when that owner is destroyed, it stops observing and asks
 * MyPetRoomActivity's main view model to load the room again.
 */
package com.melvilia.ala.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AdoptPetObserver(private val activity: MyPetRoomActivity) : LifecycleEventObserver {

    // When the invitation dialog goes away the room is reloaded, in case the other parent joined.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removed first, so the reload runs only once for this observer.
            source.lifecycle.removeObserver(this)
            activity.mainViewModel.getRoomInfo()
        }
    }
}
