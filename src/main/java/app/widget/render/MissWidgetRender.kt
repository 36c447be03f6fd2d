/*
 * Draws a shared-widget home screen widget by composing an ordinary Android view offscreen and
 * pushing it as a single bitmap through RemoteViews. onWidgetRender first fetches a result code
 * and fresher widget data, and falls back to the passed-in info when none comes back. It then
 * calls fillWidgetBackground, which loads the background, decoration and avatar bitmaps into that
 * data object. MissWidgetView binds the data, is measured and drawn, and the image plus an
 * edit-screen click intent are sent to AppWidgetManager. Every failure is logged and reported as
 * false.
 */
package app.widget.render

import android.graphics.Bitmap
import app.account.AccountInfo
import android.app.PendingIntent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.garnera.base.utils.ext.parseColorOrNull
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.view.MissWidgetView
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.logging.Logger
import model.WidgetSize

class MissWidgetRender : BaseWidgetRenderer<MissWidgetInfo>() {

    override suspend fun onWidgetRender(
        appWidgetId: Int,
        widgetInfo: MissWidgetInfo
    ): Boolean {
        // result is a pair: first is the result code and second the widget info. When the lookup
        // yields nothing, code stays null and the caller's widgetInfo is rendered unchanged.
        val result = getRenderWidgetInfoAndCode<MissWidgetInfo>(widgetInfo.userWidgetNumber)
        val code = result?.first
        val renderWidgetInfo = result?.second ?: widgetInfo

        return try {
            val rv = when (renderWidgetInfo.widgetSize) {
                WidgetSize.Small -> RemoteViews(context.packageName, R.layout.layout_small_appwidget)
                WidgetSize.Medium -> RemoteViews(context.packageName, R.layout.layout_medium_appwidget)
                WidgetSize.Large -> RemoteViews(context.packageName, R.layout.layout_medium_appwidget)
            }

            // This result code means the widget is not rendered
            if (code == 20040) {
                rv.setViewVisibility(R.id.widgetHolder, View.VISIBLE)
                return false
            }

            // The guard checks the original widgetInfo, not renderWidgetInfo, so a missing number
            // stops rendering even if the lookup returned data.
            if (widgetInfo.userWidgetNumber.isNullOrBlank()) {
                rv.setViewVisibility(R.id.widgetHolder, View.VISIBLE)
                return false
            }

            val renderSize = WidgetRenderHelper.getSizeConfig(renderWidgetInfo.widgetSize)

            // Must run before bind below, because it writes the bitmaps that the view reads from
            // renderWidgetInfo.
            fillWidgetBackground(renderWidgetInfo)

            val view = MissWidgetView(context).apply {
                inflateLayout(renderWidgetInfo.widgetSize, renderWidgetInfo.widgetStyle)
                bind(renderWidgetInfo)
            }

            val container = FrameLayout(context)
            // Fixed pixel LayoutParams let the unspecified measure below still give the child an
            // exact size. For example, a width of 300 measures the child at 300 and the container
            // at 300.
            container.addView(view, ViewGroup.LayoutParams(renderSize.width, renderSize.height))

            container.measure(0, 0)
            container.layout(0, 0, container.measuredWidth, container.measuredHeight)

            // drawToBitmap needs a laid-out view with non-zero size, so this line depends on the
            // measure and layout calls above.
            val image = container.drawToBitmap().roundCornersByRadius(context, renderSize.cornerRadius)
            rv.setViewVisibility(R.id.widgetHolder, View.GONE)
            rv.setImageViewBitmap(R.id.ivBackground, image)

            val intent = WidgetRenderHelper.createEditIntent(appWidgetId, renderWidgetInfo)
            // Using appWidgetId as the request code keeps one PendingIntent per widget.
            // FLAG_UPDATE_CURRENT refreshes its extras on each render, and false requests an
            // immutable intent.
            val pendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            rv.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, rv)

            // true is returned only after updateAppWidget succeeds; every other path returns
            // false.
            true
        } catch (e: Exception) {
            Logger.error("tag_widget_mgr", "steps render fail", e)
            false
        }
    }

    /**
     * Mutates renderWidgetInfo in place, and the suspend image loads run one after another. An
     * image that fails to load never throws here; that field just keeps its previous value.
     */
    private suspend fun fillWidgetBackground(renderWidgetInfo: MissWidgetInfo) {
        val size = WidgetRenderHelper.getSizeConfig(renderWidgetInfo.widgetSize)
        val imageSize = WidgetRenderHelper.getWidgetImageSize(renderWidgetInfo.widgetSize)

        val themeLayerData = renderWidgetInfo.bgPickedData ?: ThemeLayerData()

        // A custom image URL takes precedence; the stock imgURL is used only when the custom one
        // is null or blank.
        var bg = themeLayerData.bg?.customImgURL
        if (bg.isNullOrBlank()) {
            bg = themeLayerData.bg?.imgURL
        }

        val bgDrawable = FileCacheManager.getImageDrawable(bg.processUrl(imageSize), LoadPolicy.Common)
        // Fallback order is the cached image, then the parsed bg color, then a shape drawable
        // chosen by widget size.
        val bgDefaultDrawable = bgDrawable ?: run {
            val colorValue = renderWidgetInfo.bgPickedData?.bg?.color
            colorValue.parseColorOrNull()?.let { ColorDrawable(it) } ?: when (renderWidgetInfo.widgetSize) {
                WidgetSize.Small -> ResourceUtils.getDrawable(R.drawable.small_appwidget_bg_shape)
                WidgetSize.Medium -> ResourceUtils.getDrawable(R.drawable.medium_appwidget_bg_shape)
                WidgetSize.Large -> ResourceUtils.getDrawable(R.drawable.large_appwidget_bg_shape)
            }
        }
        // If bg is null, for example when bgPickedData was absent and a fresh ThemeLayerData was
        // created, the bitmap is computed but not stored.
        themeLayerData.bg?.imgBitmap = bgDefaultDrawable.toBitmap(width = size.width, height = size.height)

        val decorationUrls = themeLayerData.decorationURLs
        val decoration = decorationUrls?.firstOrNull()
        val decorationDrawable = FileCacheManager.getImageDrawable(decoration.processUrl(imageSize), LoadPolicy.Common)
        val decorationBitmapNullable = decorationDrawable?.toBitmap(size.width, size.height)
        // Only the first decoration is kept. If its URL is missing or its image fails to load,
        // both decoration lists are cleared together, so URLs and bitmaps stay aligned.
        if (decoration != null && decorationBitmapNullable != null) {
            themeLayerData.decorationURLs = mutableListOf(decoration)
            themeLayerData.decorationBitmaps = mutableListOf<Bitmap?>(decorationBitmapNullable)
        } else {
            themeLayerData.decorationURLs = null
            themeLayerData.decorationBitmaps = null
        }
        renderWidgetInfo.bgPickedData = themeLayerData

        // All three avatars are rasterized at the same 32dp pixel size.
        val avatarSize = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_32)
        val widgetShare = renderWidgetInfo.widgetShare
        if (!widgetShare?.ownerUser?.avatarURL.isNullOrBlank()) {
            val ownerDrawable = widgetShare?.ownerUser?.avatarURL?.let {
                FileCacheManager.getImageDrawable(it.processUrl(ImageSize.Min), LoadPolicy.Common)
            }
            val avatarBitmap = ownerDrawable?.toBitmap(width = avatarSize, height = avatarSize)
            if (avatarBitmap != null) {
                renderWidgetInfo.widgetShare?.ownerUser?.avatarURLBitmap = avatarBitmap
            }
        }

        val shareWidget = renderWidgetInfo.widgetShare
        // Only the first share user's avatar is loaded; later share users are left untouched.
        if (!shareWidget?.shareUsers?.getOrNull(0)?.user?.avatarURL.isNullOrBlank()) {
            val otherDrawable = shareWidget?.shareUsers?.getOrNull(0)?.user?.avatarURL?.let {
                FileCacheManager.getImageDrawable(it.processUrl(ImageSize.Min), LoadPolicy.Common)
            }
            val avatarBitmap = otherDrawable?.toBitmap(width = avatarSize, height = avatarSize)
            if (avatarBitmap != null) {
                renderWidgetInfo.widgetShare?.shareUsers?.getOrNull(0)?.user?.avatarURLBitmap = avatarBitmap
            }
        }

        // The signed-in account's avatar goes into myAvatarBitmap, separate from the share data.
        if (!AccountInfo.userInfo?.avatarURL.isNullOrBlank()) {
            val otherDrawable = FileCacheManager.getImageDrawable(
                AccountInfo.userInfo?.avatarURL.processUrl(ImageSize.Min),
                LoadPolicy.Common
            )
            val avatarBitmap = otherDrawable?.toBitmap(width = avatarSize, height = avatarSize)
            if (avatarBitmap != null) {
                renderWidgetInfo.myAvatarBitmap = avatarBitmap
            }
        }
    }
}
