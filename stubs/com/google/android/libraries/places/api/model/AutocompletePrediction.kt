// Stand-in for Google Places (com.google.android.libraries.places): a place that a search found.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

/** The geocoder reports no matched parts of the text, so the texts carry no match style. */
class AutocompletePrediction internal constructor(val placeId: String, private val primary: String, private val secondary: String) {
    fun getPrimaryText(matchStyle: CharacterStyle?) = SpannableString(primary)

    fun getSecondaryText(matchStyle: CharacterStyle?) = SpannableString(secondary)
}
