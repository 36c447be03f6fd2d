/*
 * Converts dp to pixels via the system display density, and places indicator dots at evenly spaced
 * x positions.
 */
package app.indicator

import android.content.res.Resources
import com.zhpan.indicator.option.IndicatorOptions
import kotlin.jvm.JvmStatic

object IndicatorUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun calcIndicatorX(indicatorOptions: IndicatorOptions, s: Float, index: Int): Float {
        return s / 2 + (indicatorOptions.width + indicatorOptions.spacing) * index
    }

    fun half(s: Float): Float {
        return s / 2
    }
}
