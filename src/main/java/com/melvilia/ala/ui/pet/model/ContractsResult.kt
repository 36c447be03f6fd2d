package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 合约列表结果。
 */
@JsonClass(generateAdapter = true)
@Keep
data class ContractsResult(
    val contracts: List<ContractInfo>? = null,
)
