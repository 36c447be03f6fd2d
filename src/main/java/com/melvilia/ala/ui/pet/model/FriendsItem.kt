/*
 * Holds one friend entry: an optional user, an optional coin-pickup flag, and selection and
 * invitation flags that default to false.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.belrovio.account.UserInfo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FriendsItem(val isPickupCoin: Boolean?, val user: UserInfo?,var isSelected:Boolean = false,var isInvited:Boolean? = false)
