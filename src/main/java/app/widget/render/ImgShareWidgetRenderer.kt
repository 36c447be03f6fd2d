/*
 * Renders an image-sharing home-screen widget into RemoteViews and pushes it to the
 * AppWidgetManager. onWidgetRender picks the info to draw and a layout by size.
 * fillWidgetBackground then loads the background and stores its bitmap on that info, so it must
 * run before the bitmap is read back and rounded. showUserInfo and updateTips then set the user
 * row and the tip row. Both use isShareWidgetWithoutBg, which is true only for a share widget with
 * a non-blank custom background URL. Any exception inside the try is logged and the render reports
 * false.
 */
package app.widget.render

import android.app.PendingIntent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.blurUrl
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.imageloader.toRoundedBitmap
import com.melvilia.ala.R
import com.melvilia.ala.ui.widgets.model.ImgShareWidgetInfo
import app.logging.Logger
import model.WidgetSize

class ImgShareWidgetRenderer : BaseWidgetRenderer<ImgShareWidgetInfo>() {
    @RequiresApi(Build.VERSION_CODES.S)
    override suspend fun onWidgetRender(
        appWidgetId: Int,
        widgetInfo: ImgShareWidgetInfo
    ): Boolean {
        // This call sits outside the try, so an exception it throws reaches the caller instead of
        // being logged here.
        val renderWidgetInfo = getRenderWidgetInfo(widgetInfo.userWidgetNumber)
        try {
            // Stored render info, when present, wins over the info passed in, and every later step
            // reads only this value.
            val info = renderWidgetInfo ?: widgetInfo

            val remoteViews =
                when (info.widgetSize) {
                    WidgetSize.Small -> {
                         RemoteViews(
                             context.packageName,
                             R.layout.layout_img_share_small_appwidget
                         ).also {
                            // Loads the background and stores its bitmap on
                            // bgPickedData.bg. This has no effect when bgPickedData
                            // or backgroundValue is null.
                            fillWidgetBackground(info)
                        }
                    }

                    // The throw is caught by the catch below, so a Medium widget is logged and the
                    // method returns false without updating the widget.
                    WidgetSize.Medium -> throw IllegalArgumentException("not supported medium size")
                    WidgetSize.Large -> RemoteViews(
                        context.packageName,
                        R.layout.layout_img_share_large_appwidget
                    ).also {
                        fillWidgetBackground(info)
                    }
                }

            val sizeConfig = WidgetRenderHelper.getSizeConfig(info.widgetSize)
            val bgImage = when (info.widgetSize) {
                WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
                else -> R.drawable.medium_appwidget_bg_shape
            }
            // fillWidgetBackground has just written bgPickedData.bg.imgBitmap. If bgPickedData, bg
            // or the bitmap is null, the size's shape drawable is drawn at the config's width and
            // height instead, unrounded.
            val imgBitmap =
                info.bgPickedData?.bg?.imgBitmap?.toRoundedBitmap(sizeConfig.cornerRadius.toFloat())
                    ?: ResourceUtils.getDrawable(bgImage)
                        .toBitmap(sizeConfig.width, sizeConfig.height)
            remoteViews.setImageViewBitmap(R.id.ivImg, imgBitmap)
            showUserInfo(remoteViews, info)
            updateTips(remoteViews, info)

            // The request code is appWidgetId, so each widget instance keeps its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and the final false asks
            // for an immutable intent.
            val intent = WidgetRenderHelper.createEditIntent(appWidgetId, info, openCustomCameraPage = true)
            val pendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            remoteViews.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)


            // True is returned only after updateAppWidget succeeds; any earlier exception falls
            // through to false.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return true
        } catch (t: Exception) {
            Logger.e("tag_widget_mgr", "imgShare render fail", t)
        }
        return false
    }

    private suspend fun fillWidgetBackground(widgetInfo: ImgShareWidgetInfo) {
        val imgUrl = widgetInfo.getImageURL()
        val targetSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // The image is blurred with arguments 50 and 25 unless this is a share widget with a
        // custom background URL, which is loaded unblurred.
        val drawable = if (!isShareWidgetWithoutBg(widgetInfo)) {
            FileCacheManager.getImageDrawable(
                blurUrl(
                    imgUrl.processUrl(targetSize), 50, 25
                ),
                LoadPolicy.Common
            )
        } else {
            FileCacheManager.getImageDrawable(imgUrl.processUrl(targetSize), LoadPolicy.Common)
        } ?: when (widgetInfo.widgetSize) {
            WidgetSize.Small -> ResourceUtils.getDrawable(R.drawable.small_appwidget_bg_shape)
            WidgetSize.Medium -> ResourceUtils.getDrawable(R.drawable.medium_appwidget_bg_shape)
            WidgetSize.Large -> ResourceUtils.getDrawable(R.drawable.large_appwidget_bg_shape)
        }
        // A BitmapDrawable keeps its real pixel size; other drawables are rasterized at their
        // intrinsic size.
        val width = if (drawable is BitmapDrawable) {
            drawable.bitmap.width
        } else drawable.intrinsicWidth
        val height = if (drawable is BitmapDrawable) {
            drawable.bitmap.height
        } else drawable.intrinsicHeight
        widgetInfo.bgPickedData?.bg?.imgBitmap =
            drawable.toBitmap(width, height)
    }

    private fun isShareWidgetWithoutBg(widgetInfo: ImgShareWidgetInfo): Boolean {
        val shareUrlInvalid = widgetInfo.customBgImageURL.isNullOrBlank()
        // A blank or null customBgImageURL gives false whatever isShareWidget returns; both
        // conditions must hold for true.
        return if (shareUrlInvalid) false
        else widgetInfo.isShareWidget()
    }

    private suspend fun showUserInfo(remoteViews: RemoteViews, widgetInfo: ImgShareWidgetInfo) {
        // The user row is shown for a share widget with a custom background, or when
        // lastChangeUser is null. In the null case the name is set to null, the avatar URL is
        // null, and the else branch below still makes both views visible. All other cases hide
        // them.
        if (isShareWidgetWithoutBg(widgetInfo) || widgetInfo.lastChangeUser == null) {
            remoteViews.setTextViewText(
                R.id.tvUserName, widgetInfo.lastChangeUser?.nickname
            )
            val userAvatarUrl = widgetInfo.lastChangeUser?.avatarURL
            if (!userAvatarUrl.isNullOrBlank()) {
                val defaultAvatarUrl = userAvatarUrl.processUrl(
                    ImageSize.Min
                )

                val drawable = FileCacheManager.getImageDrawable(defaultAvatarUrl, LoadPolicy.Common)
                // avatarSize is the corner radius passed to roundCornersByRadius and avatar is the
                // bitmap side. Small uses dp_16 with radius dp_8; Large uses dp_24 with radius
                // dp_12.
                var avatarSize = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_8)
                if (drawable != null) {
                    var avatar = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_16)
                    if (widgetInfo.widgetSize == WidgetSize.Large) {
                        avatar = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24)
                        avatarSize = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_12)
                    }
                    widgetInfo.lastChangeUser?.avatarURLBitmap = drawable.toBitmap(
                        avatar,
                        avatar
                    )
                }
                // If the avatar failed to load, any avatarURLBitmap already on lastChangeUser is
                // still drawn. It is drawn with the dp_8 radius, because the Large override only
                // runs when the load succeeds.
                widgetInfo.lastChangeUser?.avatarURLBitmap?.let {
                    remoteViews.setImageViewBitmap(
                        R.id.imgUserAvatar,
                        it.roundCornersByRadius(context, avatarSize)
                    )
                }
                remoteViews.setViewVisibility(R.id.tvUserName, View.VISIBLE)
                remoteViews.setViewVisibility(
                    R.id.imgUserAvatar, View.VISIBLE
                )
            } else {
                remoteViews.setViewVisibility(R.id.tvUserName, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.imgUserAvatar, View.VISIBLE)
            }
        } else {
            remoteViews.setViewVisibility(R.id.tvUserName, View.GONE)
            remoteViews.setViewVisibility(R.id.imgUserAvatar, View.GONE)
        }

    }

    private suspend fun updateTips(views: RemoteViews, info: ImgShareWidgetInfo) {
        // Order matters: the share-with-background case must be checked first, because it is also
        // a share widget and would otherwise show the share prompt.
        if (isShareWidgetWithoutBg(info)) {
            views.setViewVisibility(R.id.linearTip, View.GONE)
        } else if (info.isShareWidget()) {
            // Here a share widget without a custom background URL gets the "share this moment"
            // prompt and icon.
            if (info.customBgImageURL.isNullOrBlank()) {
                views.setImageViewResource(
                    R.id.imgTip, R.drawable.icon_share_no_img
                )
                views.setTextViewText(
                    R.id.tvTips, ResourceUtils.getString3(com.garnera.res.R.string.text_share_this_moment)
                )
                views.setViewVisibility(R.id.linearTip, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.linearTip, View.GONE)
            }

        } else {
            // Any widget that is not a share widget always shows the tip row with the no-friend
            // icon and the image-share text.
            views.setTextViewText(
                R.id.tvTips, ResourceUtils.getString3(R.string.text_img_share_tips)
            )
            views.setImageViewResource(R.id.imgTip, R.drawable.icon_share_no_friend)
            views.setViewVisibility(R.id.linearTip, View.VISIBLE)
        }
    }
}
