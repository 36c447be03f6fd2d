package com.melvilia.ala.ui.main.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class PetHomeViewModel: ViewModel() {

    val petNumber = UnPeekLiveData<String>("")

    /**
     * postValue allows calls from any thread. Observers receive the value on the main thread.
     */
    fun postPetNumber(petNumber: String){
        this.petNumber.postValue(petNumber)
    }

    private val h5Message = UnPeekLiveData<String>()

    /**
     * Messages for the pet home's H5 page; PetHomeActivity hands each one to the page.
     */
    fun getH5Message(): LiveData<String> = h5Message
}
