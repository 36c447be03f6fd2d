/*
 * Fetches a pet's widgets from the network service and passes only the home-screen entries back
 * through optional callbacks. Each call drops any earlier request it is tracking and then launches
 * a new coroutine in the caller's scope. That job is stored so the next call can drop it in turn.
 */
package com.melvilia.ala.ui.pet.model

import androidx.lifecycle.ViewModel
import app.pet.api.PetApi
import com.garnera.base.utils.ext.cancelIfActive
import com.melnolia.mate.auge.bean.ApiErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import model.WidgetType

class PetViewModel : ViewModel() {

    /**
     * The Retrofit service is built on the first read of `service`, not when the ViewModel is
     * constructed.
     */
    private val serviceLazy = lazy { RetrofitHolder.createService(PetApi::class.java) }
    private val service: PetApi get() = serviceLazy.value

    private var fetchJob: Job? = null

    fun getPetWidgets(
        scope: CoroutineScope,
        petBreed: String,
        petNumber: String,
        eggNumber: String,
        onSuccess: ((List<SelectWidgetInfo>, List<SelectWidgetInfo>) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        // Only one request may run at a time; drop the previous one.
        fetchJob?.let {
            it.cancelIfActive()
            fetchJob = null
        }
        // The job runs in the scope passed by the caller, so its lifetime follows that scope and
        // not this ViewModel.
        fetchJob = scope.launch {
            val result = service.getPetWidgets(
                mapOf(
                    "petBreed" to petBreed,
                    "petNumber" to petNumber,
                    "eggNumber" to eggNumber
                )
            )
            // Both lists are kept only for HomeScreen entries, and a null body or list becomes an
            // empty list, so onSuccess always gets two non-null lists. For example, widgets
            // [HomeScreen, other] arrive as [HomeScreen].
            if (result.isSuccess()) {
                onSuccess?.invoke(
                    result.valueOrNull?.widgets?.filter {
                        it.widgetType == WidgetType.HomeScreen
                    } ?: emptyList(),
                    result.valueOrNull?.eggWidgets?.filter {
                        it.widgetType == WidgetType.HomeScreen
                    } ?: emptyList()
                )
            } else {
                // If onError is null, a failed result is silently ignored.
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }
}
