/*
 * Sends settings reads and writes to a remote SettingsApi from a ViewModel, each call in its own
 * coroutine in viewModelScope, so it is cancelled when the ViewModel is cleared. Each method calls
 * one endpoint and reports through optional callbacks: success, or an ApiErrorInfo built from the
 * response. Exceptions thrown during the call are logged and reach neither callback. The lazily
 * built service is the only state the methods share.
 */
package com.melvilia.ala.ui.settings.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.melnolia.mate.auge.bean.ApiErrorInfo
import app.logging.Logger
import api.SettingsApi
import kotlinx.coroutines.launch

class SettingsViewModel: ViewModel() {

    /**
     * Built on first use, then reused by every method.
     */
    private val apiService: SettingsApi by lazy {
        RetrofitHolder.createService(SettingsApi::class.java)
    }

    fun notificationInfo(onSuccess: ((NotificationInfo) -> Unit)? = null, onError: ((ApiErrorInfo) -> Unit)? = null) {
        viewModelScope.launch {
            try {
                val response = apiService.getNotificationInfo()
                // A successful response whose value is null still goes to onError, so onSuccess
                // always gets a non-null NotificationInfo.
                if (response.isSuccess && response.getValueOrNull() != null) {
                    onSuccess?.invoke(response.getValueOrNull()!!)
                } else {
                    onError?.invoke(response.toApiErrorInfo())
                }
            } catch (e: Exception) { Logger.error("okhttp", "notificationInfo error",e  ) }
        }
    }
    /**
     * kv becomes a one-entry map, so "x" to true sends {"x": true} and each call changes one
     * setting.
     */
    fun update(kv: Pair<String, Boolean>, onSuccess: ((NotificationInfo) -> Unit)? = null, onError: ((ApiErrorInfo) -> Unit)? = null) {
        viewModelScope.launch {
            try {
                val response = apiService.updateSettings(mapOf(kv))
                if (response.isSuccess && response.getValueOrNull() != null) {
                    onSuccess?.invoke(response.getValueOrNull()!!)
                } else {
                    onError?.invoke(response.toApiErrorInfo())
                }
            } catch (e: Exception) { Logger.error("okhttp", "update error",e  ) }
        }
    }
    fun updatePermission(
        kv: Pair<String, Boolean>,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val resp = apiService.updatePermission(mapOf(kv))
                // Only the success flag is checked here, since onSuccess takes no value.
                if (resp.isSuccess) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(resp.toApiErrorInfo())
                }
            } catch (e: Exception) {
                Logger.error("okhttp", "updatePermission error", e)
            }
        }
    }

    fun updateSteps(
        steps: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                // The body is a single "steps" key holding the count as given.
                val resp = apiService.updateSteps(mapOf("steps" to steps))
                if (resp.isSuccess) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(resp.toApiErrorInfo())
                }
            } catch (e: Exception) {
                Logger.error("okhttp", "updateSteps error", e)
            }
        }
    }

}
