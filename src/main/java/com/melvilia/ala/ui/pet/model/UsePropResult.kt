/*
 * Holds wallet, pet and prop info together; showWidgetGuide is null unless a value is given.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import annotations.KeepClass
import com.belrovio.account.PetInfo
import com.belrovio.account.WalletInfo

@Keep
@KeepClass
data class UsePropResult(
    val wallet: WalletInfo,
    val pet: PetInfo,
    val prop: PropInfo,
    val showWidgetGuide: Boolean? = null,
)
