/*
 * Renders a countdown home-screen widget as one bitmap and pushes it through RemoteViews.
 * onWidgetRender first tries to fetch fresh config by userWidgetNumber and falls back to the info
 * it was given. fillWidgetBackground then resolves the background and first decoration into
 * bitmaps stored on that info's bgPickedData. It runs before the offscreen view is built, so bind
 * and the edit intent receive already-filled info. An offscreen CountdownWidgetView is then
 * inflated, bound, laid out, drawn with rounded corners and set on the RemoteViews together with a
 * click intent. Any exception is logged and reported as false.
 */
package app.widget.render

import android.app.PendingIntent
import android.graphics.Bitmap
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
import app.common2.ResourceUtils
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.logging.Logger
import model.WidgetCode
import model.WidgetSize
import app.network.toApiErrorInfo
import com.garnera.base.utils.ext.parseColorOrNull
import app.common2.fromJson
import app.common2.toJson
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.view.CountdownWidgetView
import java.io.File
import java.net.URI

class CountdownWidgetRenderer :
    BaseWidgetRenderer<CountdownWidgetInfo>() {

    /**
     * call product render to get config
     */
    private suspend fun countdownRender(userCountdownId: String?): CountdownWidgetInfo? {
        // A null or blank id returns null without calling the service, so the caller keeps its own
        // widget info.
        if (userCountdownId == null || userCountdownId.isBlank()) return null
        // let is inline, so the return inside it exits countdownRender directly when the result is
        // an error or carries no value.
        return renderService.getCountdownWidget(userCountdownId).let { result ->
            val queryResult = result.valueOrNull
            if (result.isError || queryResult == null) {
                Logger.warn("tag_widget_mgr", "countdownRender fail: ${result.toApiErrorInfo()}")
                return null
            }
            // A widget code other than Countdown yields null here, which sends control to the
            // elvis branch below.
            return@let queryResult.let { queryWidget ->
                if (queryWidget.widgetCode != WidgetCode.Countdown) {
                    return@let null
                }
                // Converts the generic widget payload into CountdownWidgetInfo by serializing it
                // to JSON and parsing it back; a null JSON gives null.
                return@let toJson(queryWidget.widget)?.let { json ->
                    fromJson<CountdownWidgetInfo>(json)
                }
            }
        } ?: let {
            // Reached only for a code mismatch or a null conversion, because error results have
            // already returned above.
            Logger.warn("tag_widget_mgr", "countdownRender fail: widgetInfo is null}")
            return@let null
        }
    }

    /**
     * fill widget background Bitmap
     */
    private suspend fun fillWidgetBackground(widgetInfo: CountdownWidgetInfo) {
        // 获取对应样式尺寸的大小
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        // 根据尺寸获取图片大小
        val imgSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)

        // Without user-picked data, a layer is built from the plain background's static URL and
        // color and marked compatible.
        val bgPickedData = widgetInfo.bgPickedData ?: ThemeLayerData(
            bg = ThemeBackground(
                imgURL = widgetInfo.background?.staticURL,
                color = widgetInfo.background?.color
            ),
            compatible = true // 兼容逻辑，表示用户没有点Edit过，既没有bgPickedData，使用默认数据
        )
        // 处理渲染背景图逻辑
        val bgUrl =
            bgPickedData.bg?.customImgURL.let { customImgURLValue ->
                if (customImgURLValue.isNullOrBlank()) {
                    // 尝试继续取 imgURL
                    bgPickedData.bg?.imgURL
                } else {
                    customImgURLValue
                }
            }

        // file URIs are read straight from disk; any other value, null included, is resized by
        // processUrl and fetched through the file cache.
        val bgPath = if (bgUrl?.startsWith("file") == true) {
            with(FileCacheManager) {
                File(URI.create(bgUrl)).toDrawable()
            }
        } else {
            FileCacheManager.getImageDrawable(
                bgUrl.processUrl(imgSize),
                LoadPolicy.Common
            )
        }

        // Fallback chain: loaded image, then a parsed color, then a bundled shape per size; a null
        // or unparseable color moves on to the shape.
        val bgDrawable = bgPath ?: bgPickedData.bg?.color.let { colorString ->
            // 设置了纯色背景
            val colorInt: Int? = colorString.parseColorOrNull()
            if (colorInt != null) {
                ColorDrawable(colorInt)
            } else {
                null
            }
        } ?: run {
            // The when covers every WidgetSize, so this chain always ends in a drawable.
            when (widgetInfo.widgetSize) {
                WidgetSize.Small -> ResourceUtils.getDrawable(R.drawable.small_appwidget_bg_shape)
                WidgetSize.Medium -> ResourceUtils.getDrawable(R.drawable.medium_appwidget_bg_shape)
                WidgetSize.Large -> ResourceUtils.getDrawable(R.drawable.large_appwidget_bg_shape)
            }
        }
        // Rasterized at the size-config dimensions; with a null bg the safe-call assignment is
        // skipped entirely.
        bgPickedData.bg?.imgBitmap = bgDrawable.toBitmap(
            width = sizeConfig.width,
            height = sizeConfig.height
        )
        // 处理装饰物
        val decorationUrl: String? = bgPickedData.decorationURLs?.firstOrNull()
        val decorationDrawable = FileCacheManager.getImageDrawable(
            decorationUrl.processUrl(imgSize),
            LoadPolicy.Common
        )
        // On success the lists are cut down to that single entry; otherwise both are cleared so no
        // stale decoration remains.
        if (decorationUrl != null && decorationDrawable != null) {
            bgPickedData.decorationURLs = mutableListOf(decorationUrl)
            bgPickedData.decorationBitmaps = mutableListOf<Bitmap?>(
                decorationDrawable.toBitmap(
                    width = sizeConfig.width,
                    height = sizeConfig.height
                )
            )
        } else {
            bgPickedData.decorationURLs = null
            bgPickedData.decorationBitmaps = null
        }

        // Written back so bind and the edit intent below see the filled background.
        widgetInfo.bgPickedData = bgPickedData
    }

    override suspend fun onWidgetRender(
        appWidgetId: Int,
        widgetInfo: CountdownWidgetInfo
    ): Boolean {
        // Fresh server config replaces the given info when it can be fetched; otherwise the given
        // info is rendered.
        val newWidgetInfo = countdownRender(
            userCountdownId = widgetInfo.userWidgetNumber
        ) ?: widgetInfo
        // This outer try covers RemoteViews creation and background filling; the inner one covers
        // drawing and the widget update.
        return try {
            val remoteViews = when (newWidgetInfo.widgetSize) {
                // 小尺寸
                WidgetSize.Small -> RemoteViews(context.packageName, R.layout.layout_small_appwidget)
                // 中尺寸
                WidgetSize.Medium -> RemoteViews(context.packageName, R.layout.layout_medium_appwidget)
                // 大尺寸
                WidgetSize.Large -> RemoteViews(context.packageName, R.layout.layout_large_appwidget)
            }

            // 根据尺寸获取对应样式的大小
            val sizeConfig = WidgetRenderHelper.getSizeConfig(newWidgetInfo.widgetSize)

            // 为widget确认背景图
            fillWidgetBackground(newWidgetInfo)

            try {
                // 创建view，只当作一个绘图控件
                val widgetView = CountdownWidgetView(context).apply {
                    // 加载布局
                    inflateLayout(newWidgetInfo.widgetSize, newWidgetInfo.widgetStyle)
                    // 修改前景
                    bind(newWidgetInfo)
                }

                // 创建一个FrameLayout，将我们创建的widgetView当成子View添加进去
                val rootView = FrameLayout(context).apply {
                    addView(
                        widgetView,
                        ViewGroup.LayoutParams(sizeConfig.width, sizeConfig.height)
                    )
                }

                // 对rootView进行measure和layout操作
                rootView.measure(0, 0)
                // measure(0, 0) passes UNSPECIFIED specs, so the frame takes the child's fixed
                // sizeConfig width and height. Layout then gives it real bounds, which
                // drawToBitmap requires.
                rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)

                // Corners are rounded by sizeConfig.cornerRadius before the bitmap is handed to
                // the remote process.
                val widgetBitmap = rootView.drawToBitmap().roundCornersByRadius(context, sizeConfig.cornerRadius)

                // Hides widgetHolder, leaving ivBackground to carry the whole rendered image.
                remoteViews.setViewVisibility(R.id.widgetHolder, View.GONE)
                // 将创建好的Bitmap设置给ImageView
                remoteViews.setImageViewBitmap(R.id.ivBackground, widgetBitmap)

                // 设置点击事件
                val launchAppIntent = WidgetRenderHelper.createEditIntent(appWidgetId, newWidgetInfo)
                // Using appWidgetId as the request code keeps a separate PendingIntent per widget.
                // FLAG_UPDATE_CURRENT refreshes its extras, and false makes it immutable.
                val pendingIntent =
                    PendingIntentCompat.getActivity(
                        context,
                        appWidgetId,
                        launchAppIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT,
                        false
                    )
                // The click target is the whole container, not just the image.
                remoteViews.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)

                // 通过AppWidgetManager更新Widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            } catch (e: Exception) {
                // The rendering failure is logged and reported as false to the caller.
                Logger.error("tag_widget_mgr", "countdown render fail", e)
                return false
            }
            // True is returned only after updateAppWidget has completed.
            return true
        } catch (e: Exception) {
            // Background or RemoteViews failures end here with the same log message and a false
            // result.
            Logger.error("tag_widget_mgr", "countdown render fail", e)
            return false
        }
    }
}
