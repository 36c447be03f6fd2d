/*
 * Holds the placement, task and biz identifiers sent with a rewarded ad, and fills user number,
 * device number and environment from app state when they are left unset.
 */
package com.melvilia.ala.ui.ad.rewarded

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

import app.account.AccountInfo

import app.AppEnvironment
import app.DeviceInfo

@Keep
@JsonClass(generateAdapter = true)
data class RewardedAdCustomData(
    val placement: String,
    val taskNumber: String,
    val bizNumber: String?,
    val userNumber: String = AccountInfo.userNumber,
    val deviceNumber: String = DeviceInfo.getDeviceNumber(),
    val env: String = if (AppEnvironment.isTestEnvironment()) "test" else "prod"
)
