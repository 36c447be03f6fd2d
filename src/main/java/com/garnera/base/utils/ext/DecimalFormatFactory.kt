/*
 * Supplies DecimalFormat instances built from groupingPattern, one new object per call.
 */
package com.garnera.base.utils.ext

import java.text.DecimalFormat

internal object DecimalFormatFactory : () -> DecimalFormat {
    override fun invoke(): DecimalFormat = DecimalFormat(groupingPattern)
}
