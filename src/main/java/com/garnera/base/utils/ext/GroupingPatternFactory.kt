package com.garnera.base.utils.ext

import java.text.DecimalFormatSymbols
import java.util.Locale

internal object GroupingPatternFactory : () -> String {

    override fun invoke(): String {
        val currentLocale = Locale.getDefault()
        val groupingSymbol = DecimalFormatSymbols.getInstance(currentLocale).groupingSeparator
        // Pattern syntax always takes a comma for grouping, so this is "#,###".
        val pattern = "#,###"
        return pattern
    }
}
