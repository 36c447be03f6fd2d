package app.widget.render

import android.graphics.Bitmap
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.RemoteViews
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.ResourceUtils
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.logging.Logger
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.DigitalClockWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import model.WidgetSize

/**
 * Renders a digital clock app widget: it resolves the background and decoration bitmaps into the
 * widget info, then builds size-specific RemoteViews and pushes them to the widget.
 */
class DigitalClockWidgetRenderer : BaseWidgetRenderer<DigitalClockWidgetInfo>() {

    /**
     * Mutates widgetInfo so that bgPickedData always ends up non-null, with the decoded background
     * bitmap in bg.imgBitmap and at most one decoration bitmap.
     */
    private suspend fun fillWidgetBackground(
        widgetInfo: DigitalClockWidgetInfo
    ) {
        val widgetViewSize = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val widgetImageSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // When no layer data was picked, an empty ThemeLayerData is filled and attached at the
        // end.
        val themeLayerData = widgetInfo.bgPickedData ?: ThemeLayerData()

        //背景图url
        var backgroundUrl = themeLayerData.bg?.customImgURL
        // A custom image URL wins over the theme image URL; a blank custom URL counts as absent.
        if (backgroundUrl.isNullOrBlank()) {
            backgroundUrl = themeLayerData.bg?.imgURL
        }
        val backgroundUrlNew = backgroundUrl.processUrl(widgetImageSize)
        // Three-step fallback: the cached image drawable, then a ColorDrawable from the picked
        // background color, then the default shape drawable for the widget size.
        val backgroundDrawable = FileCacheManager.getImageDrawable(backgroundUrlNew, LoadPolicy.Common)
            ?: (widgetInfo.bgPickedData?.bg?.color?.parseColorOrNull()?.let {
                //加载不到图片时，使用背景颜色
                ColorDrawable(it)
            } ?: run {
                //加载不到颜色时，使用默认的背景图
                when (widgetInfo.widgetSize) {
                    WidgetSize.Small -> ResourceUtils.getDrawable(R.drawable.small_appwidget_bg_shape)
                    WidgetSize.Medium -> ResourceUtils.getDrawable(R.drawable.medium_appwidget_bg_shape)
                    WidgetSize.Large -> ResourceUtils.getDrawable(R.drawable.large_appwidget_bg_shape)
                }
            })
        // The bitmap is kept only when bg exists; otherwise onWidgetRender falls back to the
        // default shape drawable.
        themeLayerData.bg?.imgBitmap = backgroundDrawable.toBitmap(widgetViewSize.width, widgetViewSize.height)

        //装饰图
        val decorationUrl = themeLayerData.decorationURLs?.firstOrNull()
        // Only the first decoration URL is used, even when the list holds more.
        val decorationUrlNew = decorationUrl.processUrl(widgetImageSize)
        val decorationDrawable = FileCacheManager.getImageDrawable(decorationUrlNew, LoadPolicy.Common)
        // Both lists are cleared together, so a URL is never kept without its bitmap.
        if (decorationUrl == null || decorationDrawable == null) {
            themeLayerData.decorationURLs = null
            themeLayerData.decorationBitmaps = null
        } else {
            themeLayerData.decorationURLs = mutableListOf(decorationUrl)
            themeLayerData.decorationBitmaps = mutableListOf<Bitmap?>(decorationDrawable.toBitmap(widgetViewSize.width, widgetViewSize.height))
        }

        widgetInfo.bgPickedData = themeLayerData
    }

    override suspend fun onWidgetRender(appWidgetId: Int, widgetInfo: DigitalClockWidgetInfo): Boolean {
        // Uses the info returned for userWidgetNumber when there is one, else the passed info;
        // this lookup sits outside the try, so its exceptions reach the caller.
        val newWidgetInfo = getRenderWidgetInfo(widgetInfo.userWidgetNumber) ?: widgetInfo
        return try {
            val remoteViews: RemoteViews
            val defaultBgImageResId: Int
            // Each size selects its layout and the matching default background shape.
            when (newWidgetInfo.widgetSize) {
                WidgetSize.Small -> {
                    remoteViews = RemoteViews(context.packageName, R.layout.layout_clock_small_appwidget)
                    defaultBgImageResId = R.drawable.small_appwidget_bg_shape
                }
                WidgetSize.Medium -> {
                    remoteViews = RemoteViews(context.packageName, R.layout.layout_clock_medium_appwidget)
                    defaultBgImageResId = R.drawable.medium_appwidget_bg_shape
                }
                WidgetSize.Large -> {
                    remoteViews = RemoteViews(context.packageName, R.layout.layout_clock_large_appwidget)
                    defaultBgImageResId = R.drawable.large_appwidget_bg_shape
                }
            }
            // Must run before the reads below, since it fills imgBitmap and decorationBitmaps in
            // newWidgetInfo.bgPickedData.
            fillWidgetBackground(newWidgetInfo)

            //绘制背景图
            val widgetViewSize = WidgetRenderHelper.getSizeConfig(newWidgetInfo.widgetSize)
            val backgroundImageData = newWidgetInfo.bgPickedData?.bg?.imgBitmap
                ?: ResourceUtils.getDrawable(defaultBgImageResId)
                    .toBitmap(widgetViewSize.width, widgetViewSize.height)
            // Background and decoration are rounded with the same corner radius, so the two layers
            // line up.
            val roundBackgroundImageData = backgroundImageData.roundCornersByRadius(
                context = context,
                radius = widgetViewSize.cornerRadius
            )
            remoteViews.setImageViewBitmap(R.id.ivClockBackground, roundBackgroundImageData)

            //装饰图
            val decorationImageBitmaps = newWidgetInfo.bgPickedData?.decorationBitmaps?.firstOrNull()
            val roundDecorationImageData = decorationImageBitmaps?.roundCornersByRadius(
                context = context,
                radius = widgetViewSize.cornerRadius
            )
            // Passes null when there is no decoration bitmap.
            remoteViews.setImageViewBitmap(R.id.ivClockDecoration, roundDecorationImageData)

            //绘制文本
            val textColor = newWidgetInfo.textColor.parseColorOrDefault(Color.BLACK)
            remoteViews.setTextColor(R.id.tcTime, textColor)
            remoteViews.setTextColor(R.id.tcDate, textColor)

            //点击小部件事件
            val intent = WidgetRenderHelper.createEditIntent(appWidgetId, newWidgetInfo)
            // The widget id is the request code, which gives each widget its own PendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one, and false requests an
            // immutable intent.
            val pendingIntent = PendingIntentCompat.getActivity(context, appWidgetId, intent, FLAG_UPDATE_CURRENT, false)
            remoteViews.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            // Returns true only after updateAppWidget completes; any exception thrown inside the
            // try is logged and gives false.
            true
        } catch (e: Exception) {
            Logger.e("tag_widget_mgr", "digitalClock render fail", e)
            false
        }
    }
}
