/*
 * Holds one downloadable package entry as seven required strings, mapped to JSON by name; Keep
 * stops shrinking from removing it.
 */
package com.belrovio.miniapp.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MPResource(
    val versions: String, //版本号
    val packageNumber: String, //包编号
    val productNumber: String, //产品编号
    val productCode: String,
    val packageURL: String, // 包地址
    val packageMD5: String, // 包MD5值
    val productH5URL: String,
)
