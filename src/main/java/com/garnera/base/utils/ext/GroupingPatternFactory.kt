package com.garnera.base.utils.ext

import java.text.DecimalFormatSymbols
import java.util.Locale

internal object GroupingPatternFactory : () -> String {

    override fun invoke(): String {
        val currentLocale = Locale.getDefault()
        val groupingSymbol = DecimalFormatSymbols.getInstance(currentLocale).groupingSeparator
        // Example: in a locale that groups with a comma, this is "#,###".
        val pattern = "#$groupingSymbol###"
        return pattern
    }
}
