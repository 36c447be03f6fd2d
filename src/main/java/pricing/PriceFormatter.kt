/*
 * Formats prices with US symbols whatever the device locale; the pattern has no grouping, so
 * 1234.5 prints as 1234.5.
 */
package pricing

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Rounding is half up, so 0.125 gives 0.13.
 */
object PriceFormatter {
    /**
     * At most two decimals, no trailing zeros, a dot as separator: 4.99, 120, 0.5.
     */
    fun format(amount: Double): String =
        DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).apply { roundingMode = RoundingMode.HALF_UP }.format(amount)
}
