package com.garnera.base.utils.ext

internal object GroupingPatternFactory : () -> String {

    override fun invoke(): String {
        // Pattern syntax always takes a comma for grouping, so this is "#,###".
        val pattern = "#,###"
        return pattern
    }
}
