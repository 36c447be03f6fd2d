/*
 * Maps a numeric value to one of three colour resources.
 */
package com.melvilia.ala.ui.main

import app.common2.ResourceUtils

object ColorForValue : (Int) -> Int {

    fun colorForValue(value: Int): Int {
        // The bands are up to 40, 41 to 99, and 100 or above. For example, 40 gets the first
        // colour and 100 gets the third.
        return if (value <= 40) {
            ResourceUtils.getColor(com.garnera.res.R.color.color_FFA0BA)
        } else if (value <= 99) {
            ResourceUtils.getColor(com.garnera.res.R.color.c_FFB676)
        } else {
            ResourceUtils.getColor(com.garnera.res.R.color.color_A5E1C1)
        }
    }

    override fun invoke(value: Int): Int {
        return colorForValue(value)
    }
}
