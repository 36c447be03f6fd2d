/*
 * Holds one home tab's title, slug and style, all optional, with JSON adapter generation and
 * Parcelable support.
 */
package com.belrovio.core.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import enums.HomeTabStyle

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class HomeTabItem(
    val title: LanguageText? = null,
    val slug: String? = null,
    val style: HomeTabStyle? = null
) : Parcelable {

    /**
     * Returns an empty string when title is null or yields no text, so callers get a non-null
     * value.
     */
    fun getTitleText(): String {
        return title?.text ?: ""
    }
}
