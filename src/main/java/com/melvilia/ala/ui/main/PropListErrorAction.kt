/*
 * Error callback for loading the prop list that only shows the error message as a toast.
 */
package com.melvilia.ala.ui.main

import com.melnolia.mate.auge.bean.ApiErrorInfo
import toast.ToastHelper

object PropListErrorAction : (ApiErrorInfo) -> Unit {

    override fun invoke(errorInfo: ApiErrorInfo) {
        ToastHelper.show(errorInfo.message)
    }
}
