/*
 * Picks a renderer by widget code to draw each home-screen app widget. When no renderer applies or
 * rendering fails, it falls back to a plain background sized to the widget, which opens the My
 * Widgets page when tapped. updateAppWidgets finds every widget id for one size's provider and
 * passes each id to updateAppWidget. updateAppWidget starts the core service, loads the widget
 * info if none was given, reports a statistic and then dispatches. The remaining helpers build the
 * deep-link intents and URIs and map widget sizes to render and image sizes, all through the
 * application context.
 */
package app.widget.render

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import app.common2.ResourceUtils
import app.foundation.getApplication
import app.imageloader.ImageSize
import app.imageloader.AppScope
import app.imageloader.roundCornersByRadius
import app.scheme.DeepLinkPage
import com.luck.picture.lib.config.SelectMimeType
import com.melvilia.ala.R
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.widgets.AppWidgetCoreService
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.render.DistanceWidgetRender
import com.melvilia.ala.ui.widgets.render.StepsWidgetRenderer
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.logging.Logger
import model.WidgetCode
import model.WidgetSize
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object WidgetRenderHelper {
    /**
     * Filled once in init with one renderer per listed code. A code with no entry makes
     * findRenderer return null, so that widget gets the default style.
     */
    private val renderers = mutableMapOf<WidgetCode, BaseWidgetRenderer<*>>()

    init {
        renderers[WidgetCode.Pet] = PetWidgetRenderer()
        renderers[WidgetCode.Countdown] = CountdownWidgetRenderer()
        renderers[WidgetCode.Plant] = PlantWidgetRenderer()
        renderers[WidgetCode.DigitalClock] = DigitalClockWidgetRenderer()
        renderers[WidgetCode.ImgShare] = ImgShareWidgetRenderer()
        renderers[WidgetCode.Steps] = StepsWidgetRenderer()
        renderers[WidgetCode.Distance] = DistanceWidgetRender()
        renderers[WidgetCode.Miss] = MissWidgetRender()
        renderers[WidgetCode.State] = StateWidgetRenderer()
    }

    fun updateAppWidgets(widgetSize: WidgetSize) {
        // Each id gets its own coroutine from updateAppWidget, so this loop returns before any
        // widget is drawn, and the updates finish in no fixed order.
        AppScope.launch(Dispatchers.Main) {
            val componentName = WidgetManager.getComponentNameForSize(widgetSize)
            val appWidgetIds = getAppWidgetManager().getAppWidgetIds(componentName)
            appWidgetIds.forEach { appWidgetId ->
                updateAppWidget(widgetSize, appWidgetId)
            }
        }
    }

    fun updateAppWidget(
        widgetSize: WidgetSize,
        appWidgetId: Int,
        lWidgetInfo: BaseWidgetInfo? = null
    ) {
        // Returns at once, because all the work, including the fallback render, happens inside
        // this launched coroutine.
        AppScope.launch {
            // 确保 AppWidgetCoreService 启动
            AppWidgetCoreService.startService(getContext())

            // A passed-in info skips the lookup by id. A null lookup result skips the statistic
            // and reaches the default-style branch below.
            val widgetInfo = lWidgetInfo ?: WidgetManager.getWidgetInfoByAppWidgetId(appWidgetId)

            // 上报 widget_active 统计
            widgetInfo?.let {
                // 1 means sharing is supported and this is a share widget, 2 means supported but
                // not shared, and 3 means not supported.
                val isShareWidget = when {
                    it.isShareWidgetSupported -> if (it.isShareWidget()) 1 else 2
                    else -> 3
                }
                // 1 means a custom background URL is set, 2 means the feature is supported but the
                // URL is null or blank, and 3 means the feature is not supported.
                val isCustomBackground = when {
                    it.isCustomBgImageSupported -> if (it.customBgImageURL.isNullOrBlank()) 2 else 1
                    else -> 3
                }
                // Reported before rendering, so a widget that ends in the default style is still
                // counted as active.
                StatisticsCenter.report(
                    event = "widget_active", params = mapOf(
                        "widget_type" to it.widgetType.value,
                        "widget_code" to it.widgetCode.value,
                        "widget_size" to it.widgetSize.value,
                        "widget_theme_number" to it.widgetThemeNumber,
                        "is_custome_background" to isCustomBackground,
                        "is_share_widget" to isShareWidget,
                    ), true
                )
            }

            val renderer = findRenderer(widgetInfo)

            // The stored size must match the requested size. For example, info saved as Medium
            // with a Small update request falls back to the default style rather than drawing
            // Medium content.
            if (null != renderer && null != widgetInfo && widgetSize == widgetInfo.widgetSize) {
                // A false return means the renderer could not draw the widget, and that case also
                // leads to the default style.
                val ret = renderer.widgetRender(appWidgetId, widgetInfo)
                if (ret) {
                    Logger.info("tag_widget_mgr", "updateAppWidget success, renderer=${renderer}, appWidgetId=${appWidgetId}")
                } else {
                    Logger.warn("tag_widget_mgr", "updateAppWidget fail: use default style, appWidgetId=${appWidgetId}")
                    renderDefault(widgetSize, appWidgetId)
                }
            } else {
                Logger.warn("tag_widget_mgr", "updateAppWidget fail: use default style, appWidgetId=$appWidgetId")
                renderDefault(widgetSize, appWidgetId)
            }
        }
    }

    /**
     * A when expression without an else branch, so adding a WidgetSize fails to compile until
     * this, renderDefault and getWidgetImageSize get a branch.
     */
    fun getSizeConfig(widgetSize: WidgetSize): RenderSize = when (widgetSize) {
        WidgetSize.Small -> RenderSize.Small
        WidgetSize.Medium -> RenderSize.Medium
        WidgetSize.Large -> RenderSize.Large
    }


    private fun findRenderer(info: BaseWidgetInfo?): BaseWidgetRenderer<*>? {
        return info?.let {
            renderers[it.widgetCode]
        }
    }

    /**
     * 无法渲染时使用的默认样式
     */
    fun renderDefault(widgetSize: WidgetSize, appWidgetId: Int) {
        // Supplies the bitmap width, height and corner radius for the fallback background.
        val sizeConfig = getSizeConfig(widgetSize)

        val (remoteViews, defaultBgImg) = when (widgetSize) {
            WidgetSize.Small -> RemoteViews(getContext().packageName, R.layout.layout_small_appwidget) to R.drawable.small_appwidget_bg_shape
            WidgetSize.Medium -> RemoteViews(getContext().packageName, R.layout.layout_medium_appwidget) to R.drawable.medium_appwidget_bg_shape
            WidgetSize.Large -> RemoteViews(getContext().packageName, R.layout.layout_large_appwidget) to R.drawable.large_appwidget_bg_shape
        }

        // The shape drawable is rasterized at the exact render size and then rounded, because
        // RemoteViews takes a bitmap rather than the drawable itself.
        val widgetBgImg = ResourceUtils.getDrawable(defaultBgImg).toBitmap(sizeConfig.width, sizeConfig.height).run { roundCornersByRadius(getContext(), sizeConfig.cornerRadius) }
        remoteViews.setImageViewBitmap(R.id.ivBackground, widgetBgImg)

        remoteViews.setViewVisibility(R.id.widgetHolder, View.VISIBLE)

        // 跳转My Widgets
        val intent = createMyWidgetsIntent(widgetSize, appWidgetId)
        // Using appWidgetId as the request code keeps a separate PendingIntent per widget; Intent
        // matching ignores extras, so without distinct codes widgets would share one.
        // FLAG_UPDATE_CURRENT refreshes the extras, and false makes it immutable.
        val pendingIntent: PendingIntent? = PendingIntentCompat.getActivity(getContext(), appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT, false)
        remoteViews.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)

        // Sends the whole RemoteViews, replacing any layout the widget showed before.
        getAppWidgetManager().updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 创建跳转到My Widgets的Intent
     */
    fun createMyWidgetsIntent(widgetSize: WidgetSize, appWidgetId: Int): Intent {
        return Intent(getContext(), SchemeActivity::class.java).apply {
            val deepLinkData = Uri.Builder().apply {
                scheme("ala")
                authority("com.melvilia.ala")
                path(DeepLinkPage.MyWidgets.path)
                appendQueryParameter("app_open_source", "homeScreenWidget")
            }.build()

            setData(deepLinkData)

            putExtra("widgetSize", widgetSize)
            putExtra("appWidgetId", appWidgetId)
        }
    }

    /**
     * Same scheme and authority as the other links, with the login path and the widget code added
     * as a query parameter.
     */
    fun createLoginUri(widgetCode: WidgetCode): Uri {
        return Uri.Builder().apply {
            scheme("ala")
            authority("com.melvilia.ala")
            path(DeepLinkPage.Login.path)
            appendQueryParameter("app_open_source", "homeScreenWidget")
            appendQueryParameter("app_open_widget_code", widgetCode.value)
        }.build()
    }

    /**
     * Medium and Large both use XL, and only Small uses the smaller L.
     */
    fun getWidgetImageSize(widgetSize: WidgetSize): ImageSize = when (widgetSize) {
        WidgetSize.Small -> ImageSize.L
        WidgetSize.Medium -> ImageSize.XL
        WidgetSize.Large -> ImageSize.XL
    }

    /**
     * showStepsRanking defaults to false, so its extra is written unless the caller passes null.
     * openCustomCameraPage defaults to null, so its extra is left out unless the caller gives a
     * value.
     */
    fun createEditIntent(appWidgetId: Int, widgetInfo: BaseWidgetInfo, showStepsRanking: Boolean? = false, openCustomCameraPage: Boolean? = null): Intent {
        return Intent(getContext(), SchemeActivity::class.java).apply {
            val deepLinkData = Uri.Builder().apply {
                scheme("ala")
                authority("com.melvilia.ala")
                path(DeepLinkPage.EditWidget.path)
                appendQueryParameter("app_open_source", "homeScreenWidget")
                appendQueryParameter("app_open_widget_code", widgetInfo.widgetCode.value)
            }.build()
            setData(deepLinkData)

            // The info travels as a JSON string from BaseWidgetInfo.toJsonString, not as an
            // object.
            putExtra("widgetInfo", BaseWidgetInfo.toJsonString(widgetInfo))
            putExtra("appWidgetId", appWidgetId)
            putExtra("isEditMode", true)
            showStepsRanking?.let { putExtra("showStepsRanking", it) }
            openCustomCameraPage?.let { putExtra("openCustomCameraPage", it) }
            putExtra("enterSource", "homeScreenWidget")
        }
    }

    /**
     * True only while the activity is neither finishing nor destroyed.
     */
    fun isActivityValid(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * The picture selector's image-only mode.
     */
    fun defaultChooseMode(): Int = SelectMimeType.ofImage()

    /**
     * Uses the application context, so this long-lived object holds no reference to an Activity.
     */
    private fun getContext(): Context {
        return getApplication().applicationContext
    }

    /**
     * Looked up again on each call rather than cached.
     */
    private fun getAppWidgetManager(): AppWidgetManager {
        return AppWidgetManager.getInstance(getContext())
    }
}
