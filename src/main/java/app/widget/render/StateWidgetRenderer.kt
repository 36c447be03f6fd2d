/*
 * Renders a Small or Medium state widget into RemoteViews and hands it to the app widget manager.
 * onWidgetRender picks the layout by size, then calls fillWidgetBackground. That method resolves
 * the background and decoration bitmaps, then loads each user's emoji frames and avatar.
 * applyTextAndEmojis and the fill methods then build the views from those results. Bitmaps travel
 * by being written onto the model objects (imgBitmap, imageBitmaps, avatarURLBitmap), so the
 * loading step must finish before the fill methods read them. Any exception during a render is
 * logged and reported as false.
 */
package app.widget.render

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.PendingIntentCompat
import androidx.core.graphics.drawable.toBitmap
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.res.R
import com.melvilia.ala.R as AppR
import com.melvilia.ala.R.id as ViewId
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.DateUtils2
import app.common2.ResourceUtils
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadBitmapSuspend
import app.imageloader.processUrl
import app.imageloader.roundCornersByRadius
import app.logging.Logger
import model.WidgetSize
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.model.StateWidgetInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.UserEmoji
import com.belrovio.account.SimpleUserInfo
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Relies on context, appWidgetManager and getRenderWidgetInfo from BaseWidgetRenderer. The
 * renderer keeps no state of its own between calls.
 */
class StateWidgetRenderer : BaseWidgetRenderer<StateWidgetInfo>() {

    /**
     * 获取用户头像的主要组件
     * @param simpleUserInfo 用户信息对象，如果为 null 则直接返回
     */
    suspend fun createAvatarURLBitmap(simpleUserInfo: SimpleUserInfo?) {
        // The only output is the avatarURLBitmap field. On every early return, and when the cached
        // drawable is null, that field is left unchanged rather than cleared.
        if (simpleUserInfo == null) {
            return
        }
        // 检查头像 URL 是否为空，如果为空或空白则直接返回
        val avatarURL = simpleUserInfo.avatarURL
        // A blank URL is treated like a missing one, so no cache lookup is made.
        if (avatarURL.isNullOrBlank()) {
            return
        }
        // 处理头像 URL，将其转换为最小尺寸的图片链接
        val url = simpleUserInfo.avatarURL.processUrl(app.imageloader.ImageSize.Min)
        // 使用文件缓存管理器加载头像图片文件
        val file = app.cache.FileCacheManager.getImageDrawable(url, app.cache.LoadPolicy.Common)
        // 如果文件加载成功
        if (file != null) {
            // 获取头像的尺寸（16dp 转换为像素）
            val size = ResourceUtils.getDimensionPixelSize(R.dimen.dp_16)
            // 将 Drawable 转换为 Bitmap，并设置为指定尺寸
            simpleUserInfo.avatarURLBitmap = file.toBitmap(size, size)
        }
    }

    /**
     * 加载情绪图标位图的主要组件
     * @param emojiInfo 情绪信息对象
     * @param widgetSize 小部件尺寸，用于确定加载的图片尺寸
     */
    suspend fun createEmojiURLBitmap(emojiInfo: EmojiInfo?, widgetSize: WidgetSize): EmojiInfo? =
        coroutineScope {
            // 获取对应小部件尺寸的配置信息
            val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetSize)
            // 获取小部件图片的加载尺寸 (WidgetImageSize)
            val imageSize = WidgetRenderHelper.getWidgetImageSize(widgetSize)
            // 检查情绪信息是否为空
            if (emojiInfo == null) {
                // Returns before any load is started. The size config and image size computed
                // above are then unused.
                return@coroutineScope null
            }
            // 获取情绪图片的 URL 列表
            val imgURLs = emojiInfo.imgURLs
            // 如果 URL 列表为空，则直接返回原始情绪信息对象
            if (imgURLs.isNullOrEmpty()) {
                // An empty or null URL list leaves imageBitmaps untouched, and the same object is
                // returned.
                return@coroutineScope emojiInfo
            }

            // 使用 async 并发加载列表中的每一个 Bitmap
            val deferredBitmaps = imgURLs.map { url ->
                async(Dispatchers.IO) {
                    // 使用图片加载工具 (app.imageloader) 加载图片，指定 IO 调度器
                    loadBitmapSuspend(
                        context, url,
                        imageSize = ImageSize.S, // 注意：这里使用 ImageSize.S，而不是传入的 widgetSize
                        overrideWidth = sizeConfig.width,
                        overrideHeight = sizeConfig.height,
                        cornerType = CornerType.CommonConfig
                    )
                }
            }
            // The list is filled only after every load has been started, so the loads run
            // concurrently on Dispatchers.IO.
            val validBitmaps = ArrayList<Bitmap>()
            // The Deferreds are awaited in list order, so frames keep the order of imgURLs even if
            // they finish out of order. If any load throws, coroutineScope cancels the other loads
            // and rethrows to the caller.
            for (deferred in deferredBitmaps) { // 遍历 Deferred 列表
                // 按顺序等待每个加载结果
                val bitmap = deferred.await()

                // 只有非空的 Bitmap 才能被加入列表
                bitmap?.let {
                    // Null results are dropped here. That makes the size check below detect any
                    // failed frame.
                    validBitmaps.add(it)
                }
            }
            // 结果处理：检查所有图片是否都加载成功，并设置状态
            if (imgURLs.size == validBitmaps.size) {
                // 所有图片都加载成功，设置最终列表
                emojiInfo.imageBitmaps = validBitmaps
            } else {
                // 存在任何加载失败的图片，设置为 null
                emojiInfo.imageBitmaps = null
            }

            // All-or-nothing: with 3 URLs and 2 loaded bitmaps, 3 != 2, so imageBitmaps becomes
            // null and the flipper gets no frames. fillWidgetBackground ignores this return value
            // and relies only on the mutation.
            return@coroutineScope emojiInfo
        }

    /**
     * Fills in every bitmap that the later view-filling steps read. Data without a picked
     * background gets a flat-colour default, which is written back onto widgetInfo.
     */
    suspend fun fillWidgetBackground(widgetInfo: StateWidgetInfo) {
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val imageSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // The default layer has a background colour but no image URL. It ends up stored on
        // widgetInfo at the end of this method.
        val bgPickedData = widgetInfo.bgPickedData ?: ThemeLayerData(
            bg = ThemeBackground(color = "#F7F7FA"),
            compatible = true
        )
        // A non-blank customImgURL wins over imgURL. A null bg makes bgUrl null.
        val bgUrl = bgPickedData.bg?.let {
            val value = it.customImgURL
            if (value.isNullOrBlank()) {
                it.imgURL
            } else {
                value
            }
        }
        // URLs starting with "file" are read as local file URIs. URI.create throws on a malformed
        // string, and the error reaches the try in onWidgetRender. Any other URL is resized
        // through processUrl and loaded through the cache.
        var bgDrawable = if (bgUrl != null && bgUrl.startsWith("file")) {
            with(FileCacheManager) { File(URI.create(bgUrl)).toDrawable() }
        } else {
            FileCacheManager.getImageDrawable(bgUrl.processUrl(imageSize), LoadPolicy.Common)
        }
        // Fallback order: loaded image, then the parsed colour from the widget's own picked data,
        // then the size-specific shape drawable.
        if (bgDrawable == null) {
            val bgColor = widgetInfo.bgPickedData?.bg?.color.parseColorOrNull()
            bgDrawable = if (bgColor != null) {
                ColorDrawable(bgColor)
            } else {
                // The when covers all three sizes, so bgDrawable is non-null after this block.
                when (widgetInfo.widgetSize) {
                    WidgetSize.Small -> {
                        app.common2.ResourceUtils.getDrawable(AppR.drawable.small_appwidget_bg_shape)
                    }

                    WidgetSize.Medium -> {
                        app.common2.ResourceUtils.getDrawable(AppR.drawable.medium_appwidget_bg_shape)
                    }

                    WidgetSize.Large -> {
                        app.common2.ResourceUtils.getDrawable(AppR.drawable.large_appwidget_bg_shape)
                    }
                }
            }
        }
        // The bitmap is scaled to the size config's width and height. It is stored only when bg is
        // non-null; otherwise it is discarded.
        bgPickedData.bg?.imgBitmap =
            bgDrawable.toBitmap(sizeConfig.width, sizeConfig.height)

        // TODO 目前之创建一个decoration数据
        val decorationUrl = bgPickedData.decorationURLs?.firstOrNull()
        // Only the first decoration URL is loaded.
        val decorationDrawable = FileCacheManager.getImageDrawable(
            decorationUrl.processUrl(imageSize), LoadPolicy.Common
        )
        // On success both decoration lists shrink to that single URL and bitmap. On failure both
        // are nulled, which drops every other decoration URL.
        if (decorationUrl != null && decorationDrawable != null) {
            bgPickedData.decorationURLs = mutableListOf(decorationUrl)
            bgPickedData.decorationBitmaps =
                mutableListOf<Bitmap?>(decorationDrawable.toBitmap(sizeConfig.width, sizeConfig.height))
        } else {
            bgPickedData.decorationURLs = null
            bgPickedData.decorationBitmaps = null
        }
        // Writes back the resolved data, including the default layer when none was picked.
        widgetInfo.bgPickedData = bgPickedData
        // With no emoji model, the background is still written, but no emoji or avatar bitmaps are
        // loaded.
        val statusEmojiModel =
            widgetInfo.statusEmojiModel ?: return //statusEmojiModel为空，不处理emoji bitmap 
        val userEmojiList = statusEmojiModel.userEmojiList ?: return
        // Users are handled one after another. Only the frames of a single emoji load
        // concurrently, so total time grows with the number of users.
        for (userEmoji in userEmojiList) {
            // 处理Emoji图片
            createEmojiURLBitmap(userEmoji.emojiInfo, widgetInfo.widgetSize)
            // 处理头像图片
            createAvatarURLBitmap(userEmoji.userInfo)
        }
    }

    /**
     * Returns true only after updateAppWidget has been called without throwing.
     */
    override suspend fun onWidgetRender(appWidgetId: Int, widgetInfo: StateWidgetInfo): Boolean {
        // 渲染任务开始前获取最新widgetInfo, 若获取不到使用外面传入的widgetInfo, 参数仅用于widgetNumber等数据
        val item = getRenderWidgetInfo(widgetInfo.userWidgetNumber)
        // Fresher stored info wins for everything below, while appWidgetId still comes from the
        // caller.
        val realWidgetInfo = item ?: widgetInfo

        // Any Exception becomes a logged false, including the unsupported Large size and
        // image-loading errors.
        return try {
            // Declared without a value. Each non-throwing branch assigns it, so it is definitely
            // assigned after the when.
            val lastBgResId: Int
            val remoteView = when (realWidgetInfo.widgetSize) {
                WidgetSize.Small -> {
                    lastBgResId = AppR.drawable.small_appwidget_bg_shape
                    RemoteViews(context.packageName, AppR.layout.layout_state_widget_small_appwidget)
                }

                WidgetSize.Medium -> {
                    lastBgResId = AppR.drawable.medium_appwidget_bg_shape
                    RemoteViews(context.packageName, AppR.layout.layout_state_widget_medium_appwidget)
                }

                WidgetSize.Large -> {
                    // Large fails before any image is loaded.
                    throw IllegalArgumentException("not supported large size")
                }
            }

            // 填充背景
            fillWidgetBackground(realWidgetInfo)
            // 获取当前尺寸的配置（宽高和圆角）
            val lastWidgetSizeConfig = WidgetRenderHelper.getSizeConfig(realWidgetInfo.widgetSize)

            // 刷新背景显示
            var bgLastBitmap = realWidgetInfo.bgPickedData?.bg?.imgBitmap
            // The stored background is rounded to the size config's cornerRadius. Without one, the
            // size's shape drawable is used at the configured width and height and is not rounded
            // here.
            bgLastBitmap = bgLastBitmap?.let { it.roundCornersByRadius(context, lastWidgetSizeConfig.cornerRadius) }
                ?: app.common2.ResourceUtils.getDrawable(lastBgResId)
                    .toBitmap(lastWidgetSizeConfig.width, lastWidgetSizeConfig.height)
            remoteView.setImageViewBitmap(ViewId.ivBackground, bgLastBitmap)

            // Must come after fillWidgetBackground, because the fill methods read the avatar and
            // emoji bitmaps it stores.
            applyTextAndEmojis(remoteView, realWidgetInfo)

            // 构建主体点击事件（跳转到编辑页面）
            val configIntent = WidgetRenderHelper.createEditIntent(appWidgetId, realWidgetInfo)
            // Using appWidgetId as the request code keeps a distinct PendingIntent per widget
            // instance. FLAG_UPDATE_CURRENT refreshes its extras, and the false argument requests
            // an immutable intent.
            val mainPendingIntent = PendingIntentCompat.getActivity(
                context,
                appWidgetId,
                configIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            remoteView.setOnClickPendingIntent(ViewId.widgetContainer, mainPendingIntent)

            // 提交更新
            appWidgetManager.updateAppWidget(appWidgetId, remoteView)
            true
        } catch (e: Exception) {
            Logger.error("tag_widget_mgr", "StateWidgetRenderer render fail", e)
            false
        }
    }

    /**
     * Sets the update-time text (Medium only), then chooses, for each half of the layout, between
     * a real state and a placeholder.
     */
    suspend fun applyTextAndEmojis(remoteView: RemoteViews, widgetInfo: StateWidgetInfo) {
        // 填充文字
        // 字符颜色设置
        val textColor = (widgetInfo.textColor ?: "#000000").parseColorOrDefault()
        // The update-time line exists only in the Medium branch. Small layouts never touch
        // tvUpdateTime.
        if (widgetInfo.widgetSize == WidgetSize.Medium) {
            remoteView.setTextColor(ViewId.tvUpdateTime, textColor)
            if (widgetInfo.statusEmojiModel == null) {
                remoteView.setTextViewText(
                    ViewId.tvUpdateTime,
                    app.common2.ResourceUtils.getString3(AppR.string.text_no_selected_friend)
                )
            } else {
                // A model without a last update time shows the same no-selected-friend text as a
                // missing model.
                if (widgetInfo.statusEmojiModel?.lastEmojiUpdateTime == null) {
                    remoteView.setTextViewText(
                        ViewId.tvUpdateTime,
                        app.common2.ResourceUtils.getString3(AppR.string.text_no_selected_friend)
                    )
                } else {
                    val tip = app.common2.ResourceUtils.getString3(AppR.string.text_recent_update)
                    // The stored value is parsed into a Calendar and reformatted from its epoch
                    // milliseconds.
                    val updateTime = app.common2.DateUtils2.formatTimestamp(
                        app.common2.DateUtils2.parseCalendar(widgetInfo.statusEmojiModel?.lastEmojiUpdateTime).timeInMillis
                    )
                    remoteView.setTextViewText(ViewId.tvUpdateTime, "$tip：$updateTime")
                }
            }
        }

        // With no model, Medium shows both placeholders, and Small shows only the friend
        // placeholder.
        if (widgetInfo.statusEmojiModel == null) {
            if (widgetInfo.widgetSize == WidgetSize.Medium) {
                fillNoMyState(remoteView, textColor)
                fillNoFriendState(remoteView, textColor)
            } else if (widgetInfo.widgetSize == WidgetSize.Small) {
                fillNoFriendState(remoteView, textColor)
            }
        } else {
            // 刷新状态显示
            widgetInfo.statusEmojiModel?.userEmojiList?.let { userEmojiList ->
                if (widgetInfo.widgetSize == WidgetSize.Small && userEmojiList.size == 1 && userEmojiList[0].isMyEmoji) {
                    // 单尺寸，只存在本人的状态数据，要使用友达占位显示
                    fillNoFriendState(remoteView, textColor)
                } else {
                    // An empty list fills nothing for either size. For Small, a list that holds
                    // only entries flagged isMyEmoji and has more than one entry also fills
                    // nothing.
                    for (userEmoji in userEmojiList) {
                        // 小尺寸：只显示第一个非本人的状态
                        if (widgetInfo.widgetSize == WidgetSize.Small && !userEmoji.isMyEmoji) {
                            fillFriendState(remoteView, userEmoji, textColor)
                            break
                        }

                        if (widgetInfo.widgetSize == WidgetSize.Medium) {
                            // For Medium, an owner entry fills the "my" half and any other entry
                            // fills the friend half. With a list of just [friend], the "my" half
                            // is left as the layout defines it.
                            if (userEmoji.isOwnerUser) {
                                fillMyState(remoteView, userEmoji, textColor)
                                // A size of 1 means the owner entry is the only one, so the friend
                                // half gets its placeholder.
                                if (userEmojiList.size == 1) {
                                    // 中尺寸小组件，仅有我的数据需要填充好友占位
                                    fillNoFriendState(remoteView, textColor)
                                    break
                                }
                            } else {
                                // Each non-owner entry writes to the same friend views, so with
                                // several friends the last one in the list is what shows.
                                fillFriendState(remoteView, userEmoji, textColor)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the friend header and then either the no-state placeholder or an animated flipper of
     * emoji frames.
     */
    fun fillFriendState(remoteView: RemoteViews, userEmoji: UserEmoji, textColor: Int) {
        // 展示头部文本
        remoteView.setViewVisibility(ViewId.linearFriendInfo, View.VISIBLE)
        remoteView.setTextColor(ViewId.tvFriendNickName, textColor)
        remoteView.setTextColor(ViewId.tvFriendStateValue, textColor)

        // 好友昵称和头像
        userEmoji.userInfo?.let {
            // A null nickname is shown as empty text.
            remoteView.setTextViewText(ViewId.tvFriendNickName, it.nickname ?: "")

            // 头像
            val cornerRadius = app.common2.ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
            // A missing avatar bitmap leaves ivFriendAvatar as the layout or an earlier action set
            // it.
            val avatarBitmap = it.avatarURLBitmap?.let { it1 ->
                it1.roundCornersByRadius(context, cornerRadius)
            }
            avatarBitmap?.let { bitmap ->
                remoteView.setImageViewBitmap(ViewId.ivFriendAvatar, bitmap)
            }
        }

        // 状态图片和描述
        val emojiInfo = userEmoji.emojiInfo
        // An emoji with no info swaps the flipper for the placeholder image and shows the no-state
        // text.
        if (emojiInfo == null) {
            // 无状态，显示占位图
            remoteView.setViewVisibility(ViewId.ivEmojiNoFriend, View.VISIBLE)
            remoteView.setViewVisibility(ViewId.viewFlipperFriendState, View.GONE)

            remoteView.setTextViewText(
                ViewId.tvFriendStateValue, app.common2.ResourceUtils.getString3(
                    AppR.string.text_no_state
                )
            )
        } else {

            // Per-frame interval: totalDurationMillis 1200 with 4 URLs gives 1200 / 4 = 300 ms,
            // using integer division. It divides by the URL count, not by the number of loaded
            // bitmaps. An empty list uses 600.
            val flipInterval = if (emojiInfo.imgURLs.isNullOrEmpty()) {
                // 使用default
                600
            } else {
                emojiInfo.totalDurationMillis / emojiInfo.imgURLs.size
            }

            remoteView.setTextViewText(ViewId.tvFriendStateValue, emojiInfo.emojiName)
            remoteView.setViewVisibility(ViewId.ivEmojiNoFriend, View.GONE)
            // 清除原子项视图
            remoteView.removeAllViews(ViewId.viewFlipperFriendState)
            // Old frames are removed first, so repeated renders on the same RemoteViews do not
            // stack frames.
            remoteView.setInt(ViewId.viewFlipperFriendState, "setFlipInterval", flipInterval)
            remoteView.setViewVisibility(ViewId.viewFlipperFriendState, View.VISIBLE)

            // 添加所有图片
            emojiInfo.imageBitmaps?.forEach { bitmap ->
                val itemView =
                    RemoteViews(context.packageName, AppR.layout.layout_state_emoji_item_view)
                itemView.setImageViewBitmap(ViewId.ivItemImage, bitmap)
                // Frames are added in imageBitmaps order. When any frame failed, imageBitmaps is
                // null, and the flipper is shown with no children.
                remoteView.addView(ViewId.viewFlipperFriendState, itemView)
            }
        }
    }

    /**
     * INVISIBLE hides the friend header but keeps its space, so the layout does not shift.
     */
    fun fillNoFriendState(remoteView: RemoteViews, textColor: Int) {
        remoteView.setViewVisibility(ViewId.ivEmojiNoFriend, View.VISIBLE)
        remoteView.setViewVisibility(ViewId.viewFlipperFriendState, View.GONE)

        // 隐藏头部用户和昵称，包括sizeSmall
        remoteView.setViewVisibility(ViewId.linearFriendInfo, View.INVISIBLE)

        remoteView.setTextColor(ViewId.tvFriendStateValue, textColor)
        remoteView.setTextViewText(
            ViewId.tvFriendStateValue, app.common2.ResourceUtils.getString3(
                AppR.string.text_state_friend
            )
        )
    }

    /**
     * Mirrors fillFriendState for the "my" views. Setting the interval before removing children is
     * fine, because RemoteViews applies its actions in the order they are recorded.
     */
    fun fillMyState(remoteView: RemoteViews, userEmoji: UserEmoji, textColor: Int) {
        remoteView.setViewVisibility(ViewId.linearMyInfo, View.VISIBLE)

        remoteView.setTextColor(ViewId.tvMyNickName, textColor)
        remoteView.setTextColor(ViewId.tvMyStateValue, textColor)

        userEmoji.userInfo?.let {
            remoteView.setTextViewText(ViewId.tvMyNickName, it.nickname ?: "")

            // 头像
            val cornerRadius = app.common2.ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
            val avatarBitmap = it.avatarURLBitmap?.let { it1 ->
                it1.roundCornersByRadius(context, cornerRadius)
            }
            avatarBitmap?.let { bitmap ->
                remoteView.setImageViewBitmap(ViewId.ivMyAvatar, bitmap)
            }
        }

        // 状态图片和描述
        val emojiInfo = userEmoji.emojiInfo
        if (emojiInfo == null) {
            // 无状态，显示占位图
            remoteView.setViewVisibility(ViewId.ivEmojiNoStatus, View.VISIBLE)
            remoteView.setViewVisibility(ViewId.viewFlipperMyState, View.GONE)

            remoteView.setTextViewText(
                ViewId.tvMyStateValue, app.common2.ResourceUtils.getString3(
                    AppR.string.text_no_state
                )
            )
        } else {
            // Same interval rule as the friend half: total duration divided by the URL count, or
            // 600 when there are no URLs.
            val flipInterval = if (emojiInfo.imgURLs.isNullOrEmpty()) {
                // 使用default
                600
            } else {
                emojiInfo.totalDurationMillis / emojiInfo.imgURLs.size
            }
            remoteView.setTextViewText(ViewId.tvMyStateValue, emojiInfo.emojiName)
            remoteView.setViewVisibility(ViewId.ivEmojiNoStatus, View.GONE)
            remoteView.setInt(ViewId.viewFlipperMyState, "setFlipInterval", flipInterval)
            remoteView.setViewVisibility(ViewId.viewFlipperMyState, View.VISIBLE)
            // 清除原子项视图
            remoteView.removeAllViews(ViewId.viewFlipperMyState)
            // 添加所有图片
            emojiInfo.imageBitmaps?.forEach { bitmap ->
                val itemView =
                    RemoteViews(context.packageName, AppR.layout.layout_state_emoji_item_view)
                itemView.setImageViewBitmap(ViewId.ivItemImage, bitmap)
                // As in the friend half, a null imageBitmaps leaves this flipper visible but
                // empty.
                remoteView.addView(ViewId.viewFlipperMyState, itemView)
            }
        }
    }

    /**
     * Unlike fillNoFriendState, this placeholder shows the no-state text rather than the friend
     * prompt.
     */
    fun fillNoMyState(remoteView: RemoteViews, textColor: Int) {
        remoteView.setViewVisibility(ViewId.ivEmojiNoStatus, View.VISIBLE)
        remoteView.setViewVisibility(ViewId.viewFlipperMyState, View.GONE)

        // 隐藏头部信息
        remoteView.setViewVisibility(ViewId.linearMyInfo, View.INVISIBLE)

        remoteView.setTextColor(ViewId.tvMyStateValue, textColor)
        remoteView.setTextViewText(
            ViewId.tvMyStateValue, app.common2.ResourceUtils.getString3(
                AppR.string.text_no_state
            )
        )
    }
}
