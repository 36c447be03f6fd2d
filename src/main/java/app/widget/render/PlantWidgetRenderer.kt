/*
 * Renders the plant home-screen widget into RemoteViews. onWidgetRender checks login, resolves a
 * plant number, fetches plant render data with retries and downloads its images in parallel.
 * setPlantWidgetView then sends a full updateAppWidget that lays down the background, clears every
 * image slot and sets the click intent. Only if that succeeds do setPlantBackgroundImages and
 * setPlantPropImages send partial updates on top. The downloaded bitmaps are stored on the
 * plantMod object for the later set methods to read, and a Medium size throws inside each set
 * method, where it is caught and logged.
 */
package app.widget.render

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import app.account.AccountInfo
import app.common2.ResourceUtils
import app.config.AppViewModel
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadBitmapSuspend
import app.imageloader.roundCornersByRadius
import app.imageloader.setQueryParameters
import app.logging.Logger
import app.scheme.DeepLinkPage
import app.scheme.SchemeHandler
import enums.PlantBreed
import model.WidgetCode
import model.WidgetSize
import com.garnera.base.utils.ext.getLayoutInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutPlantWidgetItemViewBinding
import com.melvilia.ala.databinding.LayoutPlantWidgetLargeEmptyViewBinding
import com.melvilia.ala.databinding.LayoutPlantWidgetSmallEmptyViewBinding
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlantInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.util.Collections

internal class PlantWidgetRenderer : BaseWidgetRenderer<PlantWidgetInfo>() {

    /**
     * The result reflects only the full view update; failures in the two partial updates are
     * logged but don't change it. When plant info can't be fetched it returns true without
     * touching the widget.
     */
    override suspend fun onWidgetRender(appWidgetId: Int, widgetInfo: PlantWidgetInfo): Boolean {
        val userInfo = AccountInfo.userInfo
        // A missing user or empty authorization shows the size's empty view with a not-logged-in
        // tip, and a click opens the login uri rather than a plant page.
        if (userInfo == null || AccountInfo.hasEmptyAuthorization()) {
            Logger.d("tag_widget_mgr", "plantRender: user not login")
            return setPlantWidgetView(appWidgetId, widgetInfo, emptyViewBinder = {
                it.findViewById<TextView>(R.id.tvEmptyTips)?.text =
                    ResourceUtils.getString(R.string.text_user_not_login)
            }, uri = WidgetRenderHelper.createLoginUri(WidgetCode.Plant))
        }

        var plantNumber = widgetInfo.plantNumber
        // Fallback when the widget has no stored number: take the first user plant whose breed
        // matches the widget's, e.g. plants [A with breed Y, B with breed X and number "12"] and
        // widget breed X give "12"; no match or null plants leaves it blank.
        if (plantNumber.isNullOrBlank()) {
            plantNumber =
                userInfo.plants?.firstOrNull { it.plantBreed == widgetInfo.plantBreed }?.plantNumber
        }
        if (plantNumber.isNullOrBlank()) {
            Logger.d("tag_widget_mgr", "plantRender: plantNumber is empty")
            // buildClickUri reads widgetInfo, whose plantNumber is still blank here, so for a
            // non-Christmas-tree breed the click goes to plantHome.
            return setPlantWidgetView(appWidgetId, widgetInfo, emptyViewBinder = {
                it.findViewById<TextView>(R.id.tvEmptyTips)?.text =
                    ResourceUtils.getString(R.string.text_user_not_plant)
            }, uri = buildClickUri(widgetInfo))
        }

        // Null after every attempt in getWidgetPlantInfo ends the render here, leaving whatever
        // the widget showed before.
        val widgetPlantInfo =
            getWidgetPlantInfo(plantNumber, widgetInfo.widgetSize) ?: run {
                Logger.w("tag_widget_mgr", "plantRender: getPlantWidgetRenderInfo fail")
                return true
            }
        Logger.d("tag_widget_mgr", "plantRender: getPlantWidgetRenderInfo widgetPlantInfo=${widgetPlantInfo}")
        // Must finish before setPlantWidgetView, which reads plantMod.bgBitmap, and before the
        // partial updates, which read plantBitmaps and propBitmaps.
        downloadPlantImages(widgetInfo.widgetSize, widgetPlantInfo)
        val plantRendered =
            setPlantWidgetView(appWidgetId, widgetInfo, widgetPlantInfo, uri = buildClickUri(widgetInfo))
        // The partial updates build on the full update's layout, so both are skipped if
        // setPlantWidgetView failed.
        if (plantRendered) {
            setPlantBackgroundImages(appWidgetId, widgetInfo, widgetPlantInfo)
        }
        if (plantRendered) {
            setPlantPropImages(appWidgetId, widgetInfo, widgetPlantInfo)
        }
        return plantRendered
    }

    /**
     * Writes bgBitmap, plantBitmaps and propBitmaps onto info.plantMod. coroutineScope returns
     * only after every async child finishes, and an exception thrown by any load cancels the
     * remaining loads and propagates to onWidgetRender.
     */
    private suspend fun downloadPlantImages(
        widgetSize: WidgetSize,
        info: WidgetPlantInfo
    ) = coroutineScope {
        val widgetViewSize = WidgetRenderHelper.getSizeConfig(widgetSize)
        val cropType: ImageSize = WidgetRenderHelper.getWidgetImageSize(widgetSize)

        // Without plantMod nothing is downloaded; the default background drawable is then used and
        // the image slots stay hidden.
        val plantMod = info.plantMod ?: return@coroutineScope
        run {
            val bgURL = plantMod.bgURL ?: ""
            if (bgURL.isNotBlank()) {
                // The background is loaded on its own before the two lists, at the widget's
                // configured width and height.
                plantMod.bgBitmap = withContext(Dispatchers.IO) {
                    loadBitmapSuspend(
                        context = context,
                        url = bgURL,
                        imageSize = cropType,
                        overrideWidth = widgetViewSize.width,
                        overrideHeight = widgetViewSize.height,
                        cornerType = CornerType.NONE
                    )
                }
            }
        }

        val plantURLs = plantMod.plantURLs ?: listOf()
        if (plantURLs.isNotEmpty()) {
            // Synchronized because several IO coroutines add to it at once. Entries follow
            // completion order, not URL order, and null loads are dropped, so three URLs with one
            // failure give two bitmaps.
            val imageBitmaps = Collections.synchronizedList(mutableListOf<Bitmap>())
            plantURLs.map {
                async(Dispatchers.IO) {
                    val bitmap = loadBitmapSuspend(
                        context = context,
                        url = it,
                        imageSize = cropType,
                        overrideWidth = widgetViewSize.width,
                        overrideHeight = widgetViewSize.height,
                        cornerType = CornerType.NONE
                    )
                    if (bitmap != null) {
                        imageBitmaps.add(bitmap)
                    }
                }
            }.forEach { it.await() }
            // Assigned even when every load failed, leaving an empty list that
            // setPlantBackgroundImages treats like no images.
            plantMod.plantBitmaps = imageBitmaps
        }

        val props = plantMod.props ?: listOf()
        // No props means propBitmaps is left as it was and setPlantPropImages hides the prop image
        // when it is null or empty.
        if (props.isEmpty()) return@coroutineScope
        val imageBitmaps = Collections.synchronizedList(mutableListOf<Bitmap>())
        props.map {
            async(Dispatchers.IO) {
                val bitmap = loadBitmapSuspend(
                    context = context,
                    url = it,
                    imageSize = cropType,
                    overrideWidth = widgetViewSize.width,
                    overrideHeight = widgetViewSize.height,
                    cornerType = CornerType.NONE
                )
                if (bitmap != null) {
                    imageBitmaps.add(bitmap)
                }
            }
        }.forEach { it.await() }
        plantMod.propBitmaps = imageBitmaps
    }

    /**
     * Christmas-tree plants open the configured mini-app URL, or, when that is blank, the H5
     * deep-link page with the configured H5 URL as its url parameter. Other breeds open the plant
     * room for a known number, or plant home otherwise.
     */
    private fun buildClickUri(info: PlantWidgetInfo): Uri {
        val uri = if (info.plantBreed == PlantBreed.ChristmasTree.value) {
            val christmasUrl = AppViewModel.appConfigInfo?.miniApp?.christmas.orEmpty()
            if (christmasUrl.isNotBlank()) {
                Uri.parse(christmasUrl)
            } else {
                val christmasH5URL =
                    AppViewModel.appConfigInfo?.h5URLs?.christmasH5URL.orEmpty()
                Uri.Builder().scheme("ala")
                    .authority("com.melvilia.ala")
                    .path(DeepLinkPage.H5.path)
                    .appendQueryParameter("url", URLEncoder.encode(christmasH5URL))
                    .build()
            }
        } else {
            val plantNumber = info.plantNumber
            if (plantNumber.isNullOrBlank()) {
                SchemeHandler.buildUri("plantHome", emptyMap())
            } else {
                SchemeHandler.buildUri(
                    "plantRoom",
                    mapOf("plantNumber" to plantNumber)
                )
            }
        }
        // Every click uri carries the same source parameters, so the opened page can tell the
        // launch came from this widget.
        return uri.setQueryParameters(
            mapOf(
                "app_open_source" to "homeScreenWidget",
                "app_open_widget_code" to WidgetCode.Plant.value
            )
        )
    }

    private fun createClickIntent(
        context: Context,
        uri: Uri,
        appWidgetId: Int,
        info: PlantWidgetInfo
    ): PendingIntent? {
        // SchemeActivity receives the target uri as data plus the widget id and the serialized
        // widget info as extras.
        val intent = Intent(context, SchemeActivity::class.java).apply {
            data = uri
            putExtra("appWidgetId", appWidgetId)
            putExtra("widgetInfo", BaseWidgetInfo.toJsonString(info))
        }
        // Using appWidgetId as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces that intent's extras on each render. The false argument
        // requests an immutable PendingIntent.
        return PendingIntentCompat.getActivity(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
            false
        )
    }

    private suspend fun getWidgetPlantInfo(
        plantNumber: String,
        widgetSize: WidgetSize
    ): WidgetPlantInfo? {
        // Up to 3 attempts, waiting 1s before each retry
        var count = 3
        while (true) {
            // Traced: attempt one runs without delay and count drops 3 to 2; attempts two and
            // three wait first, and when count reaches 0 the last result is returned, null if it
            // was an error.
            if (count != 3) {
                delay(1000)
            }
            val result = renderService.getPlantInfo(
                mutableMapOf<String, Any?>(
                    "plantNumber" to plantNumber,
                    "widgetSize" to widgetSize.value
                )
            )
            count--
            if (!result.isError || count <= 0) {
                return result.valueOrNull
            }
        }
    }

    /**
     * Sent as a partial update, so only the plant image views change. With no bitmaps both image
     * views are hidden, one bitmap goes into ivPlantImage, and two or more each become an item
     * view inside vfPlantImages.
     */
    private fun setPlantBackgroundImages(
        appWidgetId: Int,
        input: PlantWidgetInfo,
        info: WidgetPlantInfo
    ) {
        try {
            val remoteViews = when (input.widgetSize) {
                WidgetSize.Small -> {
                    RemoteViews(context.packageName, R.layout.layout_plant_small_appwidget)
                }

                WidgetSize.Medium -> throw IllegalArgumentException("plant widget not supported medium size")

                WidgetSize.Large -> {
                    RemoteViews(context.packageName, R.layout.layout_plant_large_appwidget)
                }
            }
            val plantBitmaps = info.plantMod?.plantBitmaps
            if (plantBitmaps.isNullOrEmpty()) {
                remoteViews.setViewVisibility(R.id.vfPlantImages, View.GONE)
                // Children added to vfPlantImages by an earlier render would otherwise stay in
                // place.
                remoteViews.removeAllViews(R.id.vfPlantImages)
                remoteViews.setViewVisibility(R.id.ivPlantImage, View.GONE)
                remoteViews.setImageViewBitmap(R.id.ivPlantImage, null)
            } else if (plantBitmaps.size == 1) {
                remoteViews.setViewVisibility(R.id.vfPlantImages, View.GONE)
                remoteViews.removeAllViews(R.id.vfPlantImages)
                remoteViews.setViewVisibility(R.id.ivPlantImage, View.VISIBLE)
                remoteViews.setImageViewBitmap(R.id.ivPlantImage, plantBitmaps[0])
            } else {
                remoteViews.setViewVisibility(R.id.ivPlantImage, View.GONE)
                remoteViews.setImageViewBitmap(R.id.ivPlantImage, null)
                remoteViews.setViewVisibility(R.id.vfPlantImages, View.VISIBLE)
                // Cleared before adding, so repeated renders don't stack item views from earlier
                // runs.
                remoteViews.removeAllViews(R.id.vfPlantImages)
                plantBitmaps.forEach {
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_plant_widget_item_view
                    ).apply {
                        setImageViewBitmap(R.id.ivItemImage, it)
                    }.also { itemView ->
                        remoteViews.addView(R.id.vfPlantImages, itemView)
                    }
                }
            }
            // A partial update keeps the background and click intent set by setPlantWidgetView.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } catch (e: Exception) {
            Logger.e("tag_widget_mgr", "setPlantBackgroundImages fail", e)
        }
    }

    /**
     * All prop bitmaps are merged into one image off-screen and shown in ivPropImages, with
     * rounded corners from the size config.
     */
    private fun setPlantPropImages(
        appWidgetId: Int,
        input: PlantWidgetInfo,
        info: WidgetPlantInfo
    ) {
        try {
            val remoteViews = when (input.widgetSize) {
                WidgetSize.Small -> {
                    RemoteViews(context.packageName, R.layout.layout_plant_small_appwidget)
                }

                WidgetSize.Medium -> throw IllegalArgumentException("plant widget not supported medium size")

                WidgetSize.Large -> {
                    RemoteViews(context.packageName, R.layout.layout_plant_large_appwidget)
                }
            }
            val sizeConfig = WidgetRenderHelper.getSizeConfig(input.widgetSize)
            val propBitmaps = info.plantMod?.propBitmaps
            if (propBitmaps.isNullOrEmpty()) {
                remoteViews.setViewVisibility(R.id.ivPropImages, View.GONE)
                remoteViews.setImageViewBitmap(R.id.ivPropImages, null)
            } else {
                val frameLayout = FrameLayout(context)
                // Each prop fills its match_parent item view inside the same FrameLayout, so later
                // props are drawn over earlier ones.
                propBitmaps.forEach {
                    val itemBinding = LayoutPlantWidgetItemViewBinding.inflate(
                        context.getLayoutInflater(),
                        null,
                        false
                    )
                    itemBinding.imageView.setImageBitmap(it)
                    itemBinding.root.layoutParams =
                        ViewGroup.LayoutParams(-1, -1)
                    frameLayout.addView(itemBinding.root)
                }

                // The outer frame fixes the inner frame at the widget's width and height;
                // measuring with UNSPECIFIED lets it take that child size, and the layout call
                // gives it real bounds, which drawToBitmap needs.
                val frameLayout2 = FrameLayout(context)
                frameLayout2.addView(
                    frameLayout,
                    ViewGroup.LayoutParams(sizeConfig.width, sizeConfig.height)
                )
                frameLayout2.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                frameLayout2.layout(
                    0,
                    0,
                    frameLayout2.measuredWidth,
                    frameLayout2.measuredHeight
                )

                val bitmap = frameLayout2.drawToBitmap()
                val decorated = bitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
                remoteViews.setViewVisibility(R.id.ivPropImages, View.VISIBLE)
                remoteViews.setImageViewBitmap(R.id.ivPropImages, decorated)
            }
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } catch (e: Exception) {
            Logger.e("tag_widget_mgr", "setPlantPropImages fail", e)
        }
    }

    /**
     * Builds the whole widget in one updateAppWidget call. Each size has its own layout and
     * default background drawable. It returns false on any exception, including the Medium case,
     * which makes onWidgetRender skip both partial updates.
     */
    private fun setPlantWidgetView(
        appWidgetId: Int,
        input: PlantWidgetInfo,
        info: WidgetPlantInfo? = null,
        emptyViewBinder: ((View) -> Unit)? = null,
        uri: Uri
    ): Boolean {
        try {
            val (remoteViews, defaultBgResId) = when (input.widgetSize) {
                WidgetSize.Small -> {
                    val remoteViews =
                        RemoteViews(context.packageName, R.layout.layout_plant_small_appwidget)
                    remoteViews to R.drawable.plant_widget_bg_small
                }

                WidgetSize.Medium -> throw IllegalArgumentException("plant widget not supported medium size")

                WidgetSize.Large -> {
                    val remoteViews =
                        RemoteViews(context.packageName, R.layout.layout_plant_large_appwidget)
                    remoteViews to R.drawable.plant_widget_bg_large
                }
            }
            val sizeConfig = WidgetRenderHelper.getSizeConfig(input.widgetSize)

            // A downloaded background is scaled to exactly the widget size. Otherwise the default
            // drawable is rendered at that size.
            val bgBitmap = info?.plantMod?.bgBitmap?.run {
                Bitmap.createScaledBitmap(
                    this,
                    sizeConfig.width,
                    sizeConfig.height,
                    true
                )
            } ?: ResourceUtils.getDrawable(defaultBgResId)
                .toBitmap(width = sizeConfig.width, height = sizeConfig.height)

            val decorated = bgBitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
            remoteViews.setImageViewBitmap(R.id.ivPlantBackground, decorated)
            // Every image slot is reset, so images from an earlier render don't linger; the
            // partial updates or the empty view fill them again.
            remoteViews.setViewVisibility(R.id.vfPlantImages, View.GONE)
            remoteViews.removeAllViews(R.id.vfPlantImages)
            remoteViews.setViewVisibility(R.id.ivPlantImage, View.GONE)
            remoteViews.setImageViewBitmap(R.id.ivPlantImage, null)
            remoteViews.setViewVisibility(R.id.ivPropImages, View.GONE)
            remoteViews.setImageViewBitmap(R.id.ivPropImages, null)
            // Inflated empty views can't be placed in RemoteViews directly, so the empty view is
            // drawn to a bitmap. The binder sets the tip text before measuring, so the text
            // appears in the drawn bitmap.
            if (emptyViewBinder != null) {
                val emptyView = when (input.widgetSize) {
                    WidgetSize.Small -> {
                        LayoutPlantWidgetSmallEmptyViewBinding.inflate(
                            context.getLayoutInflater(),
                            null,
                            false
                        ).root
                    }

                    WidgetSize.Medium -> throw IllegalArgumentException("plant widget not supported medium size")

                    WidgetSize.Large -> {
                        LayoutPlantWidgetLargeEmptyViewBinding.inflate(
                            context.getLayoutInflater(),
                            null,
                            false
                        ).root
                    }
                }
                emptyViewBinder(emptyView)
                // Sized, measured and laid out the same way as the prop composite before drawing.
                val frameLayout = FrameLayout(context)
                frameLayout.addView(
                    emptyView,
                    ViewGroup.LayoutParams(sizeConfig.width, sizeConfig.height)
                )
                frameLayout.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                frameLayout.layout(
                    0,
                    0,
                    frameLayout.measuredWidth,
                    frameLayout.measuredHeight
                )
                val bitmap = frameLayout.drawToBitmap()

                val decorated = bitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
                // The empty state reuses the ivPlantImage slot that was just cleared.
                remoteViews.setViewVisibility(R.id.ivPlantImage, View.VISIBLE)
                remoteViews.setImageViewBitmap(R.id.ivPlantImage, decorated)
            }
            val intent = createClickIntent(context, uri, appWidgetId, input)
            // The whole widget root is clickable and opens the given uri through SchemeActivity.
            remoteViews.setOnClickPendingIntent(R.id.rootView, intent)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return true
        } catch (e: Exception) {
            Logger.e("tag_widget_mgr", "setPlantWidgetView fail", e)
            return false
        }
    }
}
