/*
 * Pairs a user's account info with an optional share status for Moshi serialization.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.belrovio.account.SimpleUserInfo
import model.ShareStatus
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShareUser(val user: SimpleUserInfo, val shareStatus: ShareStatus?)
