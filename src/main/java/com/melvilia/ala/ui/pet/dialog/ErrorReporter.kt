/*
 * An error callback that toasts the error's message and then clears the button's loading state.
 */
package com.melvilia.ala.ui.pet.dialog

import com.garnera.base.widget.LoadingButton
import com.melnolia.mate.auge.bean.ApiErrorInfo
import toast.ToastHelper

class ErrorReporter(
    private val button: LoadingButton,
) : (ApiErrorInfo) -> Unit {
    fun showError(errorInfo: ApiErrorInfo) {
        ToastHelper.show(errorInfo.message)
        button.setLoading(false)
    }

    /**
     * Calling the object as a function just delegates to showError.
     */
    override fun invoke(errorInfo: ApiErrorInfo) {
        showError(errorInfo)
    }
}
