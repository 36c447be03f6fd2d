/*
 * Renders step-count home-screen widgets as a single bitmap inside RemoteViews, and re-renders
 * them when the step count observed from HealthHelper changes. onWidgetRender records each widget
 * id in widgetInfos and resolves which info to draw. It then loads background, decoration and
 * avatar bitmaps onto that info through fillWidgetBackground. Next it inflates and binds a
 * StepsWidgetView, lays it out off screen, and draws it to a rounded bitmap. Finally it pushes
 * that bitmap with an edit click intent. refreshAllWidgets walks the recorded ids, so only widgets
 * that have passed through onWidgetRender at least once receive step updates.
 */
package com.melvilia.ala.ui.widgets.render

import android.graphics.Bitmap
import android.app.PendingIntent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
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
import app.fitness.HealthHelper
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.logging.Logger
import model.WidgetSize
import app.widget.render.BaseWidgetRenderer
import app.widget.render.WidgetRenderHelper
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.res.R
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.StepsWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.view.StepsWidgetView
import kotlinx.coroutines.launch

class StepsWidgetRenderer : BaseWidgetRenderer<StepsWidgetInfo>(), Observer<Int> {

    /**
     * Keyed by appWidgetId; only refreshAllWidgets reads it, and only its keys decide which
     * widgets are re-rendered; nothing in this class removes entries.
     */
    val widgetInfos = mutableMapOf<Int, StepsWidgetInfo>()

    init {
        // observeForever has no lifecycle owner, so this renderer stays registered until
        // removeObserver is called; if the LiveData already holds a value, onChanged fires right
        // away.
        HealthHelper.stepCountUpdates.observeForever(this)
    }

    override fun onChanged(value: Int) {
        refreshAllWidgets(value)
    }

    fun refreshAllWidgets(value: Int) {
        // Each id gets its own coroutine in AppScope, so renders run independently and one slow or
        // failing widget does not hold up the others.
        widgetInfos.keys.forEach { appWidgetId ->
            widgetInfos[appWidgetId]?.let {
                AppScope.launch {
                    (WidgetManager.getWidgetInfoByAppWidgetId(appWidgetId) as? StepsWidgetInfo)?.run {
                        onWidgetRender(appWidgetId, this)
                    }
                }
            }
        }
    }

    override suspend fun onWidgetRender(
        appWidgetId: Int,
        widgetInfo: StepsWidgetInfo
    ): Boolean {
        // Recorded before any early return, so even a widget that fails to render is retried on
        // the next step-count change.
        widgetInfos[appWidgetId] = widgetInfo
        // The pair's first value is compared as a theme id below, and its second replaces
        // widgetInfo as the data to draw when present.
        val renderResult = getRenderWidgetInfoAndCode<StepsWidgetInfo>(widgetInfo.userWidgetNumber)
        val aidThemeId = renderResult?.first
        val stepsInfo = renderResult?.second ?: widgetInfo
        var remoteViews: RemoteViews? = null
        try {
            remoteViews = when (stepsInfo.widgetSize) {
                WidgetSize.Small -> RemoteViews(context.packageName, com.melvilia.ala.R.layout.layout_steps_small_appwidget)
                WidgetSize.Medium -> RemoteViews(context.packageName, com.melvilia.ala.R.layout.layout_steps_medium_appwidget)
                WidgetSize.Large -> RemoteViews(context.packageName, com.melvilia.ala.R.layout.layout_steps_large_appwidget)
            }
            // Both early returns build RemoteViews but never pass them to updateAppWidget, so the
            // widget on screen stays as it was and the caller gets false.
            if (aidThemeId == 20040) {
                remoteViews.setViewVisibility(
                    com.melvilia.ala.R.id.widgetHolder, View.VISIBLE
                )
                return false
            }
            // This checks the passed widgetInfo, not the resolved stepsInfo.
            if (widgetInfo.userWidgetNumber.isNullOrBlank()) {
                remoteViews.setViewVisibility(
                    com.melvilia.ala.R.id.widgetHolder, View.VISIBLE
                )
                return false
            }
            val renderSize = WidgetRenderHelper.getSizeConfig(stepsInfo.widgetSize)
            // This must run before bind, because it stores the background, decoration and avatar
            // bitmaps on stepsInfo, and the view binds those bitmaps.
            fillWidgetBackground(stepsInfo)

            val widgetView = StepsWidgetView(context)
            widgetView.inflateLayout(widgetSize = stepsInfo.widgetSize, widgetStyle = stepsInfo.widgetStyle)
            widgetView.bind(stepsInfo)

            // The fixed LayoutParams make FrameLayout measure the child exactly at renderSize even
            // under UNSPECIFIED specs, and layout() is needed because drawToBitmap throws on a
            // view that has not been laid out.
            val container = FrameLayout(context)
            container.addView(
                widgetView,
                ViewGroup.LayoutParams(renderSize.width, renderSize.height)
            )
            container.measure(UNSPECIFIED, UNSPECIFIED)
            container.layout(0, 0, container.measuredWidth, container.measuredHeight)
            val cornerRadius = renderSize.cornerRadius
            // The whole widget becomes one image, with corners rounded by the size's cornerRadius.
            val bitmap = container.drawToBitmap().roundCornersByRadius(context, cornerRadius)
            // Hiding widgetHolder leaves only the drawn bitmap in ivBackground visible, the
            // opposite of the early-return paths.
            remoteViews.setViewVisibility(com.melvilia.ala.R.id.widgetHolder, View.GONE)
            remoteViews.setImageViewBitmap(com.melvilia.ala.R.id.ivBackground, bitmap)
            val intent = WidgetRenderHelper.createEditIntent(appWidgetId, stepsInfo, true)
            // Using appWidgetId as the request code keeps a separate PendingIntent per widget, and
            // FLAG_UPDATE_CURRENT refreshes its extras on each render.
            val pendingIntent = PendingIntentCompat.getActivity(
                context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT, false
            )
            remoteViews.setOnClickPendingIntent(com.melvilia.ala.R.id.widgetContainer, pendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return true
        } catch (e: Exception) {
            // Any exception while loading, binding or drawing is logged and turns into a false
            // result.
            Logger.e("tag_widget_mgr", "steps render fail", e)
        }
        return false
    }

    private suspend fun fillWidgetBackground(stepsInfo: StepsWidgetInfo) {
        val renderSize = WidgetRenderHelper.getSizeConfig(stepsInfo.widgetSize)
        val imgSize = WidgetRenderHelper.getWidgetImageSize(stepsInfo.widgetSize)
        // A missing bgPickedData is replaced by a new ThemeLayerData, which is written back to
        // stepsInfo further down.
        val pickedData = stepsInfo.bgPickedData ?: ThemeLayerData()
        // load background
        var bgUrl = pickedData.bg?.customImgURL
        // A custom image URL takes precedence over the theme image; a blank value counts as
        // missing.
        if (bgUrl.isNullOrBlank()) {
            bgUrl = pickedData.bg?.imgURL
        }
        var bgDrawable = FileCacheManager.getImageDrawable(bgUrl.processUrl(imgSize), LoadPolicy.Common)
        // Fallback order is loaded image, then parsed color, then the size-specific shape
        // drawable.
        if (bgDrawable == null) {
            val bgColor = stepsInfo.bgPickedData?.bg?.color
            val value = bgColor.parseColorOrNull()
            if (value != null) {
                bgDrawable = ColorDrawable(value)
            } else {
                bgDrawable = when (stepsInfo.widgetSize) {
                    WidgetSize.Small -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.small_appwidget_bg_shape)
                    WidgetSize.Medium -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.medium_appwidget_bg_shape)
                    WidgetSize.Large -> ResourceUtils.getDrawable(com.melvilia.ala.R.drawable.large_appwidget_bg_shape)
                }
            }
        }

        // The bitmap is sized to the render width and height; when bg is null, nothing is stored.
        pickedData.bg?.imgBitmap = bgDrawable.toBitmap(
            renderSize.width, renderSize.height
        )

        // Only the first decoration URL is used; the lists are cut down to that one entry, or
        // cleared if it fails to load.
        val decorationUrl = pickedData.decorationURLs?.getOrNull(0)
        val decorationDrawable = FileCacheManager.getImageDrawable(decorationUrl.processUrl(imgSize), LoadPolicy.Common)
        if (decorationUrl == null || decorationDrawable == null) {
            pickedData.decorationURLs = null
            pickedData.decorationBitmaps = null
        } else {
            pickedData.decorationURLs = mutableListOf(decorationUrl)
            pickedData.decorationBitmaps = mutableListOf<Bitmap?>(
                decorationDrawable.toBitmap(
                    renderSize.width, renderSize.height
                )
            )
        }

        stepsInfo.bgPickedData = pickedData
        // Only the top three rankings get avatar bitmaps, each at a dp_20 square; an avatar that
        // fails to load keeps its previous bitmap.
        val stepRankList = stepsInfo.stepsRankModel?.stepRankings?.take(3)
        val myRanking = stepsInfo.stepsRankModel?.myRanking

        stepRankList?.forEach {  ranking ->
            val avatarURL = ranking.avatarURL
            if (!avatarURL.isNullOrBlank()) {
                val avatarUrl = FileCacheManager.getImageDrawable(avatarURL.processUrl(ImageSize.Min), LoadPolicy.Common)
                if (avatarUrl != null) {
                    val width = ResourceUtils.getDimensionPixelSize(R.dimen.dp_20)
                    ranking.avatarURLBitmap = avatarUrl.toBitmap(width, width)
                }
            }

        }


        val myRankingURL = myRanking?.avatarURL

        // Returning here keeps the background and decoration work already stored on pickedData.
        if (myRanking == null || myRankingURL.isNullOrBlank()) {
            return
        }
        val myRankingUrl = FileCacheManager.getImageDrawable(myRankingURL.processUrl(ImageSize.Min), LoadPolicy.Common)

        if (myRankingUrl != null) {
            // The user's own avatar is drawn at dp_40 on Large widgets and at dp_20 otherwise.
            val width = if (stepsInfo.widgetSize == WidgetSize.Large) {
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_40)
            } else {
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_20)
            }
            myRanking.avatarURLBitmap = myRankingUrl.toBitmap(width, width)
        }
    }
}
