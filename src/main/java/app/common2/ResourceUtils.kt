/*
 * Fetches colors, dimensions, drawables and strings from resources, using the application context
 * whenever no context is passed. Lookups that ContextCompat may answer with null are turned into
 * Resources.NotFoundException carrying the id in hex, so these methods return a non-null value or
 * throw.
 */
package app.common2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.foundation.getApplication

object ResourceUtils {

    /**
     * Application context, used when no context is passed
     */
    fun getAppContext(): Context = getApplication().applicationContext

    @ColorInt
    fun getColor(@ColorRes id: Int, context: Context = getAppContext()): Int {
        return ContextCompat.getColor(context, id)
    }

    fun getColorStateList(@ColorRes id: Int, context: Context = getAppContext()): ColorStateList {
        val colorStateList: ColorStateList? = ContextCompat.getColorStateList(context, id)
        return colorStateList ?: throw Resources.NotFoundException("ColorStateList resource ID: #0x" + Integer.toHexString(id))
    }

    fun getDimension2(@DimenRes id: Int, context: Context = getAppContext()): Float {
        return context.resources.getDimension(id)
    }

    fun getDimensionPixelOffset2(@DimenRes id: Int, context: Context = getAppContext()): Int {
        // Truncates the scaled value to whole pixels, while getDimensionPixelSize rounds and keeps
        // any non-zero size at least one pixel.
        return context.resources.getDimensionPixelOffset(id)
    }

    /**
     * JvmOverloads adds a Java overload that takes only the id and uses the application context.
     */
    @JvmOverloads
    fun getDimensionPixelSize(@DimenRes id: Int, context: Context = getAppContext()): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    fun getDrawable(@DrawableRes id: Int, context: Context = getAppContext()): Drawable {
        val drawable: Drawable? = ContextCompat.getDrawable(context, id)
        return drawable ?: throw Resources.NotFoundException("Drawable resource ID: #0x" + Integer.toHexString(id))
    }

    /**
     * quantity picks the plural form; formatArgs are spread into the placeholders separately.
     */
    fun getQuantityString2(
        @PluralsRes id: Int,
        quantity: Int,
        formatArgs: Array<Any>,
        context: Context = getAppContext(),
    ): String = context.resources.getQuantityString(id, quantity, *formatArgs)

    /**
     * Returns the text without formatting, which DateUtils2 uses for weekday names.
     */
    fun getString3(@StringRes id: Int, context: Context = getAppContext()): String {
        return context.resources.getString(id)
    }

    /**
     * With no formatArgs the text is returned as written, so a literal % needs no escaping.
     */
    fun getString(
        @StringRes id: Int,
        vararg formatArgs: Any?,
        context: Context = getAppContext(),
    ): String = if (formatArgs.isEmpty()) context.resources.getString(id) else context.resources.getString(id, *formatArgs)
}
