/*
 * Renders a two-user miss widget. bind accepts only MissWidgetInfo, stores it for
 * getBindWidgetInfo and passes it to fillViews. fillViews first chooses the content tree: an empty
 * layout from showEmptyView when there is no share user, otherwise the size-specific layout from
 * createLayout. It then looks up views by id in whichever tree is attached, so every lookup is
 * nullable and absent views are skipped, and fills text colour, fonts, counts, the heart image and
 * avatars before applyBackground sets the background and decoration. Scaling uses the scale
 * inherited from BaseWidgetView in two ways: per view through ScanViewHelper.scaleViews, and over
 * a whole tree through WidgetViewFactory.applyScale.
 */
package com.melvilia.ala.ui.widgets.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import app.account.AccountInfo
import app.common2.DateUtils2
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.imageloader.roundCornersByRadius
import app.widget.render.WidgetRenderHelper
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.R
import com.melvilia.ala.R.id as ViewId
import com.melvilia.ala.databinding.LayoutMissWidgetEmptyView1Binding
import com.melvilia.ala.databinding.LayoutMissWidgetEmptyView2Binding
import com.melvilia.ala.databinding.LayoutMissWidgetView1Binding
import com.melvilia.ala.databinding.LayoutMissWidgetView2Binding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import app.imageloader.CornerType
import enums.FontType
import model.WidgetSize
import model.WidgetStyle

class MissWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1f
) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    /**
     * Holds the last info accepted by bind. It is set before fillViews runs, so getBindWidgetInfo
     * returns it whatever the rendering does.
     */
    private var missWidgetInfo: MissWidgetInfo? = null

    override fun bind(widgetInfo: BaseWidgetInfo) {
        // Any other BaseWidgetInfo subtype is ignored, leaving both the current content and the
        // stored info unchanged.
        if (widgetInfo !is MissWidgetInfo) return
        missWidgetInfo = widgetInfo
        this.fillViews(widgetInfo)
    }

    /**
     * Builds the non-empty layout for the given size and makes it the only child; widgetStyle is
     * not read here. The tree-wide scale pass runs only when scale differs from 1, so the default
     * scale skips it.
     */
    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        val layout = createLayout(widgetSize)
        removeAllViews()
        addView(layout)
        if (scale != 1f) {
            WidgetViewFactory.applyScale(this, scale)
        }
    }

    /**
     * Returns a root that is not attached (attachToParent false), so the caller decides when to
     * swap children. Small uses the View1 layout, while Medium and Large share View2. Only Small
     * and Medium pass their avatars, heart and containers to ScanViewHelper.scaleViews, so Large
     * skips that per-view scaling.
     */
    fun createLayout(widgetSize: WidgetSize): RelativeLayout {
        return when (widgetSize) {
            WidgetSize.Small -> {
                val binding = LayoutMissWidgetView1Binding.inflate(getInflater(), this, false)
                ScanViewHelper.scaleViews(arrayOf<View>(binding.ivParentAvatar, binding.ivHeart, binding.missBtn, binding.rlHeart), widgetSize, scale)
                binding.root
            }

            WidgetSize.Medium -> {
                val binding = LayoutMissWidgetView2Binding.inflate(getInflater(), this, false)
                ScanViewHelper.scaleViews(arrayOf<View>(binding.ivOwnerAvatar, binding.ivHeart, binding.ivShareAvatar, binding.rlHeart, binding.rlLeft, binding.rlRight, binding.ffTv), widgetSize, scale)
                binding.root
            }

            WidgetSize.Large -> {
                val binding = LayoutMissWidgetView2Binding.inflate(getInflater(), this, false)
                binding.root
            }
        }
    }

    /**
     * Builds the placeholder used when there is no share user, chosen only by size: Small gets
     * EmptyView1, and Medium and Large both get EmptyView2.
     */
    fun showEmptyView(info: MissWidgetInfo) {
        if (info.widgetSize == WidgetSize.Small) {
            val binding =
                LayoutMissWidgetEmptyView1Binding.inflate(getInflater(), this, false)
            this.removeAllViews()
            // 应用字体缩放
            ScanViewHelper.scaleViews(arrayOf<View>(binding.ivShareAvatar, binding.btnMiss), info.widgetSize, scale)
            if (scale != 1f) {
                // Here the scale is applied to the new binding root before it is attached.
                // fillViews does it the other way round and scales this view after adding the
                // layout.
                WidgetViewFactory.applyScale(binding.root, scale)
            }
            // Children are cleared again right before the add, so the new root ends up as the only
            // child.
            this.removeAllViews()
            this.addView(binding.root)
        } else {
            val binding =
                LayoutMissWidgetEmptyView2Binding.inflate(getInflater(), this, false)
            this.removeAllViews()
            // 应用字体缩放
            ScanViewHelper.scaleViews(arrayOf<View>(binding.llLeft, binding.ivMyAvatar, binding.ivHeart, binding.llRight, binding.ivShareAvatar, binding.ffTv), info.widgetSize, scale)
            if (scale != 1f) {
                WidgetViewFactory.applyScale(binding.root, scale)
            }
            this.removeAllViews()
            this.addView(binding.root)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillViews(info: MissWidgetInfo) {
        // 如果没有选择好友则显示添加好友界面
        if (info.widgetShare?.shareUsers.isNullOrEmpty()) {
            showEmptyView(info)
        } else {
            // The size layout is inflated again on every fill, so views from the previous bind are
            // thrown away rather than reused.
            val layout = createLayout(info.widgetSize)
            this.removeAllViews()
            this.addView(layout)
            // 应用字体缩放
            if (scale != 1f) {
                WidgetViewFactory.applyScale(this, scale)
                // 缩放 llTvProgress 的 margin
                layout.findViewById<LinearLayout?>(ViewId.llTvProgress)?.let { scaleMargins(it, scale) }
            }
        }

        // Each lookup searches whichever tree was just attached. An id missing from the empty
        // layout or the size layout returns null, which is why every later use goes through a safe
        // call.
        val tvLastUpdate = findViewById<TextView>(ViewId.tvLastUpdate)
        val tvOwnerDesc = findViewById<TextView>(ViewId.tvOwnerDesc)
        val tvOwnerCount = findViewById<TextView>(ViewId.tvOwnerCount)
        val tvOwnerTimes = findViewById<TextView>(ViewId.tvOwnerTimes)
        val totalProgress = findViewById<TextView>(ViewId.totalProgress)
        val tvShareDesc = findViewById<TextView>(ViewId.tvShareDesc)
        val tvShareCount = findViewById<TextView>(ViewId.tvShareCount)
        val tvShareTimes = findViewById<TextView>(ViewId.tvShareTimes)
        val tvMyNickName = findViewById<TextView>(ViewId.tvMyNickName)
        val tvInvite = findViewById<TextView>(ViewId.tvInvite)
        val tvFriend = findViewById<TextView>(ViewId.tvFriend)
        val tvParentCount = findViewById<TextView>(ViewId.tvParentCount)

        val ivBackground = findViewById<ImageView>(ViewId.ivBackground)
        val ivDecoration = findViewById<ImageView>(ViewId.ivDecoration)

        // 头像
        val ivOwnerAvatar = findViewById<ImageView>(ViewId.ivOwnerAvatar)
        val ivShareAvatar = findViewById<ImageView>(ViewId.ivShareAvatar)
        val ivMyAvatar = findViewById<ImageView>(ViewId.ivMyAvatar)
        val ivParentAvatar = findViewById<ImageView>(ViewId.ivParentAvatar)

        val ivHeart = findViewById<ImageView>(ViewId.ivHeart)

        // A null textColor falls back to black. parseColorOrDefault is run again for each view
        // from this same string.
        val textColor = info.textColor ?: "#000000"

        // 应用字体
        val font = info.textFont?.fontName ?: FontType.BarlowExtraBold

        tvLastUpdate?.setTextColor(textColor.parseColorOrDefault())
        tvOwnerDesc?.setTextColor(textColor.parseColorOrDefault())
        tvOwnerCount?.setTextColor(textColor.parseColorOrDefault())
        tvOwnerTimes?.setTextColor(textColor.parseColorOrDefault())

        tvShareDesc?.setTextColor(textColor.parseColorOrDefault())
        tvShareCount?.setTextColor(textColor.parseColorOrDefault())
        tvShareTimes?.setTextColor(textColor.parseColorOrDefault())

        tvMyNickName?.setTextColor(textColor.parseColorOrDefault())
        tvParentCount?.setTextColor(textColor.parseColorOrDefault())

        tvInvite?.setTextColor(textColor.parseColorOrDefault())
        tvFriend?.setTextColor(textColor.parseColorOrDefault())

        // Only the four numeric fields get the chosen font; the other text views keep the typeface
        // set by their layout.
        tvOwnerCount?.typeface = font.typeface
        tvShareCount?.typeface = font.typeface
        totalProgress?.typeface = font.typeface
        tvParentCount?.typeface = font.typeface

        if (info.missModel == null) {
            // A missing missModel is replaced with all-zero counts stamped with widgetUpdateTime.
            // The info object itself is changed, so every later read of info.missModel sees this
            // default.
            info.missModel = MissWidgetInfo.MissModel(
                partnerCount = 0,
                ownerUserCount = 0,
                totalProgress = 0,
                ownerUserProgress = 0,
                partnerProgress = 0,
                totalCount = 0,
                updateTime = info.widgetUpdateTime,
                dayTime = "",
            )
        }

        //文案
        val timeStr = info.missModel?.updateTime
        // Uses missModel.updateTime when present; when it is null or empty, widgetUpdateTime is
        // parsed instead. With the default model built above, both sources hold the same value.
        if (timeStr.isNullOrEmpty()) {
            tvLastUpdate?.text =
                ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                        DateUtils2.formatTimestamp(DateUtils2.parseCalendar(info.widgetUpdateTime).timeInMillis)
        } else {
            tvLastUpdate?.text =
                ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                        DateUtils2.formatTimestamp(DateUtils2.parseCalendar(info.missModel?.updateTime).timeInMillis)
        }

        // With no share users the timestamp line is overwritten by the not-selected-friend tip, so
        // the date built above is discarded.
        if (info.widgetShare?.shareUsers.isNullOrEmpty()) {
            tvLastUpdate?.text =
                ResourceUtils.getString3(R.string.text_tip_not_select_friend)
        }
        totalProgress?.text = info.missModel?.totalProgress?.toString()
        // A null progress counts as 0, which maps to the img_heart_0 image.
        ivHeart?.setImageDrawable(getHeartDrawable(info.missModel?.totalProgress ?: 0))

        // True when the widget owner's userNumber equals the signed-in account's. It decides whose
        // count and avatar the parent slot shows below.
        val isSelfEdit = ((info.widgetShare?.ownerUser?.userNumber == AccountInfo.userNumber))
        val imgSize = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_32)
        val imgCorner = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)

        // 头像
        val default = ResourceUtils.getDrawable(R.drawable.icon_avatar_default).toBitmap(
            imgSize,
            imgSize
        ).roundCornersByRadius(context, imgCorner)
        // One rounded placeholder bitmap, 32dp square with a 20dp corner radius, is shared by all
        // four avatar views. Each view shows it until its real image is set or loaded.
        ivOwnerAvatar?.setImageBitmap(default)
        ivShareAvatar?.setImageBitmap(default)
        ivMyAvatar?.setImageBitmap(default)
        ivParentAvatar?.setImageBitmap(default)

        val myAvatarPreLoad = info.myAvatarBitmap
        // A bitmap already held on the info is used after rounding; otherwise the signed-in user's
        // avatar URL is loaded as a circle.
        if (myAvatarPreLoad != null) {
            ivMyAvatar?.setImageBitmap(
                myAvatarPreLoad.roundCornersByRadius(
                    context,
                    imgCorner
                )
            )
        } else {
            ivMyAvatar?.let {
                it.loadImage(
                    url = AccountInfo.userInfo?.avatarURL,
                    imageSize = ImageSize.Min,
                    isCircle = true
                )
            }

        }

        // 用户信息
        tvMyNickName?.text = AccountInfo.userInfo?.nickname
        tvShareCount?.text = info.missModel?.partnerCount?.toString()
        tvOwnerCount?.text = info.missModel?.ownerUserCount?.toString()

        // 小组件共享协助者
        val shareUser = info.widgetShare?.shareUsers?.elementAtOrNull(0)
        // Only the first share user is used; elementAtOrNull keeps an empty list from throwing.
        val friendUser = shareUser?.user

        // When owners view their own widget, the parent slot shows the partner count and the first
        // share user's avatar. If friendUser is null, that slot keeps the placeholder.
        if (isSelfEdit) { //是自己编辑自己的小组件,则图标显示协助者
            tvParentCount?.text = info.missModel?.partnerCount?.toString()

            if (friendUser != null) {
                // 获取预加载的图片
                val bitmapAvatarLoaded = friendUser.avatarURLBitmap
                val avatarBitmap = bitmapAvatarLoaded?.roundCornersByRadius(context, imgCorner)
                if (avatarBitmap != null) {
                     ivParentAvatar?.setImageBitmap(avatarBitmap)
                } else {
                    ivParentAvatar?.let {
                        it.loadImage(
                            url = friendUser.avatarURL,
                            imageSize = ImageSize.Min,
                            isCircle = true
                        )
                    }
                }
            }
        } else {
            // When the widget belongs to someone else, the parent slot shows the owner's count and
            // avatar instead.
            tvParentCount?.text = info.missModel?.ownerUserCount?.toString()

            val ownerUser = info.widgetShare?.ownerUser
            // 获取预加载的图片
            val ownerBitmapAvatarLoaded = ownerUser?.avatarURLBitmap
            val ownerAvatarBitmap = ownerBitmapAvatarLoaded?.roundCornersByRadius(context, imgCorner)
            if (ownerAvatarBitmap != null) {
                ivParentAvatar?.setImageBitmap(ownerAvatarBitmap)
            } else {
                ivParentAvatar?.let {
                    it.loadImage(
                        url = ownerUser?.avatarURL,
                        imageSize = ImageSize.Min,
                        isCircle = true
                    )
                }
            }

        }

        // 获取预加载的图片
        if (friendUser != null) {
            // Whatever isSelfEdit is, the share slot gets the first share user's avatar, with a
            // preloaded bitmap taking priority over a URL load.
            val bitmapAvatarLoaded = friendUser.avatarURLBitmap
            val avatarBitmap = bitmapAvatarLoaded?.roundCornersByRadius(context, imgCorner)
            if (avatarBitmap != null) {
                ivShareAvatar?.setImageBitmap(avatarBitmap)
            } else {
                ivShareAvatar?.let {
                    it.loadImage(
                        url = friendUser.avatarURL,
                        imageSize = ImageSize.Min,
                        isCircle = true
                    )
                }
            }
        }

        // 获取预加载的图片
        val ownerUser = info.widgetShare?.ownerUser
        // The owner slot also prefers a preloaded bitmap. A null owner leads to loadImage being
        // called with a null URL.
        val ownerBitmapAvatarLoaded = ownerUser?.avatarURLBitmap
        val ownerAvatarBitmap = ownerBitmapAvatarLoaded?.roundCornersByRadius(context, imgCorner)
        if (ownerAvatarBitmap != null) {
            ivOwnerAvatar?.setImageBitmap(ownerAvatarBitmap)
        } else {
            ivOwnerAvatar?.let {
                it.loadImage(
                    url = ownerUser?.avatarURL,
                    imageSize = ImageSize.Min,
                    isCircle = true
                )
            }
        }

        // 背景与装饰
        applyBackground(info, ivBackground, ivDecoration)
    }

    private fun applyBackground(
        widgetInfo: MissWidgetInfo,
        ivBg: ImageView?,
        ivDecoration: ImageView?,
    ) {
        // The background is taken from the first available source: the picked bitmap, then a
        // colour that parses, then a URL load with a size-specific shape as placeholder. This
        // imageSize, derived from widgetSize, sizes both the background load and the decoration
        // load.
        val imageSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // 背景
        val backgroundBitmap = widgetInfo.bgPickedData?.bg?.imgBitmap
        if (backgroundBitmap != null) {
            // 使用本地 Bitmap
            ivBg?.setImageBitmap(backgroundBitmap)
        } else {
            val colorBg = widgetInfo.bgPickedData?.bg?.color?.parseColorOrNull()
            if (colorBg != null) {
                ivBg?.setImageDrawable(ColorDrawable(colorBg))
            } else {
                val defaultShapeResId = when (widgetInfo.widgetSize) {
                    WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                    WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
                    WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
                }
                var imageUrl: String? = widgetInfo.bgPickedData?.bg?.customImgURL
                // A null or blank customImgURL falls back to imgURL; if both are missing,
                // loadImage receives a null or blank URL.
                if (imageUrl.isNullOrBlank()) {
                    imageUrl = widgetInfo.bgPickedData?.bg?.imgURL
                }

                ivBg?.let { iv ->
                    iv.loadImage(
                        url = imageUrl,
                        holderId = defaultShapeResId,
                        imageSize = imageSize,
                        centerCrop = true,
                        cornerType = CornerType.ALL
                    )
                }
            }
        }

        // 装饰
        if (widgetInfo.bgPickedData?.isShowDecoration == false) {
            // Only an explicit false hides the decoration. A null bgPickedData or a null flag
            // takes the else branch.
            ivDecoration?.setImageDrawable(null)
            ivDecoration?.visibility = View.GONE
        } else {
            val bitmap = widgetInfo.bgPickedData?.decorationBitmaps
            // A non-null bitmap list is used even when it is empty. In that case firstOrNull
            // yields null, so the view gets no image but stays visible.
            if (bitmap != null) {
                // 使用本地 Bitmap
                ivDecoration?.setImageBitmap(bitmap.firstOrNull())
                ivDecoration?.visibility = View.VISIBLE
            } else {
                var imageUrl: String? =
                    widgetInfo.bgPickedData?.decorationURLs?.firstOrNull()
                // When there is no usable first URL, the view is cleared and set to GONE, so a
                // decoration from an earlier bind does not remain.
                if (imageUrl.isNullOrBlank()) {
                    ivDecoration?.setImageDrawable(null)
                    ivDecoration?.visibility = View.GONE
                } else {
                    ivDecoration?.visibility = View.VISIBLE
                    ivDecoration?.let { iv ->
                        iv.loadImage(
                            url = imageUrl,
                            imageSize = imageSize,
                        centerCrop = true,
                            cornerType = CornerType.ALL
                        )
                    }
                }
            }
        }
    }

    /**
     * Exposes the last MissWidgetInfo accepted by bind, or null before any bind.
     */
    override fun getBindWidgetInfo(): BaseWidgetInfo? = missWidgetInfo

    /**
     * Maps progress to a heart image in buckets of ten. For example, 37 falls in 31..40 and gets
     * img_heart_40, and 100 gets img_heart_100. Zero, negative values and anything above 100, such
     * as 101, fall through to img_heart_0.
     */
    private fun getHeartDrawable(value: Int): Drawable {
        return when {
            value in 1..10 -> ResourceUtils.getDrawable(R.drawable.img_heart_10)
            value in 11..20 -> ResourceUtils.getDrawable(R.drawable.img_heart_20)
            value in 21..30 -> ResourceUtils.getDrawable(R.drawable.img_heart_30)
            value in 31..40 -> ResourceUtils.getDrawable(R.drawable.img_heart_40)
            value in 41..50 -> ResourceUtils.getDrawable(R.drawable.img_heart_50)
            value in 51..60 -> ResourceUtils.getDrawable(R.drawable.img_heart_60)
            value in 61..70 -> ResourceUtils.getDrawable(R.drawable.img_heart_70)
            value in 71..80 -> ResourceUtils.getDrawable(R.drawable.img_heart_80)
            value in 81..90 -> ResourceUtils.getDrawable(R.drawable.img_heart_90)
            value in 91..100 -> ResourceUtils.getDrawable(R.drawable.img_heart_100)
            else -> ResourceUtils.getDrawable(R.drawable.img_heart_0)
        }
    }

    /**
     * 缩放 margin
     */
    private fun scaleMargins(view: View, scale: Float) {
        // Each margin is multiplied by scale and then cut to a whole number by toInt, so a 10px
        // margin at scale 0.85 becomes 8.5 and is set as 8.
        val left = view.marginStart * scale
        val top = view.marginTop * scale
        val right = view.marginEnd * scale
        val bottom = view.marginBottom * scale
        view.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }
}
