/*
 * Sends three pet-invitation requests through a lazily created PetApi service, each on a coroutine
 * in a scope the caller passes in, and reports the outcome through optional callbacks. Each method
 * counts a response as success only when it succeeded and carried a non-null value; anything else
 * goes to onError as an ApiErrorInfo. Only queryPetInfo keeps its coroutine, so a new lookup
 * cancels the one before it.
 */
package com.melvilia.ala.ui.pet.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.account.Pet
import com.belrovio.account.PetInfo
import app.pet.api.PetApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.RetrofitHolder
import app.network.toApiErrorInfo

class JoinAdoptViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Built on first request, so no service is created unless one of the calls runs.
     */
    private val api: PetApi by lazy {
        RetrofitHolder.instance.createService(PetApi::class.java)
    }

    /**
     * Read from the saved state on each access; null when there is no "inviteCode" entry.
     */
    val inviteCode: String? get() = savedStateHandle.get<String>("inviteCode")

    fun parseInviteCode(
        scope: CoroutineScope,
        codes: List<String>,
        onSuccess: ((InviteCodeResult) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            // All codes go in a single request body under the "codes" key.
            val result = api.parseInviteCode(mapOf("codes" to codes))
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }

        }
    }

    /**
     * Used only by queryPetInfo; the other two calls are not tracked and can overlap.
     */
    private var job: Job? = null

    fun queryPetInfo(
        scope: CoroutineScope,
        inviteCode: String,
        onSuccess: ((PetInfo) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        // Cancels any lookup still in flight before the next one starts, so job refers only to the
        // latest request.
        job?.let {
            it.cancel()
            job = null
        }
        job = scope.launch {
            val result = api.fetchPetInfoByInvite(inviteCode)
            val info = result.valueOrNull
            if (result.isSuccess && info != null) {
                onSuccess?.invoke(info)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun startJoinAdopt(
        scope: CoroutineScope,
        inviteCode: String,
        petNumber: String,
        petNickname: String,
        ownerName: String,
        onSuccess: ((Pet) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            // The owner name is sent under the "myName" key, not "ownerName".
            val result = api.coPetAdoption(
                mapOf(
                    "inviteCode" to inviteCode,
                    "petNumber" to petNumber,
                    "petNickname" to petNickname,
                    "myName" to ownerName
                )
            )

            val pet = result.valueOrNull
            if (result.isSuccess && pet != null) {
                onSuccess?.invoke(pet)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }
}
