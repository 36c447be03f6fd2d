/*
 * Renders the distance home-screen widget by drawing a custom view offscreen into a bitmap and
 * pushing that bitmap to the launcher through RemoteViews. When the renderer is created it starts
 * location listening and observes location updates with no lifecycle owner. Each widget id it
 * renders is remembered, so every new location triggers a fresh render of all of them. A render
 * first resolves newer widget info and a login code, then preloads every bitmap the view needs
 * into the model, and only then inflates and binds DistanceWidgetView. Failures are logged and
 * reported as false.
 */
package com.melvilia.ala.ui.widgets.render

import android.graphics.Bitmap
import android.app.PendingIntent
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.ResourceUtils
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.widget.render.BaseWidgetRenderer
import app.widget.render.WidgetRenderHelper
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.res.R
import com.melvilia.ala.ui.distance.DistanceHelper
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.DistanceWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.view.DistanceWidgetView
import app.logging.Logger
import model.WidgetSize
import kotlinx.coroutines.launch

class DistanceWidgetRender : BaseWidgetRenderer<DistanceWidgetInfo>(), Observer<Location> {

    /**
     * Keyed by appWidgetId and filled in onWidgetRender; onChanged only reads the keys and reloads
     * the info itself.
     */
    private val widgetInfoMap = mutableMapOf<Int, DistanceWidgetInfo>()

    /**
     * observeForever ties the observer to no lifecycle, so it stays registered as long as the live
     * data holds it; if the live data already has a value, onChanged runs right away.
     */
    init {
        DistanceHelper.startLocationListening(context)
        DistanceHelper.locationLiveData.observeForever(this)
    }

    /**
     * Mutates widgetInfo in place so that bind can read ready bitmaps. Every image goes through
     * FileCacheManager with LoadPolicy.Common, and a failed load simply leaves that bitmap field
     * untouched, except for decorations, which are cleared.
     */
    private suspend fun fillWidgetBackground(widgetInfo: DistanceWidgetInfo) {
        val widgetViewSize = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val cropType = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // When nothing was picked a new ThemeLayerData is used, and it is stored back below, so
        // bgPickedData is non-null after this call.
        val layer = widgetInfo.bgPickedData ?: ThemeLayerData()

        // Example: no custom image, a together model and no parsable picked color give
        // togetherBackgroundURL; with a valid color such as "#FF0000", layer.bg.imgURL is used
        // instead.
        var customImgURL = layer.bg?.customImgURL
        if (customImgURL.isNullOrBlank()) {
            // together without a picked color: the together background replaces the theme image
            customImgURL = if (widgetInfo.distanceModel?.isTogether == true &&
                widgetInfo.bgPickedData?.bg?.color.parseColorOrNull() == null
            ) {
                widgetInfo.distanceModel?.togetherBackgroundURL
            } else {
                layer.bg?.imgURL
            }
        }
        // cropType matches the image request to the widget size.
        val entryBg = FileCacheManager.getImageDrawable(
            customImgURL.processUrl(cropType),
            LoadPolicy.Common
        )
        // Fallback order: cached image, then the picked color, then the size-specific shape. Every
        // source is scaled to widgetViewSize.width x widgetViewSize.height.
        layer.bg?.imgBitmap = (entryBg
            ?: widgetInfo.bgPickedData?.bg?.color.parseColorOrNull()?.let { ColorDrawable(it) }
            ?: when (widgetInfo.widgetSize) {
                WidgetSize.Small -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.small_appwidget_bg_shape)
                WidgetSize.Medium -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.medium_appwidget_bg_shape)
                WidgetSize.Large -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.large_appwidget_bg_shape)
            }).toBitmap(widgetViewSize.width, widgetViewSize.height)

        // Only the first decoration is used, and the lists are cut down to that single entry.
        val decorationUrl = layer.decorationURLs?.firstOrNull()
        val decorationDrawable = FileCacheManager.getImageDrawable(
            decorationUrl.processUrl(cropType),
            LoadPolicy.Common
        )
        // Both the URL and the loaded drawable must exist; otherwise both lists are nulled so no
        // stale decoration bitmap stays in the layer.
        if (decorationUrl != null && decorationDrawable != null) {
            layer.decorationURLs = mutableListOf(decorationUrl)
            layer.decorationBitmaps = mutableListOf<Bitmap?>(
                decorationDrawable.toBitmap(widgetViewSize.width, widgetViewSize.height)
            )
        } else {
            layer.decorationURLs = null
            layer.decorationBitmaps = null
        }

        widgetInfo.bgPickedData = layer

        // The owner avatar is scaled to a 32dp square; a blank URL or failed load keeps any
        // earlier bitmap.
        widgetInfo.widgetShare?.ownerUser?.avatarURL
            ?.takeIf { it.isNotBlank() }
            ?.let { url ->
                FileCacheManager.getImageDrawable(url.processUrl(ImageSize.Min), LoadPolicy.Common)
                    ?.let { drawable ->
                        val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
                        widgetInfo.widgetShare?.ownerUser?.avatarURLBitmap =
                            drawable.toBitmap(size, size)
                    }
            }

        // Only the first share user gets an avatar bitmap.
        widgetInfo.widgetShare?.shareUsers?.getOrNull(0)?.user?.avatarURL
            ?.takeIf { it.isNotBlank() }
            ?.let { url ->
                FileCacheManager.getImageDrawable(url.processUrl(ImageSize.Min), LoadPolicy.Common)
                    ?.let { drawable ->
                        val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
                        widgetInfo.widgetShare?.shareUsers?.getOrNull(0)?.user?.avatarURLBitmap =
                            drawable.toBitmap(size, size)
                    }
            }

        // This is a separate small 32dp copy of the together background, apart from the full-size
        // background chosen above.
        widgetInfo.distanceModel?.togetherBackgroundURL?.takeIf { it.isNotBlank() }?.let { url ->
            FileCacheManager.getImageDrawable(url.processUrl(ImageSize.Min), LoadPolicy.Common)
                ?.let { drawable ->
                    val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
                    widgetInfo.distanceModel?.togetherBackgroundURLBitmap =
                        drawable.toBitmap(size, size)
                }
        }

        // Set on every call whenever distanceModel exists, whatever the users' own avatars are.
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_32).also {
            widgetInfo.distanceModel?.avatarDefaultBitmap =
                ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.icon_avatar_default)
                    .toBitmap(it, it)
        }

        // Null users are dropped; the index is unused. Avatar and icon are loaded independently,
        // so a user can end up with one and not the other.
        widgetInfo.distanceModel?.users?.filterNotNull()?.forEachIndexed { _, userModel ->
            userModel.avatarURL
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    FileCacheManager.getImageDrawable(url.processUrl(ImageSize.Min), LoadPolicy.Common)?.let { drawable ->
                        val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
                        userModel.avatarURLBitmap = drawable.toBitmap(size, size)
                    }
                }
            userModel.iconURL
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    FileCacheManager.getImageDrawable(url.processUrl(ImageSize.Min), LoadPolicy.Common)?.let { drawable ->
                        val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_32)
                        userModel.iconURLBitmap = drawable.toBitmap(size, size)
                    }
                }
        }
    }

    /**
     * The info is recorded before any check, so even a render that fails or returns early is
     * retried on the next location update. Returns true only after updateAppWidget has run.
     */
    override suspend fun onWidgetRender(appWidgetId: Int, widgetInfo: DistanceWidgetInfo): Boolean {
        widgetInfoMap[appWidgetId] = widgetInfo
        val userWidgetNumber = widgetInfo.userWidgetNumber
        // The pair holds a login code and possibly newer info; when the call yields null, the info
        // passed in is rendered and loginState stays null.
        val renderInfoAndCode = getRenderWidgetInfoAndCode<DistanceWidgetInfo>(userWidgetNumber)
        val loginState = renderInfoAndCode?.first
        val newWidgetInfo = renderInfoAndCode?.second ?: widgetInfo
        return try {
            val remoteViews = when (newWidgetInfo.widgetSize) {
                WidgetSize.Small -> RemoteViews(context.packageName, com.melvilia.ala.R.layout.layout_small_appwidget)
                WidgetSize.Medium -> RemoteViews(
                    context.packageName,
                    com.melvilia.ala.R.layout.layout_medium_appwidget
                )
                WidgetSize.Large -> RemoteViews(context.packageName, com.melvilia.ala.R.layout.layout_medium_appwidget)
            }
            // if code == 20040, show not login layout and not set click event
            if (loginState == 20040) {
                remoteViews.setViewVisibility(com.melvilia.ala.R.id.widgetHolder, View.VISIBLE)
                return false
            }

            // A blank or null widget number stops the render with false before any image work.
            if (userWidgetNumber.isNullOrBlank()) {
                remoteViews.setViewVisibility(com.melvilia.ala.R.id.widgetHolder, View.VISIBLE)
                return false
            }
            val widgetViewSize = WidgetRenderHelper.getSizeConfig(newWidgetInfo.widgetSize)
            // Must run before bind, which reads the bitmaps this step fills.
            fillWidgetBackground(newWidgetInfo)
            val customLayout = DistanceWidgetView(context)
            customLayout.inflateLayout(newWidgetInfo.widgetSize, newWidgetInfo.widgetStyle)
            customLayout.bind(newWidgetInfo)
            val containerView = FrameLayout(context).apply {
                addView(customLayout, ViewGroup.LayoutParams(widgetViewSize.width, widgetViewSize.height))
                // measure(0, 0) is UNSPECIFIED, so the size comes from the
                // LayoutParams width/height; the layout call is needed because drawToBitmap
                // throws on a view that has not been laid out.
                measure(0, 0)
                layout(0, 0, measuredWidth, measuredHeight)
            }
            // Corners are rounded with the radius from the same size config used for the view.
            val bitmap = containerView.drawToBitmap()
                .roundCornersByRadius(context, widgetViewSize.cornerRadius)
            // On a successful render the holder is hidden and the image view shows the drawn
            // widget.
            remoteViews.setViewVisibility(com.melvilia.ala.R.id.widgetHolder, View.GONE)
            remoteViews.setImageViewBitmap(com.melvilia.ala.R.id.ivBackground, bitmap)
            val editIntent =
                WidgetRenderHelper.createEditIntent(appWidgetId, newWidgetInfo)
            // Using appWidgetId as the request code gives each widget its own PendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one, and the final false
            // requests an immutable intent.
            val openPendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId,
                editIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            remoteViews.setOnClickPendingIntent(com.melvilia.ala.R.id.widgetContainer, openPendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return true
        } catch (throwable: Exception) {
            Logger.error("tag_widget_mgr", "steps render fail", throwable)
            return false
        }
    }

    /**
     * The location value itself is not read here; each tracked widget is re-rendered from info
     * reloaded through WidgetManager, one coroutine per id in AppScope, and ids whose info is not
     * a DistanceWidgetInfo are skipped.
     */
    override fun onChanged(value: Location) {
        for (key in widgetInfoMap.keys) {
            if (widgetInfoMap[key] != null) {
                AppScope.launch {
                    val widgetInfo = WidgetManager.getWidgetInfoByAppWidgetId(key)
                    if (widgetInfo is DistanceWidgetInfo)
                        onWidgetRender(key, widgetInfo)
                }
            }
        }
    }

}
