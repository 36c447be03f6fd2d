package com.melvilia.ala.ui.pet.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo

/**
 * Every list defaults to null, so a missing key yields null, not an empty list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetPopupsResult(
    val shareWidgetConfirms: List<ShareWidgetItem>? = null,
    val friendAddFinishConfirms: List<FriendAddFinishConfirm>? = null,
    val inviteAdoptionPets: List<InviteAdoptionPet>? = null,
    val invitedCoPetInfos: List<SimpleUserInfo>? = null,
    val congratsObtains: List<CongratsObtain>? = null,
    val inviteList: List<Invitation>? = null
)
