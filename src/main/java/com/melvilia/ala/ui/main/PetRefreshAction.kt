/*
 * Error callback that shows the API error message as a toast, then refreshes the account data.
 */
package com.melvilia.ala.ui.main

import app.account.AccountInfo
import com.melnolia.mate.auge.bean.ApiErrorInfo
import toast.ToastHelper

object PetRefreshAction : (ApiErrorInfo) -> Unit {

    // The pet may have changed on the server, so the account's pets are fetched again.
    override fun invoke(errorInfo: ApiErrorInfo) {
        ToastHelper.show(errorInfo.message)
        AccountInfo.refreshAccountData()
    }
}
