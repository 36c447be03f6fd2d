/*
 * Moshi-serialized optional lists of background image addresses and colors.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ConfigBackground(val imgURLs: List<String>?, val colors: List<String>?)
