/*
 * Pairs an optional petNormalURL with an optional click action, both null when absent, for Moshi
 * JSON and Parcelable use.
 */
package com.belrovio.account

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PetExtInfo(
    val petNormalURL: String? = null,

    val clickAction: String? = null
) : Parcelable
