/*
 * Draws a step-ranking home-screen widget in small, medium and large layouts into RemoteViews. At
 * construction the renderer observes the Int LiveData from HealthHelper.getStepCountLiveData().
 * Each emitted value is stored as viewerId and re-renders every widget id recorded so far. A
 * render first picks a layout and downloads the background, decoration and avatar images, turning
 * them into bitmaps stored on the StepsWidgetInfo model. Only then are those bitmaps read to fill
 * the background and ranking rows, so image loading must come before view filling. Click intents
 * are attached last, and the views are pushed to appWidgetManager.
 */
package com.melvilia.ala.ui.widgets.render

import android.app.PendingIntent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.Observer
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.StepsWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import app.common2.ResourceUtils
import app.fitness.HealthHelper
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import kotlinx.coroutines.launch
import app.logging.Logger
import app.widget.render.BaseWidgetRenderer
import app.widget.render.WidgetRenderHelper
import model.WidgetSize

/**
 * Description：步数小组件
 */
@Deprecated("无法自定义字体和 tint ，暂留")
class StepsWidgetRenderer1 : BaseWidgetRenderer<StepsWidgetInfo>(), Observer<Int> {
    /**
     * Latest value from the observed LiveData, 0 until the first emission; every ranking row
     * passes it to displayLocalOrRemoteStep when building its step text.
     */
    private var viewerId = 0
    /**
     * Widget id to the info it was first rendered with; onWidgetRender fills it with putIfAbsent,
     * so a later render with new info for the same id does not replace the stored one that
     * onChanged re-renders.
     */
    private val widgetInfos = mutableMapOf<Int, StepsWidgetInfo>()

    init {
        // observeForever has no lifecycle owner, so onChanged may run whenever the LiveData
        // changes for as long as it holds this renderer, from construction onward.
        HealthHelper.getStepCountLiveData().observeForever(this)
    }

    /**
     * Applies one color to each given view id in turn; with no ids it does nothing.
     */
    private fun setTextColors(
        textColor: Int,
        views: RemoteViews,
        @IdRes vararg textViewIds: Int
    ) {
        textViewIds.forEach {
            views.setTextColor(it, textColor)
        }
    }

    /**
     * Writes ranking text and avatar bitmaps for the widget's size. It reads avatarURLBitmap,
     * which only fillWidgetBackground sets, so it must run after that method for avatars to
     * appear. Small shows only the viewer's own row. Medium shows three text-only top rows plus an
     * own row with avatar. Large shows three top rows with avatars plus an own row.
     */
    private fun fillRankingViews(views: RemoteViews, widgetInfo: StepsWidgetInfo) {
        val rankImgCornerRadius = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_10)
        val myAvatarCornerRadius = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)
        // Color.WHITE is passed as the default for textColor.
        val textColor = widgetInfo.textColor.parseColorOrDefault(Color.WHITE)
        val stepsRanking = widgetInfo.stepsRankModel
        val rankingList = stepsRanking?.stepRankings
        val myRanking = widgetInfo.stepsRankModel?.myRanking

        when (widgetInfo.widgetSize) {
            WidgetSize.Small -> {
                val myAvatarBitmap = myRanking?.avatarURLBitmap?.let {
                    it.roundCornersByRadius(context, rankImgCornerRadius)
                }
                views.setImageViewBitmap(R.id.ivMyAvatar, myAvatarBitmap)
                views.setTextViewText(
                    R.id.tvMySteps,
                    "${myRanking?.displayLocalOrRemoteStep(viewerId)} "
                )
                views.setTextViewText(R.id.tvMyNickname, myRanking?.nickname)
                // The rank falls back to 1 when missing: a rank of 5 gives "No.5", and a null
                // myRanking gives "No.1".
                views.setTextViewText(R.id.tvNumber, "No.${myRanking?.rank ?: 1}")
                views.setTextColor(R.id.tvNumber, textColor)
            }

            WidgetSize.Medium -> {
                // rank 1
                val rank1 = rankingList?.getOrNull(0)
                // When the list has no entry at this index, the whole row container is set
                // INVISIBLE rather than GONE, so it keeps its space in the layout; for example, a
                // two-entry list hides only ranking3.
                rank1?.let { ranking ->
                    views.setTextViewText(R.id.tvNumber1, "${ranking.rank}")
                    views.setTextViewText(
                        R.id.tvSteps1,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname1, "${ranking.nickname}")
                    // hide avatar
                    views.setViewVisibility(R.id.tvNumber1, View.VISIBLE)
                    // Medium top rows show the rank number and hide the avatar image, so no avatar
                    // bitmap is set here.
                    views.setViewVisibility(R.id.ivAvatar1, View.GONE)
                    views.setTextColor(R.id.tvNumber1, textColor)
                    views.setTextColor(R.id.tvNickname1, textColor)
                    views.setTextColor(R.id.tvSteps1, textColor)
                } ?: let {
                    views.setViewVisibility(R.id.ranking1, View.INVISIBLE)
                }

                // rank 2
                val rank2 = rankingList?.getOrNull(1)
                rank2?.let { ranking ->
                    views.setTextViewText(R.id.tvNumber2, "${ranking.rank}")
                    views.setTextViewText(
                        R.id.tvSteps2,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname2, "${ranking.nickname}")
                    // hide avatar
                    views.setViewVisibility(R.id.tvNumber2, View.VISIBLE)
                    views.setViewVisibility(R.id.ivAvatar2, View.GONE)
                    views.setTextColor(R.id.tvNumber2, textColor)
                    views.setTextColor(R.id.tvNickname2, textColor)
                    views.setTextColor(R.id.tvSteps2, textColor)
                } ?: let {
                    views.setViewVisibility(R.id.ranking2, View.INVISIBLE)
                }

                // rank 3
                val rank3 = rankingList?.getOrNull(2)
                rank3?.let { ranking ->
                    views.setTextViewText(R.id.tvNumber3, "${ranking.rank}")
                    views.setTextViewText(
                        R.id.tvSteps3,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname3, "${ranking.nickname}")
                    // hide avatar
                    views.setViewVisibility(R.id.tvNumber3, View.VISIBLE)
                    views.setViewVisibility(R.id.ivAvatar3, View.GONE)
                } ?: let {
                    views.setViewVisibility(R.id.ranking3, View.INVISIBLE)
                }
                // Unlike rows one and two, these colors are set outside the let, so they apply
                // whether or not row three is hidden.
                views.setTextColor(R.id.tvNumber3, textColor)
                views.setTextColor(R.id.tvNickname3, textColor)
                views.setTextColor(R.id.tvSteps3, textColor)

                // my rank
                if (myRanking != null) {
                    // The own row in the medium layout rounds with the 10dp radius and shows the
                    // avatar in place of the number.
                    val myAvatarBitmap = myRanking.avatarURLBitmap?.let {
                        it.roundCornersByRadius(context, rankImgCornerRadius)
                    }
                    views.setImageViewBitmap(R.id.ivAvatar4, myAvatarBitmap)
                    views.setTextViewText(R.id.tvNumber4, "${myRanking.rank}")
                    views.setTextViewText(
                        R.id.tvSteps4,
                        "${myRanking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname4, "${myRanking.nickname}")
                    // show avatar instead of number
                    views.setViewVisibility(R.id.tvNumber4, View.GONE)
                    views.setViewVisibility(R.id.ivAvatar4, View.VISIBLE)
                } else {
                    views.setViewVisibility(R.id.ranking4, View.INVISIBLE)
                }
            }

            // The large layout sets avatar bitmaps for the top three rows as well as their text.
            WidgetSize.Large -> {
                // rank 1
                val rank1 = rankingList?.getOrNull(0)
                rank1?.let { ranking ->
                    val avatar1Bitmap = ranking.avatarURLBitmap?.let {
                        it.roundCornersByRadius(context, rankImgCornerRadius)
                    }
                    views.setImageViewBitmap(R.id.ivAvatar1, avatar1Bitmap)
                    views.setTextViewText(R.id.tvNumber1, ranking.rank.toString())
                    views.setTextViewText(
                        R.id.tvSteps1,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname1, ranking.nickname.toString())
                    setTextColors(
                        textColor,
                        views,
                        R.id.tvNumber1,
                        R.id.tvNickname1,
                        R.id.tvSteps1
                    )
                } ?: let {
                    views.setViewVisibility(R.id.ranking1, View.INVISIBLE)
                }

                // rank 2
                val rank2 = rankingList?.getOrNull(1)
                rank2?.let { ranking ->
                    val avatar2Bitmap = ranking.avatarURLBitmap?.let {
                        it.roundCornersByRadius(context, rankImgCornerRadius)
                    }
                    views.setImageViewBitmap(R.id.ivAvatar2, avatar2Bitmap)
                    views.setTextViewText(R.id.tvNumber2, ranking.rank.toString())
                    views.setTextViewText(
                        R.id.tvSteps2,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname2, ranking.nickname.toString())
                    setTextColors(
                        textColor,
                        views,
                        R.id.tvNumber2,
                        R.id.tvNickname2,
                        R.id.tvSteps2
                    )
                } ?: let {
                    views.setViewVisibility(R.id.ranking2, View.INVISIBLE)
                }

                // rank 3
                val rank3 = rankingList?.getOrNull(2)
                rank3?.let { ranking ->
                    val avatar3Bitmap = ranking.avatarURLBitmap?.let {
                        it.roundCornersByRadius(context, rankImgCornerRadius)
                    }
                    views.setImageViewBitmap(R.id.ivAvatar3, avatar3Bitmap)
                    views.setTextViewText(R.id.tvNumber3, ranking.rank.toString())
                    views.setTextViewText(
                        R.id.tvSteps3,
                        "${ranking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    views.setTextViewText(R.id.tvNickname3, ranking.nickname.toString())
                    setTextColors(
                        textColor,
                        views,
                        R.id.tvNumber3,
                        R.id.tvNickname3,
                        R.id.tvSteps3
                    )
                } ?: let {
                    views.setViewVisibility(R.id.ranking3, View.INVISIBLE)
                }

                // my rank
                if (myRanking != null) {
                    val myAvatarBitmap = myRanking.avatarURLBitmap?.let {
                        // The large own avatar uses the 20dp radius, paired with the 40dp bitmap
                        // that fillWidgetBackground decodes for this size.
                        it.roundCornersByRadius(context, myAvatarCornerRadius)
                    }
                    views.setImageViewBitmap(R.id.ivMyAvatar, myAvatarBitmap)
                    views.setTextViewText(
                        R.id.tvMySteps,
                        "${myRanking.displayLocalOrRemoteStep(viewerId)} "
                    )
                    // When myRanking is null in the large layout, no own-row view is hidden or
                    // cleared.
                    views.setTextViewText(R.id.tvMyNickname, myRanking.nickname)
                }
            }

            else -> {}
        }
    }

    /**
     * Suspends while images load and mutates widgetInfo in place. It stores the background bitmap,
     * the decoration URL and bitmap lists, and the avatar bitmaps for the first three rankings and
     * the viewer's own ranking. onWidgetRender and fillRankingViews later read these fields.
     */
    private suspend fun fillWidgetBackground(widgetInfo: StepsWidgetInfo) {
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val imgSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // A missing bgPickedData is replaced by a default ThemeLayerData, which is written back
        // below so later reads see a non-null value.
        val layerData = widgetInfo.bgPickedData ?: ThemeLayerData()
        // 加载背景图
        val imgURL = if (layerData.backgroundValue?.customImgURLValue.isNullOrBlank()) {
            layerData.backgroundValue?.imgURLValue
        } else {
            layerData.backgroundValue?.customImgURLValue
        }
        val imgURL1 = imgURL.processUrl(imgSize)
        // Three-step fallback: the image fetched through FileCacheManager, then the parsed
        // background colorValue as a ColorDrawable, then the size-specific default shape drawable.
        val bgDrawable = FileCacheManager.getImageDrawable(imgURL1, LoadPolicy.Common)
            ?: widgetInfo.bgPickedData?.backgroundValue
                ?.colorValue.parseColorOrNull()?.toDrawable()
            ?: when (widgetInfo.widgetSize) {
                WidgetSize.Small -> ResourceUtils.getDrawable(R.drawable.small_appwidget_bg_shape)
                WidgetSize.Medium -> ResourceUtils.getDrawable(R.drawable.medium_appwidget_bg_shape)
                WidgetSize.Large -> ResourceUtils.getDrawable(R.drawable.large_appwidget_bg_shape)
            }
        // Rasterized at the widget's configured size so the render step can round its corners. If
        // backgroundValue is null nothing is stored, and onWidgetRender falls back to
        // baseDrawableRes.
        layerData.backgroundValue?.imgBitmap = bgDrawable.toBitmap(sizeConfig.width, sizeConfig.height)

        // 加载装饰图
        val imgDecorationURL = layerData.decorationURLsValue?.firstOrNull()
        val imgDecorationURL1 = imgDecorationURL.processUrl(imgSize)
        val imgDecorationDrawable = FileCacheManager.getImageDrawable(imgDecorationURL1, LoadPolicy.Common)
        // Both lists are set only when the URL exists and its image loaded; otherwise both are
        // nulled, so onWidgetRender reads a null first bitmap.
        if (imgDecorationURL != null && imgDecorationDrawable != null) {
            layerData.decorationURLs = listOf(imgDecorationURL)
            layerData.decorationBitmaps = listOf(
                imgDecorationDrawable.toBitmap(sizeConfig.width, sizeConfig.height)
            )
        } else {
            layerData.decorationURLs = null
            layerData.decorationBitmaps = null
        }
        widgetInfo.bgPickedData = layerData

        // 加载排名头像
        val stepsRanking = widgetInfo.stepsRankModel
        // Only the first three rankings get avatars, matching the three top rows the layouts fill.
        val rankingList = stepsRanking?.stepRankings?.take(3)
        val myRanking = stepsRanking?.myRanking
        rankingList?.forEach { ranking ->
            val ranking1Avatar = ranking.avatarURL
            if (!ranking1Avatar.isNullOrBlank()) {
                val imageSize = ImageSize.Min
                val url = ranking1Avatar.processUrl(imageSize)
                val drawable1 = FileCacheManager.getImageDrawable(url, LoadPolicy.Common)
                if (drawable1 != null) {
                    // Top-row avatars are decoded as a 20dp square at every widget size.
                    val avatarBitmap = drawable1.toBitmap(
                        ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20),
                        ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)
                    )
                    ranking.avatarURLBitmap = avatarBitmap
                }
            }
        }
        val myRankingAvatarURL = myRanking?.avatarURL
        if (!myRankingAvatarURL.isNullOrBlank()) {
            val imgSize2 = ImageSize.Min
            val url2 = myRankingAvatarURL.processUrl(imgSize2)
            // If the own avatar fails to load, the method returns here; this is its last step, so
            // no other loading is skipped, and avatarURLBitmap keeps whatever it held before.
            val drawable2 = FileCacheManager.getImageDrawable(url2, LoadPolicy.Common) ?: return
            // Large widgets get a 40dp own avatar and other sizes 20dp, decoded as a square of
            // that width.
            val width = if (widgetInfo.widgetSize == WidgetSize.Large) {
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_40)
            } else {
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)
            }
            val bitmap2 = drawable2.toBitmap(width, width)
            myRanking?.avatarURLBitmap = bitmap2
        }
    }

    /**
     * Stores the new value first, so every render launched below builds step text with it. It then
     * starts one AppScope coroutine per tracked widget. These renders run independently, and each
     * calls onWidgetRender, whose putIfAbsent leaves the stored entry unchanged.
     */
    override fun onChanged(value: Int) {
        this.viewerId = value
        widgetInfos.keys.forEach {
            val widgetInfo = widgetInfos[it] ?: return@forEach
            AppScope.launch {
                onWidgetRender(it, widgetInfo)
            }
        }
    }

    /**
     * Returns false if anything throws in either phase, logging the exception, and true only after
     * updateAppWidget. getRenderWidgetInfo, keyed by userWidgetNumber, can supply the info
     * actually drawn; otherwise the passed info is used.
     */
    override suspend fun onWidgetRender(
        appWidgetId: Int,
        widgetInfo: StepsWidgetInfo
    ): Boolean {
        widgetInfos.putIfAbsent(appWidgetId, widgetInfo)
        val widgetInfo2 = getRenderWidgetInfo(widgetInfo.userWidgetNumber) ?: widgetInfo
        val views: RemoteViews
        val baseDrawableRes: Int
        // The first phase chooses the layout and default background resource and preloads all
        // images. views and baseDrawableRes are vals assigned in every when branch, so both are
        // definitely assigned when the second phase uses them.
        try {
            when (widgetInfo2.widgetSize) {
                WidgetSize.Small -> {
                    views = RemoteViews(
                        context.packageName,
                        R.layout.layout_steps_small_appwidget
                    )
                    baseDrawableRes = R.drawable.small_appwidget_bg_shape
                }

                WidgetSize.Medium -> {
                    views = RemoteViews(
                        context.packageName,
                        R.layout.layout_steps_medium_appwidget
                    )
                    baseDrawableRes = R.drawable.medium_appwidget_bg_shape
                }

                WidgetSize.Large -> {
                    views = RemoteViews(
                        context.packageName,
                        R.layout.layout_steps_large_appwidget
                    )
                    baseDrawableRes = R.drawable.large_appwidget_bg_shape
                }
            }
            // 预先下载图片，加载到 Bitmap
            fillWidgetBackground(widgetInfo2)
        } catch (e: Exception) {
            Logger.error("tag_widget_mgr", "steps render fail", e)
            return false
        }
        try {
            val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo2.widgetSize)
            // background
            val baseBgBitmap = widgetInfo2.bgPickedData?.backgroundValue?.imgBitmapValue
                ?: ResourceUtils.getDrawable(baseDrawableRes)
                    .toBitmap(sizeConfig.width, sizeConfig.height)
            // Corners are rounded with the size configuration's radius.
            val bgBitmap = baseBgBitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
            views.setImageViewBitmap(R.id.ivBackground, bgBitmap)

            // decoration
            val decorationBitmap = widgetInfo2.bgPickedData?.decorationBitmapsValue?.firstOrNull()
            val decorationBitmap2 = decorationBitmap?.roundCornersByRadius(
                context,
                sizeConfig.cornerRadius
            )
            // A null decoration bitmap is still passed, so the decoration image view shows no
            // bitmap when none was loaded.
            views.setImageViewBitmap(R.id.ivDecoration, decorationBitmap2)

            // Ranking 数据刷新
            fillRankingViews(views, widgetInfo2)

            // widget container click
            val intent = WidgetRenderHelper.createEditIntent(
                appWidgetId,
                widgetInfo2,
                false
            )
            // The request code is the widget id, giving each widget its own PendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing match, and the final false
            // asks for an immutable intent.
            val pendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            // ranking container click
            val rankIntent = WidgetRenderHelper.createEditIntent(
                appWidgetId,
                widgetInfo2,
                true
            )
            // Offsetting the request code by 1000 keeps the ranking intent from matching the
            // container intent of the same widget; for example, widget 7 uses request codes 7 and
            // 1007.
            val rankPendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId + 1000,
                rankIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            views.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)
            views.setOnClickPendingIntent(R.id.rankingContainer, rankPendingIntent)
            // Pushes the fully built views for this widget id; nothing reaches the home screen if
            // an earlier step threw.
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return true
        } catch (e: Exception) {
            Logger.error("tag_widget_mgr", "steps render fail", e)
            return false
        }
    }
}
