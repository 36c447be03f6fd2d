// Stand-in for Google Fit (play-services-fitness, not served here): its clients, whose every call fails with API_NOT_CONNECTED.
package com.google.android.gms.fitness

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Subscription
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fitness {

    /**
     * Both clients ignore the activity and account, unlike the real ones, which act for that
     * account, and their tasks are returned already failed.
     */
    @JvmStatic
    fun getRecordingClient(activity: Activity, account: GoogleSignInAccount) = RecordingClient()

    @JvmStatic
    fun getHistoryClient(activity: Activity, account: GoogleSignInAccount) = HistoryClient()

    internal fun <T> unavailable(): Task<T> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available")))
}

class RecordingClient internal constructor() {

    fun listSubscriptions(): Task<List<Subscription>> = Fitness.unavailable()

    fun subscribe(dataType: DataType): Task<Void> = Fitness.unavailable()
}

class HistoryClient internal constructor() {

    fun readData(request: DataReadRequest): Task<DataReadResponse> = Fitness.unavailable()
}
