/*
 * LiveData observer that opens the prop list for the prop number it receives.
 */
package com.melvilia.ala.ui.main

import androidx.lifecycle.Observer

class ShowPropObserver(private val activity: MyPetRoomActivity) : Observer<String> {

    // A prop chosen to be used now, by its number.
    override fun onChanged(value: String) {
        activity.openPropList(value)
    }
}
