/*
 * Maps four login kinds to string values; only Refresh's is capitalized.
 */
package com.belrovio.account

import androidx.annotation.Keep

@Keep
enum class LoginType(val value: String) {
    Google("google"),
    Line("line"),
    Guest("guest"),
    Refresh("Refresh"),
}
