/*
 * Data record of three strings, a Pet and a countdown; none has a default or is nullable, and
 * Moshi generates its adapter.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.Pet

@JsonClass(generateAdapter = true)
@Keep
data class ContractInfo(
    val contractNumber: String,
    val promoterNumber: String,
    val recipientNumber: String,
    val pet: Pet,
    val expireCountdownMs: Long
)
