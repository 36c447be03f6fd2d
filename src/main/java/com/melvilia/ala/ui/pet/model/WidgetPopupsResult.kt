/*
 * Holds the lists behind several widget popups, each nullable and defaulting to null. It is marked
 * for a generated Moshi adapter, so its JSON is read and written by key name.
 */
package com.melvilia.ala.ui.pet.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo

@Keep
@JsonClass(generateAdapter = true)
data class WidgetPopupsResult(
    val shareWidgetConfirmsList: List<ShareWidgetItem>? = null,
    val friendAddFinishConfirmsList: List<FriendAddFinishConfirm>? = null,
    val inviteAdoptionPetsList: List<InviteAdoptionPet>? = null,
    val invitedCoPetInfosList: List<SimpleUserInfo>? = null,
    val congratsObtainsList: List<CongratsObtain>? = null,
    val inviteListItems: List<Invitation>? = null,
    val informationList: List<InformationItem>? = null
)
