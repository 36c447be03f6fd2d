/*
 * Sends a pet adoption request and hands the outcome to callbacks. takePet builds the request map
 * and calls the adopt endpoint inside the caller's coroutine scope. It then sends the result to
 * either onSuccess or onError.
 */
package com.melvilia.ala.ui.pet.model

import androidx.lifecycle.ViewModel
import app.pet.api.PetApi
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.account.Pet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.RetrofitHolder
import app.network.toApiErrorInfo

class SelectPetViewModel : ViewModel() {

    /**
     * Built on the first takePet call and reused after that.
     */
    private val petApi by lazy {
        RetrofitHolder.createService(PetApi::class.java)
    }

    /**
     * 领养/创建宠物
     */
    fun takePet(
        scope: CoroutineScope,
        petBreed: String,
        petNickname: String,
        ownerName: String,
        onSuccess: ((Pet) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            // The owner's name goes out under the key "myName".
            val param = mapOf(
                "petBreed" to petBreed,
                "petNickname" to petNickname,
                "myName" to ownerName,
            )
            val result = petApi.adoptPet(param)
            val pet = result.valueOrNull
            // A successful result with a null body still goes to onError.
            if (result.isSuccess && pet != null) {
                onSuccess?.invoke(pet)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }
}
