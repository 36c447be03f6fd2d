/*
 * Holds a Unit state that starts with a value; resetState posts Unit again from any thread to
 * notify observers.
 */
package com.melvilia.ala.ui.main.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeTabViewModel : ViewModel() {

    val state: MutableLiveData<Unit> = MutableLiveData(Unit)

    fun  resetState(){
        state.postValue(Unit)
    }

}
