/*
 * Shows an emoji status widget for the user and friends in one of three layouts chosen by
 * WidgetSize. inflateLayout swaps in the layout for the size, and bind then stores a
 * StateWidgetInfo and runs updateStatusInfo, which sets the background, font and text color and
 * routes each UserEmoji to the my panel or the friend panel. Every view is looked up by id in the
 * layout currently added and used through safe calls, so a view that a layout lacks is skipped.
 * The showNo helpers put a panel into its empty look, while the update helpers fill it from one
 * UserEmoji.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDefaultWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutStateWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutStateWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.StateWidgetInfo
import com.melvilia.ala.ui.widgets.model.UserEmoji
import com.belrovio.res.widget.RoundImageView

import app.imageloader.CornerType

import enums.FontType
import model.WidgetSize
import model.WidgetStyle

import app.common2.DateUtils2
import app.common2.ResourceUtils

import app.extension.showEmojiFrames

import app.imageloader.ImageSize
import app.imageloader.loadImage

import app.widget.render.WidgetRenderHelper

import widgetfactory.WidgetViewFactory

class StateWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1f,
) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    /**
     * Returns the last StateWidgetInfo passed to bind, or null before any bind.
     */
    override fun getBindWidgetInfo(): BaseWidgetInfo? {
        return stateWidgetInfo
    }

    private var stateWidgetInfo: StateWidgetInfo? = null
    /**
     * Other BaseWidgetInfo types are ignored, leaving the stored info and the views as they were.
     */
    override fun bind(widgetInfo: BaseWidgetInfo) {
        if (widgetInfo is StateWidgetInfo) {
            this.stateWidgetInfo = widgetInfo
            updateStatusInfo(widgetInfo)
        }
    }

    /**
     * Large, and any size not matched, falls to the default large layout. Inflating with
     * attachToRoot false and then adding by hand lets the old tree be removed first.
     */
    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        val rootView = when(widgetSize){
            WidgetSize.Small -> LayoutStateWidgetViewSmallBinding.inflate(getInflater(), this, false).root
            WidgetSize.Medium -> LayoutStateWidgetViewMediumBinding.inflate(getInflater(), this, false).root
            else -> LayoutDefaultWidgetViewLargeBinding.inflate(getInflater(), this, false).root
        }

        // Clears the earlier root so a second call replaces the layout instead of stacking a new
        // one on it.
        removeAllViews()
        addView(rootView)

        // Only a scale other than 1 runs WidgetViewFactory.applyScale over the newly added tree.
        if (scale != 1f) {
            WidgetViewFactory.applyScale(this, scale)
        }
    }

    private fun updateBackground(info: StateWidgetInfo) {
        val ivBackground = findViewById<ImageView?>(R.id.ivBackground)
        // Used only by the URL load below; the bitmap and color paths ignore it.
        val imageSize = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)

        // A picked bitmap wins over a picked color, which wins over an image URL
        val bgBitmap = info.bgPickedData?.bg?.imgBitmap
        if (bgBitmap != null) {
            ivBackground?.setImageBitmap(bgBitmap)
        } else {

            // Returns null when no color is set, otherwise the parseColorOrNull result; a null
            // here sends the code on to the image URL path.
            fun getCusImageColor(): Int? {
                val imgColor = info.bgPickedData?.bg?.color
                return if (imgColor != null) {
                    imgColor.parseColorOrNull()
                } else null
            }

            val bgColor = getCusImageColor()
            if (bgColor != null) {
                ivBackground?.setImageDrawable(ColorDrawable(bgColor))
            } else {

                // Size-specific drawable handed to loadImage together with the URL.
                val defaultBgId = when (info.widgetSize) {
                    WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                    WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
                    WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
                }

                // Prefer the custom image URL, else the theme's own image URL
                val bgImgUrl = with(info) {
                    val customImgURLValueConfigs =
                        bgPickedData?.bg?.customImgURL

                    // A blank custom URL counts as absent, so "  " falls back to imgURL; bgImgUrl
                    // can still end up null.
                    if (customImgURLValueConfigs.isNullOrBlank()) {
                        bgPickedData?.bg?.imgURL
                    } else customImgURLValueConfigs
                }
                ivBackground?.loadImage(
                    bgImgUrl,
                    defaultBgId,
                    imageSize,
                    centerCrop = true,
                    cornerType = CornerType.ALL
                )
            }
        }
    }

    /**
     * Order matters: background and text styling are applied first, then the panels; every early
     * return below leaves the background already updated.
     */
    private fun updateStatusInfo(info: StateWidgetInfo) {
        val tvUpdateTime = findViewById<TextView>(R.id.tvUpdateTime)
        updateBackground(info)

        // With no textFont set, BarlowExtraBold is used.
        val fontType = info.textFont?.fontName ?: FontType.BarlowExtraBold
        val typeFace = fontType.typeface

        // With no textColor set, black is used.
        val textColorInt = (info.textColor ?: "#000000").parseColorOrDefault()

        // Only the Medium layout shows the update time; other sizes leave tvUpdateTime untouched.
        if (info.widgetSize == WidgetSize.Medium) {
            tvUpdateTime?.typeface = typeFace
            tvUpdateTime?.setTextColor(textColorInt)

            if (info.statusEmojiModel == null || info.statusEmojiModel?.lastEmojiUpdateTime == null) {
                tvUpdateTime?.text = ResourceUtils.getString(R.string.text_no_selected_friend)
            } else {
                // Shows the recent-update label, a full-width colon, then lastEmojiUpdateTime
                // parsed to a Calendar and formatted from its milliseconds.
                tvUpdateTime?.text =
                    "${ResourceUtils.getString(R.string.text_recent_update)}：${
                        DateUtils2.formatTimestamp(
                            DateUtils2.parseCalendar(info.statusEmojiModel?.lastEmojiUpdateTime)
                                .timeInMillis
                        )
                    }"
            }
        }

        // With no status model, Medium empties both panels, Small only the friend panel, and Large
        // changes no panel; nothing past this runs.
        if (info.statusEmojiModel == null) {
            if (info.widgetSize == WidgetSize.Medium) {
                showNoMyState(textColorInt)
                showNoFriendState(textColorInt)
            } else if (info.widgetSize == WidgetSize.Small) {
                showNoFriendState(textColorInt)
            }
            return
        }
        // A null list returns with the panels left as they were.
        val userEmojiList = info.statusEmojiModel?.userEmojiList ?: return
        // Only the user's own emoji is present, so the small widget has no friend to show
        if (info.widgetSize == WidgetSize.Small && userEmojiList.size == 1 && userEmojiList[0].isMyEmoji) {
            showNoFriendState(textColorInt)
            return
        }

        // On Small, the first entry that is not isMyEmoji fills the friend panel and the return
        // exits updateStatusInfo itself, since forEach is inline; e.g. [me, A, B] shows A. On
        // Medium every entry is handled, and each non-owner overwrites the friend panel, so [me,
        // A, B] shows me and B. On Large, or with an empty list, no panel changes.
        userEmojiList.forEach { userEmoji ->
            if (info.widgetSize == WidgetSize.Small && !userEmoji.isMyEmoji) {
                updateFriendState(userEmoji, textColorInt)
                return
            } else if (info.widgetSize == WidgetSize.Medium) {
                if (userEmoji.isOwnerUser) {
                    updateMyState(userEmoji, textColorInt)
                    // A list holding only the owner puts the friend panel into its empty look.
                    if (userEmojiList.size == 1) showNoFriendState(textColorInt)

                } else {
                    updateFriendState(userEmoji, textColorInt)
                }
            }
        }
    }

    /**
     * Fills the friend panel from one UserEmoji: the info row is shown, and avatar and nickname
     * change only when userInfo is present, otherwise they keep their earlier values. A missing
     * emojiInfo shows the placeholder image, hides the flipper and sets the no-state text;
     * otherwise the emoji name is shown and its frames go to the flipper.
     */
    private fun updateFriendState(userEmoji: UserEmoji, textColorInt: Int) {
        val ivEmojiNoFriend = findViewById<ImageView>(R.id.ivEmojiNoFriend)
        val viewFlipperFriendState = findViewById<ViewFlipper>(R.id.viewFlipperFriendState)
        val tvFriendStateValue = findViewById<TextView>(R.id.tvFriendStateValue)
        val ivFriendAvatar = findViewById<RoundImageView>(R.id.ivFriendAvatar)
        val tvFriendNickName = findViewById<TextView>(R.id.tvFriendNickName)
        val linearFriendInfo = findViewById<LinearLayout>(R.id.linearFriendInfo)

        linearFriendInfo?.visibility = VISIBLE
        userEmoji.userInfo?.let { userInfo ->
            ivFriendAvatar?.loadImage(userInfo.avatarURL, imageSize = ImageSize.Min, cornerType = CornerType.ALL)
            // A null nickname shows as an empty string.
            tvFriendNickName?.text = userInfo.nickname ?: ""
        }
        tvFriendNickName?.setTextColor(textColorInt)
        tvFriendStateValue?.setTextColor(textColorInt)

        val emojiInfo = userEmoji.emojiInfo
        if (emojiInfo == null) {
            ivEmojiNoFriend?.visibility = VISIBLE
            viewFlipperFriendState?.visibility = GONE

            tvFriendStateValue?.text = ResourceUtils.getString(R.string.text_no_state)
        } else {
            ivEmojiNoFriend?.visibility = GONE
            tvFriendStateValue?.text = emojiInfo.emojiName
            viewFlipperFriendState?.showEmojiFrames(emojiInfo)

        }
    }

    /**
     * Empty friend panel: INVISIBLE keeps the info row's space in the layout, unlike GONE. The
     * text is text_state_friend, not the no-state string used when a present friend has no emoji.
     */
    private fun showNoFriendState(textColorInt: Int) {
        val ivEmojiNoFriend = findViewById<ImageView>(R.id.ivEmojiNoFriend)
        val viewFlipperFriendState = findViewById<ViewFlipper>(R.id.viewFlipperFriendState)
        val tvFriendStateValue = findViewById<TextView>(R.id.tvFriendStateValue)
        val linearFriendInfo = findViewById<LinearLayout>(R.id.linearFriendInfo)

        ivEmojiNoFriend?.visibility = VISIBLE
        viewFlipperFriendState?.visibility = GONE
        linearFriendInfo?.visibility = INVISIBLE

        tvFriendStateValue?.setTextColor(textColorInt)
        tvFriendStateValue?.text = ResourceUtils.getString(R.string.text_state_friend)
    }

    /**
     * Same steps as updateFriendState, applied to the my panel's views.
     */
    private fun updateMyState(userEmoji: UserEmoji, textColorInt: Int) {
        val ivEmojiNoStatus = findViewById<ImageView>(R.id.ivEmojiNoStatus)
        val viewFlipperMyState = findViewById<ViewFlipper>(R.id.viewFlipperMyState)
        val tvMyStateValue = findViewById<TextView>(R.id.tvMyStateValue)
        val ivMyAvatar = findViewById<RoundImageView>(R.id.ivMyAvatar)
        val tvMyNickName = findViewById<TextView>(R.id.tvMyNickName)
        val linearMyInfo = findViewById<LinearLayout>(R.id.linearMyInfo)

        linearMyInfo?.visibility = VISIBLE
        userEmoji.userInfo?.let { userInfo ->
            ivMyAvatar?.loadImage(userInfo.avatarURL, imageSize = ImageSize.Min, cornerType = CornerType.ALL)
            tvMyNickName?.text = userInfo.nickname ?: ""
        }
        tvMyNickName?.setTextColor(textColorInt)
        tvMyStateValue?.setTextColor(textColorInt)

        val emojiInfo = userEmoji.emojiInfo
        if (emojiInfo == null) {
            ivEmojiNoStatus?.visibility = VISIBLE
            viewFlipperMyState?.visibility = GONE

            tvMyStateValue?.text = ResourceUtils.getString(R.string.text_no_state)
        } else {
            ivEmojiNoStatus?.visibility = GONE
            tvMyStateValue?.text = emojiInfo.emojiName
            viewFlipperMyState?.showEmojiFrames(emojiInfo)
        }
    }

    /**
     * Empty my panel, shaped like showNoFriendState but showing text_no_state.
     */
    private fun showNoMyState(textColorInt: Int) {
        val ivEmojiNoStatus = findViewById<ImageView>(R.id.ivEmojiNoStatus)
        val viewFlipperMyState = findViewById<ViewFlipper>(R.id.viewFlipperMyState)
        val tvMyStateValue = findViewById<TextView>(R.id.tvMyStateValue)
        val linearMyInfo = findViewById<LinearLayout>(R.id.linearMyInfo)

        ivEmojiNoStatus?.visibility = VISIBLE
        viewFlipperMyState?.visibility = GONE
        linearMyInfo?.visibility = INVISIBLE

        tvMyStateValue?.setTextColor(textColorInt)
        tvMyStateValue?.text = ResourceUtils.getString(R.string.text_no_state)
    }
}
