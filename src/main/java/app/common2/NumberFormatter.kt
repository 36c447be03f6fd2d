/*
 * Shortens counts for display with Chinese units for the zh_CN region and k or m otherwise, and
 * rounds doubles and floats through BigDecimal.
 */
package app.common2

import app.base.RegionInfo
import java.math.BigDecimal
import java.math.RoundingMode

 object NumberFormatter {

    internal const val THOUSAND = 1_000L

    internal const val TEN_THOUSAND = 10_000L

    internal const val MILLION = 1_000_000L

    internal const val HUNDRED_MILLION = 100_000_000L

    fun formatCount(count: Int?): String {
        count ?: return "0"
        if (count < 0) return "0" // 如果小于 0，显示 0

        // Only the exact region string zh_CN selects the Chinese units; every other value uses k
        // and m.
        val isShowChineseOrEnglishNumber: Boolean = RegionInfo.defaultIso == "zh_CN"
        return if (isShowChineseOrEnglishNumber) {
            // Quotients are cut, not rounded, to one decimal with trailing zeros dropped: 12345
            // gives 1.2万 and 100000 gives 10万.
            when (count.toLong()) {
                in 0 until TEN_THOUSAND -> count.toString() // 小于 10000 直接显示
                in TEN_THOUSAND until HUNDRED_MILLION -> "${
                    (count.toDouble() / TEN_THOUSAND.toDouble()).toBigDecimal().setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                }万" // 大于等于 10000 显示为万
                else -> "${
                    (count.toDouble() / HUNDRED_MILLION.toDouble()).toBigDecimal().setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                }亿" // 大于等于 100000000 显示为亿
            }
        } else {
            // Same truncation here: 1999 gives 1.9k, 1000 gives 1k, and Int.MAX_VALUE gives
            // 2147.4m since there is no larger unit.
            when (count.toLong()) {
                in 0 until THOUSAND -> count.toString() // 小于 1000 直接显示
                in THOUSAND until MILLION -> "${
                    (count.toDouble() / THOUSAND.toDouble()).toBigDecimal().setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                }k" // 大于等于 1000 显示为 k
                else -> "${
                    (count.toDouble() / MILLION.toDouble()).toBigDecimal().setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                }m" // 大于等于 1000000 显示为 m
            }
        }
    }

    fun round(number: Double, scale: Int = 2, roundingMode: RoundingMode = RoundingMode.HALF_UP): Double {
        // BigDecimal(Double) keeps the exact binary value, so round(2.675) gives 2.67 because the
        // stored double lies just below 2.675.
        return BigDecimal(number).setScale(scale, roundingMode).toDouble()
    }

    fun roundFloat(number: Float, scale: Int = 2, roundingMode: RoundingMode = RoundingMode.HALF_UP): Float {
        return BigDecimal(number.toDouble()).setScale(scale, roundingMode).toFloat()
    }
}
