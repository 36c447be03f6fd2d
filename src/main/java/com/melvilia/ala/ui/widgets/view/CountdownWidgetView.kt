/*
 * Renders a countdown widget. inflateLayout picks one of nine layouts by size and style, replaces
 * any earlier child with it, and scales it when the text scale is not 1. bind then fills that
 * layout from a CountdownWidgetInfo and keeps the info in countdownInfo, so isBoundTo can compare
 * against it; infos of any other type are ignored. updateViews looks up each child by id and skips
 * any that is missing, then sets text color, number font, background and decoration. Last, it
 * computes the day count and the shown date according to the repeat mode. inflateLayout must run
 * before bind, because bind only finds views inside the layout that is currently added.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import widgetfactory.WidgetViewFactory
import app.common2.DateUtils2
import app.imageloader.loadImage
import app.widget.render.WidgetRenderHelper
import com.garnera.base.utils.ext.clearTimeOfDay
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewLarge1Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewLarge2Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewLarge3Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewMedium1Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewMedium2Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewMedium3Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewSmall1Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewSmall2Binding
import com.melvilia.ala.databinding.LayoutCountdownWidgetViewSmall3Binding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import app.imageloader.CornerType
import java.util.Calendar
import enums.FontType
import enums.RepeatMode
import model.WidgetSize
import model.WidgetStyle
import kotlin.math.abs
import kotlin.math.max

class CountdownWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1f
) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {
    /**
     * Set only by bind, so getBindWidgetInfo returns null until a CountdownWidgetInfo has been
     * bound.
     */
    private var countdownInfo: CountdownWidgetInfo? = null

    override fun getBindWidgetInfo(): BaseWidgetInfo? = countdownInfo

    override fun bind(widgetInfo: BaseWidgetInfo) {
        (widgetInfo as? CountdownWidgetInfo)?.let {
            countdownInfo = it
            updateViews(it)
        }
    }

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        // For each size, Left maps to layout 2, Right to layout 3 and every other style to layout
        // 1. Each layout is inflated without attaching, so its root can be added only after the
        // old children are cleared.
        val root = when (widgetSize) {
            WidgetSize.Small -> when (widgetStyle) {
                WidgetStyle.Left -> LayoutCountdownWidgetViewSmall2Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                WidgetStyle.Right -> LayoutCountdownWidgetViewSmall3Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                else -> LayoutCountdownWidgetViewSmall1Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root
            }

            WidgetSize.Medium -> when (widgetStyle) {
                WidgetStyle.Left -> LayoutCountdownWidgetViewMedium2Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                WidgetStyle.Right -> LayoutCountdownWidgetViewMedium3Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                else -> LayoutCountdownWidgetViewMedium1Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root
            }

            WidgetSize.Large -> when (widgetStyle) {
                WidgetStyle.Left -> LayoutCountdownWidgetViewLarge2Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                WidgetStyle.Right -> LayoutCountdownWidgetViewLarge3Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root

                else -> LayoutCountdownWidgetViewLarge1Binding.inflate(
                    getInflater(),
                    this,
                    false
                ).root
            }
        }
        // Clears any earlier layout, so repeated calls leave exactly one child.
        removeAllViews()
        addView(root)

        // Besides WidgetViewFactory.applyScale, the margins of three ids are scaled here, and an
        // id that the chosen layout lacks is skipped.
        if (scale != 1f) {
            WidgetViewFactory.applyScale(this, scale)
            findViewById<View>(R.id.contentLayout)?.apply { scaleMargins(this, scale) }
            findViewById<View>(R.id.tvUnit)?.apply { scaleMargins(this, scale) }
            findViewById<View>(R.id.tvTitle)?.apply { scaleMargins(this, scale) }
        }
    }

    /**
     * Gives whole calendar days from 'from' to 'to', negative when 'to' is earlier. Time of day is
     * cleared first and the division is rounded, so a partial or shortened day is not lost.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int {
        val f = from.clearTimeOfDay().timeInMillis
        val t = to.clearTimeOfDay().timeInMillis
        // Example: from 1 Mar to 31 Mar across a one-hour clock shift, the difference is 30 days
        // minus an hour, which rounds to 30 instead of truncating to 29.
        return Math.round((t - f).toDouble() / DateUtils.DAY_IN_MILLIS).toInt()
    }

    // 輔助函數：縮放 ViewGroup margin
    private fun scaleMargins(v: View, scale: Float) {
        // Layout params that are not MarginLayoutParams give zero for every side, and start and
        // end are read through MarginLayoutParamsCompat so relative margins are kept.
        val startMargin = (v.layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        val topMargin = (v.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val endMargin = (v.layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        val bottomMargin = (v.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0

        // toInt truncates toward zero, so a 5px margin at scale 1.5 becomes 7.
        v.setMargins(
            (startMargin * scale).toInt(),
            (topMargin * scale).toInt(),
            (endMargin * scale).toInt(),
            (bottomMargin * scale).toInt()
        )
    }

    /**
     * Every lookup is nullable because any of the nine layouts may lack an id, and each setter
     * below is simply skipped for a missing view.
     */
    private fun updateViews(info: CountdownWidgetInfo) {
        val tvTitle = findViewById<TextView?>(R.id.tvTitle) // 倒數標題
        val tvNumber = findViewById<TextView?>(R.id.tvNumber) // 倒數天數
        val tvUnit = findViewById<TextView?>(R.id.tvUnit) // 倒數單位
        val tvDate = findViewById<TextView?>(R.id.tvDate) // 倒數完成日期
        val ivBackground = findViewById<ImageView?>(R.id.ivBackground) // 背景圖
        val ivDecoration = findViewById<ImageView?>(R.id.ivDecoration) // 裝飾圖


        // 字色
        val textColor = info.textColor ?: "#000000"
        // A null textColor falls back to black, and the string is parsed again for each text view.
        tvTitle?.setTextColor(textColor.parseColorOrDefault())
        tvNumber?.setTextColor(textColor.parseColorOrDefault())
        tvUnit?.setTextColor(textColor.parseColorOrDefault())
        tvDate?.setTextColor(textColor.parseColorOrDefault())

        // 數字字體
        val font = info.textFont?.fontName ?: FontType.BarlowExtraBold
        // Only the number gets the chosen typeface, with BarlowExtraBold used when no font is set.
        tvNumber?.typeface = font.typeface

        // The same bounding size is passed to both the background and the decoration image loads.
        val boundingSize = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)

        // 背景
        val bgBitmap = info.bgPickedData?.bg?.imgBitmap
        // Background precedence is an in-memory bitmap first, then a color that parses, then an
        // image URL loaded with a size-specific drawable as its default.
        if (bgBitmap != null) {
            ivBackground?.setImageBitmap(bgBitmap)
        } else {
            val bgColor = info.bgPickedData?.bg?.color?.parseColorOrNull()
            if (bgColor != null) {
                ivBackground?.setImageDrawable(ColorDrawable(bgColor))
            } else {
                val defaultBg = when (info.widgetSize) {
                    WidgetSize.Small -> {
                        R.drawable.small_appwidget_bg_shape
                    }

                    WidgetSize.Medium -> {
                        R.drawable.medium_appwidget_bg_shape
                    }

                    WidgetSize.Large -> {
                        R.drawable.large_appwidget_bg_shape
                    }
                }
                // A null or blank custom URL falls back to imgURL.
                val bgImgUrl = info.bgPickedData?.bg?.customImgURL
                    .takeIf { !it.isNullOrBlank() }
                    ?: info.bgPickedData?.bg?.imgURL

                ivBackground?.loadImage(
                    bgImgUrl,
                    defaultBg,
                    size = boundingSize,
                    cornerType = CornerType.ALL
                )
            }
        }

        // 裝飾圖
        if (info.bgPickedData?.isShowDecoration == false) {
            // Only an explicit false hides the decoration here. A null flag or null bgPickedData
            // reaches the else branch, where the absence of both bitmaps and URLs also hides it.
            ivDecoration?.setImageDrawable(null)
            ivDecoration?.visibility = View.GONE
        } else {
            val decorations = info.bgPickedData?.decorationBitmaps
            if (decorations != null) {
                // A decoration is picked at random on each bind, so rebinding can change it. An
                // empty list yields a null bitmap while the view is still made visible.
                ivDecoration?.setImageBitmap(decorations.randomOrNull())
                ivDecoration?.visibility = View.VISIBLE
            } else {
                val decorationUrls = info.bgPickedData?.decorationURLs
                val url = decorationUrls?.randomOrNull()
                // A null list, an empty list or a blank picked URL all hide the view.
                if (url.isNullOrBlank()) {
                    ivDecoration?.setImageDrawable(null)
                    ivDecoration?.visibility = View.GONE
                } else {
                    ivDecoration?.visibility = View.VISIBLE
                    ivDecoration?.loadImage(
                        url,
                        size = boundingSize,
                        cornerType = CornerType.ALL
                    )
                }
            }
        }

        // The three repeat modes move the stored date to its next occurrence, and a date that
        // falls on today rolls forward one full period.
        when (info.repeatMode) {
            RepeatMode.Year -> {
                tvTitle?.text = info.title

                val now = Calendar.getInstance().clearTimeOfDay()
                val nowYear = now.get(Calendar.YEAR)
                val nowMonth = now.get(Calendar.MONTH)
                val nowDay = now.get(Calendar.DAY_OF_MONTH)

                // Only the month and day of the parsed date are kept, and its year is replaced
                // below.
                val target = DateUtils2.parseCalendar(info.time).clearTimeOfDay()
                val targetMonth = target.get(Calendar.MONTH)
                val targetDay = target.get(Calendar.DAY_OF_MONTH)

                // Example: if today is 10 Mar and the stored date is 5 Jun, the target is 5 Jun
                // this year; on 5 Jun itself it is next year. The day is set to 1 before the year
                // changes so that 29 Feb cannot spill into March, and it is then clamped, for
                // example to 28 Feb in a non-leap year.
                if (nowMonth < targetMonth || (nowMonth == targetMonth && nowDay < targetDay)) {
                    target.set(Calendar.DAY_OF_MONTH, 1)
                    target.set(Calendar.YEAR, nowYear)
                    val maxDay = target.getActualMaximum(Calendar.DAY_OF_MONTH)
                    target.set(Calendar.DAY_OF_MONTH, minOf(targetDay, maxDay))
                } else {
                    target.set(Calendar.DAY_OF_MONTH, 1)
                    target.set(Calendar.YEAR, nowYear + 1)
                    val maxDay = target.getActualMaximum(Calendar.DAY_OF_MONTH)
                    target.set(Calendar.DAY_OF_MONTH, minOf(targetDay, maxDay))
                }

                val days = abs(daysBetween(now, target))
                tvNumber?.text = days.toString()
                // The shown date is the rolled-forward occurrence, not the stored date.
                tvDate?.text = DateUtils2.formatTimeMillis(target.timeInMillis, "yyyy/MM/dd")
            }

            RepeatMode.Month -> {
                tvTitle?.text = info.title

                val now = Calendar.getInstance().clearTimeOfDay()
                val nowYear = now.get(Calendar.YEAR)
                val nowMonth = now.get(Calendar.MONTH)
                val nowDay = now.get(Calendar.DAY_OF_MONTH)

                val target = DateUtils2.parseCalendar(info.time).clearTimeOfDay()
                val targetDay = target.get(Calendar.DAY_OF_MONTH)

                // Only the day of month is compared. Example: if today is 20 Apr and the stored
                // day is 31, the target stays in this month and is clamped to 30 Apr.
                if (nowDay < targetDay) {
                    target.set(Calendar.DAY_OF_MONTH, 1)
                    target.set(Calendar.YEAR, nowYear)
                    target.set(Calendar.MONTH, nowMonth)
                    val maxDay = target.getActualMaximum(Calendar.DAY_OF_MONTH)
                    target.set(Calendar.DAY_OF_MONTH, minOf(targetDay, maxDay))
                } else {
                    // 否則設為下個月
                    target.set(Calendar.DAY_OF_MONTH, 1)
                    target.set(Calendar.YEAR, nowYear)
                    // In December this sets MONTH to 12, which a lenient Calendar carries into
                    // January of the next year. The day is held at 1 so that carry is exact before
                    // clamping.
                    target.set(Calendar.MONTH, nowMonth + 1)
                    val maxDay = target.getActualMaximum(Calendar.DAY_OF_MONTH)
                    target.set(Calendar.DAY_OF_MONTH, minOf(targetDay, maxDay))
                }
                val days = abs(daysBetween(now, target))
                tvNumber?.text = days.toString()
                tvDate?.text = DateUtils2.formatTimeMillis(target.timeInMillis, "yyyy/MM/dd")
            }

            RepeatMode.Week -> {
                tvTitle?.text = info.title

                val now = Calendar.getInstance().clearTimeOfDay()
                val nowYear = now.get(Calendar.YEAR)
                val nowDayOfYear = now.get(Calendar.DAY_OF_YEAR)

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 and
                // mapping 0 to 7 gives Monday as 1 through Sunday as 7.
                var nowWeekday = now[Calendar.DAY_OF_WEEK] - 1
                if (nowWeekday == 0) {
                    nowWeekday = 7
                }

                // Only the stored date's weekday is used, and its year and day of year are
                // overwritten below.
                val target = DateUtils2.parseCalendar(info.time).clearTimeOfDay()
                var targetWeekday = target[Calendar.DAY_OF_WEEK] - 1 // 保存原始設定時的星期數
                if (targetWeekday == 0) {
                    targetWeekday = 7
                }

                // Example: from Wednesday (3) to Friday (5) is 2 days ahead; from Friday to
                // Wednesday is 7 - (5 - 3) = 5 days; the same weekday gives 7. A DAY_OF_YEAR past
                // the year's end carries into the next year.
                if (nowWeekday < targetWeekday) {
                    target.set(Calendar.YEAR, nowYear)
                    target.set(
                        Calendar.DAY_OF_YEAR, nowDayOfYear + (targetWeekday - nowWeekday)
                    )
                } else {
                    target.set(Calendar.YEAR, nowYear)
                    target.set(
                        Calendar.DAY_OF_YEAR, nowDayOfYear + 7 - (nowWeekday - targetWeekday)
                    )
                }
                val days = abs(daysBetween(now, target))
                tvNumber?.text = days.toString()
                tvDate?.text = DateUtils2.formatTimeMillis(target.timeInMillis, "yyyy/MM/dd")
            }

            else -> {
                // Other modes count only once. With inverse true the count is the days left until
                // the target, and otherwise it is the days elapsed since it, each clamped at 0.
                // Example: for a target 10 days ahead, this shows 10 with inverse and 0 without.
                tvTitle?.text = info.title
                val now = Calendar.getInstance().clearTimeOfDay()
                val target = DateUtils2.parseCalendar(info.time).clearTimeOfDay()

                val days = if (info.inverse == true) {
                    max(0, daysBetween(now, target))
                } else {
                    max(0, daysBetween(target, now))
                }
                tvNumber?.text = days.toString()
                tvDate?.text = DateUtils2.formatTimeMillis(target.timeInMillis, "yyyy/MM/dd")
            }
        }
    }
}
