/*
 * Converts dp and sp values to whole pixels using a context's display metrics, defaulting to the
 * application context.
 */
package app.common2

import android.content.Context
import android.util.TypedValue
import com.blankj.utilcode.util.Utils

object DimensionUtils {
    @JvmStatic
    fun dpToPx(currentDp: Float, context: Context = getAppContext()): Int {
        val f = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            currentDp,
            context.resources.displayMetrics,
        )
        // toInt truncates, so 1.5 dp at density 2.625 gives 3.9375 and then 3 pixels.
        return f.toInt()
    }

    @JvmStatic
    fun spToPx(currentDp: Float, context: Context = getAppContext()): Int {
        val f = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            currentDp,
            context.resources.displayMetrics,
        )
        return f.toInt()
    }

    fun getAppContext(): Context = Utils.getApp().applicationContext
}
