/*
 * Holds one country row with three localized names; every field is nullable, and @Keep stops code
 * shrinking from renaming or removing it.
 */
package com.garnera.base.misc

import androidx.annotation.Keep

@Keep
data class ISOModel(
    val country: String?,
    val country_code: String?,
    val iso: String?,
    val mcc: String?,
    val mnc: String?,
    val network: String?,
    val countryZhCnName: String?,
    val countryEnName: String?,
    val countryZhTwName: String?
)
