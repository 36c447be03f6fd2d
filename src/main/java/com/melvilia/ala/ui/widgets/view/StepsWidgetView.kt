/*
 * Renders a step-count leaderboard widget in three sizes: Small, Medium and Large. inflateLayout
 * inflates the layout for the given size into this view, replacing any earlier child, and scales
 * chosen views and the content margins by the inherited scale. bind then keeps a StepsWidgetInfo,
 * and fillWidget writes into the views that inflation made, so inflation must run first and with
 * the same size the info carries. fillWidget picks a background and a decoration from the picked
 * data, then fills up to three leaderboard rows plus the user's own entry, using account data when
 * the info has no own ranking.
 */
package com.melvilia.ala.ui.widgets.view

import app.account.AccountInfo
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import androidx.core.widget.ImageViewCompat
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutStepsWidgetRankingLargeBinding
import com.melvilia.ala.databinding.LayoutStepsWidgetRankingMediumBinding
import com.melvilia.ala.databinding.LayoutStepsWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutStepsWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutStepsWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.StepRanking
import com.melvilia.ala.ui.widgets.model.StepsWidgetInfo
import app.common2.ResourceUtils
import widgetfactory.WidgetViewFactory
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.imageloader.roundCornersByRadius
import app.widget.render.WidgetRenderHelper
import app.imageloader.CornerType
import enums.FontType
import model.WidgetSize
import model.WidgetStyle

/**
 * JvmOverloads generates the constructor overloads, so the view can be built from code or from
 * XML; textScale is handed to BaseWidgetView unchanged.
 */
class StepsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1.0f
) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    /**
     * Holds the last info accepted by bind and is returned by getBindWidgetInfo; it stays null
     * until a StepsWidgetInfo has been bound.
     */
    private var stepsInfo: StepsWidgetInfo? = null
    /**
     * Is reassigned on every inflateLayout to the steps text of the new layout: the own-steps text
     * for Small and Large, and the fourth row's steps text for Medium.
     */
    private var stepCountView: TextView? = null

    override fun getBindWidgetInfo(): BaseWidgetInfo? {
        return stepsInfo
    }
    /**
     * Is used in fillWidget to look up a color resource and to round avatar bitmaps.
     */
    private val widgetContext: Context = context

    /**
     * Only a StepsWidgetInfo is stored and drawn; any other subtype leaves both the stored info
     * and the views as they were.
     */
    override fun bind(widgetInfo: BaseWidgetInfo) {
        if (widgetInfo is StepsWidgetInfo) {
            stepsInfo = widgetInfo
            fillWidget(widgetInfo)
        }
    }

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        // Every branch inflates with attachToParent false, so the root is added only after
        // removeAllViews below clears the old layout.
        val view: ConstraintLayout = when (widgetSize) {
            WidgetSize.Small -> {
                val binding = LayoutStepsWidgetViewSmallBinding.inflate(getInflater(), this, false)
                binding.ivMyAvatar.run {
                    layoutParams.apply {
                        // Scales the inflated size and truncates with toInt, so 33 px at scale 1.5
                        // gives 49, not 50.
                        width = (width * scale).toInt()
                        height = (height * scale).toInt()
                    }
                }
                stepCountView = binding.tvMySteps
                binding.root
            }
            WidgetSize.Medium -> {
                val binding = LayoutStepsWidgetViewMediumBinding.inflate(getInflater(), this, false)
                with(binding) {
                    scaleViewSize(
                        ivRefresh,
                        ranking1.avatarImage,
                        ranking1.stepsImage,
                        ranking2.avatarImage,
                        ranking2.stepsImage,
                        ranking3.avatarImage,
                        ranking3.stepsImage,
                        ranking4.avatarImage,
                        ranking4.stepsImage
                    )
                }

                // In Medium the user's own steps sit in the fourth ranking row, which fillWidget
                // fills with the user's entry.
                stepCountView = binding.ranking4.stepsText
                binding.root
            }
            WidgetSize.Large -> {
                val binding = LayoutStepsWidgetViewLargeBinding.inflate(getInflater(), this, false)
                with(binding) {
                    scaleViewSize(
                        ranking1.avatarImage,
                        ranking1.stepsImage,
                        ranking2.avatarImage,
                        ranking2.stepsImage,
                        ranking3.avatarImage,
                        ranking3.stepsImage,
                        ivMyAvatar,
                        ivMySteps,
                        ivRefresh
                    )
                    stepCountView = tvMySteps

                    // The rank number texts of the Large rows change only in width; their height
                    // stays as inflated.
                    scaleViewWidth(
                        ranking1.numberText,
                        ranking2.numberText,
                        ranking3.numberText
                    )
                }
                binding.root
            }
        }
        // Leaves exactly one child, so getChildAt(0) in fillWidget always reaches the layout
        // inflated here.
        removeAllViews()
        addView(view)
        // Nothing is rescaled at scale 1.0. Otherwise the whole tree goes through the factory's
        // applyScale, and the contentLayout margins are multiplied as well if that view exists.
        if (scale != 1.0f) {
            WidgetViewFactory.applyScale(this, scale)
            findViewById<View>(R.id.contentLayout)?.let {
                it.applyScaledMargins(scale)
            }
        }
    }

    /**
     * Applies one color to any number of text views.
     */
    private fun setTextColors(color: Int, vararg views: TextView) {
        views.forEach { it.setTextColor(color) }
    }

    /**
     * Sets each view's typeface from the FontType.
     */
    private fun setTypefaces(fontType: FontType, vararg views: TextView) {
        views.forEach { it.typeface = fontType.typeface }
    }

    /**
     * Reads views by ID and by getChildAt(0), so the layout inflated for widgetInfo.widgetSize
     * must already be attached. The bindings used here attach to existing views and inflate
     * nothing.
     */
    private fun fillWidget(widgetInfo: StepsWidgetInfo) {
        // Pixel radii for rounding avatar bitmaps: 10dp for ranking rows and the Small avatar,
        // 20dp for the Large own avatar.
        val radius10dp = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_10)
        val radius20dp = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)

        var ivBackground = findViewById<ImageView>(R.id.ivBackground)
        var ivDecoration = findViewById<ImageView>(R.id.ivDecoration)

        // Falls back to white when the text color is missing or cannot be parsed.
        val color = widgetInfo.textColor.parseColorOrDefault(Color.WHITE)
        // Uses BarlowExtraBold when the info carries no font.
        val typeFace = widgetInfo.textFont?.fontName ?: FontType.BarlowExtraBold
        val imgSize = WidgetRenderHelper.getWidgetImageSize(widgetInfo.widgetSize)
        // Chooses the background in this order: a ready bitmap first, then a parsable color, then
        // a URL load.
        val bitmap = widgetInfo.bgPickedData?.bg?.imgBitmap
        if (bitmap != null) {
            ivBackground?.setImageBitmap(bitmap)
        } else {
            val backgroundColor =
                widgetInfo.bgPickedData?.bg?.color?.parseColorOrNull()
            if (backgroundColor != null) {
                ivBackground?.setImageDrawable(ColorDrawable(backgroundColor))
            } else {
                // The placeholder drawable that matches the widget size, shown by loadImage as
                // holderId.
                val defaultRes: Int = when (widgetInfo.widgetSize) {
                    WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                    WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
                    WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
                }

                var backgroundURL =
                    widgetInfo.bgPickedData?.bg?.customImgURL

                // A null or blank custom URL falls back to the plain imgURL.
                if (backgroundURL.isNullOrBlank()) {
                    backgroundURL = widgetInfo.bgPickedData?.bg?.imgURL
                }
                ivBackground?.loadImage(backgroundURL, holderId = defaultRes,
                    imageSize = imgSize, cornerType = CornerType.ALL)
            }
        }
        // Hides the decoration only when isShowDecoration is exactly false; a null bgPickedData or
        // a null flag goes on to show one.
        if (widgetInfo.bgPickedData?.isShowDecoration == false) {
            ivDecoration?.setImageDrawable(null)
            ivDecoration?.visibility = View.GONE
        }else{
            val decorationBitmaps = widgetInfo.bgPickedData?.decorationBitmaps
            if (decorationBitmaps != null) {
                // Shows only the first bitmap. An empty list sets a null bitmap but still leaves
                // the view visible.
                ivDecoration?.setImageBitmap(decorationBitmaps.firstOrNull())
                ivDecoration?.visibility = View.VISIBLE
            } else {
                // Without bitmaps, the first decoration URL is loaded; a missing or blank one
                // hides the view.
                val imgUrl = widgetInfo.bgPickedData?.decorationURLs?.firstOrNull()
                if(imgUrl.isNullOrBlank()){
                    ivDecoration?.setImageDrawable(null)
                    ivDecoration?.visibility = View.GONE
                }else{
                    ivDecoration?.visibility = View.VISIBLE
                    ivDecoration?.loadImage(
                        imgUrl,
                        imageSize = imgSize,
                        cornerType = CornerType.ALL)
                }
            }
        }
        // A missing rank model gives an empty list, which hides the rows and shows tvTips below.
        val stepRankings = widgetInfo.stepsRankModel?.stepRankings ?: listOf()
        // When no own ranking is given, one is built from the account's user number, nickname and
        // avatar URL, with 0 as the last argument.
        var myRanking = widgetInfo.stepsRankModel?.myRanking ?:
                StepRanking(AccountInfo.userNumber,
                    AccountInfo.getUserInfo()?.nickname,
                    AccountInfo.getUserInfo()?.avatarURL,
                    0)
        when (widgetInfo.widgetSize) {
            WidgetSize.Small -> {
                // Attaches to the Small layout that inflateLayout added as the only child.
                val binding = LayoutStepsWidgetViewSmallBinding.bind(getChildAt(0))
                // A pre-rendered avatar bitmap is rounded and used directly; otherwise the avatar
                // URL is loaded as a circle.
                var avatarBitmap = myRanking.avatarURLBitmap?.roundCornersByRadius(widgetContext,radius10dp)
                if(avatarBitmap != null){
                    binding.ivMyAvatar.setImageBitmap(avatarBitmap)
                }else{
                    binding.ivMyAvatar.loadImage(myRanking.avatarURL,
                        imageSize = ImageSize.Min,
                        isCircle = true)
                }
                // Step texts keep a trailing space, as the other text templates do.
                binding.tvMySteps.text = "${myRanking.stepCount} "
                binding.tvMyNickname.text = myRanking.nickname
                // A null rank shows as "No.1 ".
                binding.tvNumber.text = "No.${myRanking.rank ?: 1} "

                // In Small only the rank text gets the configured color and font.
                setTextColors(color, binding.tvNumber)
                setTypefaces(typeFace, binding.tvNumber)
            }
            WidgetSize.Medium -> {
                // Fills one Medium row. Standard rows show the rank number in the configured color
                // and hide the avatar, while the own row hides the number, shows the avatar and
                // colors the steps from a fixed resource.
                fun fillRankingItem(
                    binding: LayoutStepsWidgetRankingMediumBinding,
                    ranking: StepRanking,
                    showMyStepItem: Boolean
                ): LayoutStepsWidgetRankingMediumBinding {
                    binding.root.visibility = View.VISIBLE
                    // Sets the rank text in both cases, even though the own row hides it just
                    // below.
                    binding.numberText.text = "${ranking.rank} "
                    binding.nicknameText.text = ranking.nickname
                    if (showMyStepItem) {
                        binding.stepsText.text = "${ranking.stepCount} "
                        binding.numberText.visibility = View.GONE
                        val stepsColor =
                            ResourceUtils.getColor(com.garnera.res.R.color.c_55E6C1, widgetContext)
                        binding.stepsText.setTextColor(stepsColor)
                        binding.stepsImage.setImageResource(R.drawable.icon_steps)
                        // The steps icon is tinted with the same fixed color as the own row's
                        // steps text.
                        ImageViewCompat.setImageTintList(binding.stepsImage,
                            ColorStateList.valueOf(stepsColor))

                        binding.avatarImage.visibility = View.VISIBLE
                        val avatar = ranking.avatarURLBitmap?.roundCornersByRadius(widgetContext,radius10dp)
                        if (avatar != null) {
                            binding.avatarImage.setImageBitmap(avatar)
                        } else {
                            binding.avatarImage.loadImage(
                                ranking.avatarURL,
                                imageSize = ImageSize.Min,
                                isCircle = true
                            )
                        }
                    } else {
                        // Standard rows tint the steps icon and color every text with the widget's
                        // configured color.
                        binding.stepsText.text = "${ranking.stepCount} "
                        binding.numberText.visibility = View.VISIBLE
                        binding.avatarImage.visibility = View.GONE
                        ImageViewCompat.setImageTintList(binding.stepsImage,
                            ColorStateList.valueOf(color))

                        setTextColors(
                            color,
                            binding.numberText,
                            binding.stepsText,
                            binding.nicknameText
                        )
                    }
                    // Both row kinds get the configured typeface on the number and steps.
                    setTypefaces(typeFace, binding.numberText, binding.stepsText)
                    return binding
                }

                // The top three Medium rows use the standard style; only the fourth row passes
                // true.
                val showMyStepItem = false
                val ranking1Binding =
                    LayoutStepsWidgetRankingMediumBinding.bind(findViewById(R.id.ranking1))

                val ranking2Binding =
                    LayoutStepsWidgetRankingMediumBinding.bind(findViewById(R.id.ranking2))

                val ranking3Binding =
                    LayoutStepsWidgetRankingMediumBinding.bind(findViewById(R.id.ranking3))

                val myRankingItemBinding =
                    LayoutStepsWidgetRankingMediumBinding.bind(findViewById(R.id.ranking4))

                // With no rankings, the first row is hidden and the tvTips view is shown in its
                // place.
                if (stepRankings.isNotEmpty()) {
                    fillRankingItem(ranking1Binding, stepRankings.get(0), showMyStepItem)
                } else {
                    ranking1Binding.root.visibility = View.GONE
                    findViewById<View>(R.id.tvTips).apply {
                        visibility = View.VISIBLE
                    }
                }

                // Rows beyond the list size are hidden, so two entries show rows 1 and 2 and hide
                // row 3.
                if (stepRankings.size > 1) {
                    val ranking2 = stepRankings.get(1)
                    fillRankingItem(ranking2Binding, ranking2, showMyStepItem)
                } else {
                    ranking2Binding.root.visibility = View.GONE
                }

                if (stepRankings.size > 2) {
                    val ranking3 = stepRankings.get(2)
                    fillRankingItem(ranking3Binding, ranking3, showMyStepItem)
                } else {
                    ranking3Binding.root.visibility = View.GONE
                }

                // The user's own entry always fills the fourth row, whatever the list holds.
                fillRankingItem(myRankingItemBinding, myRanking, true)

            }
            WidgetSize.Large -> {

                // Fills one Large row. The avatar and texts are always set; the configured color,
                // icon tint and typeface are applied only when the flag is true.
                fun fillRankingItem(binding: LayoutStepsWidgetRankingLargeBinding,
                        ranking: StepRanking, showMyStepItem: Boolean)
                        : LayoutStepsWidgetRankingLargeBinding {
                    binding.root.visibility = View.VISIBLE
                    val avatar = ranking.avatarURLBitmap?.roundCornersByRadius(widgetContext,radius10dp)
                    if (avatar != null) {
                        binding.avatarImage.setImageBitmap(avatar)
                    } else {
                        binding.avatarImage.loadImage(
                            ranking.avatarURL, imageSize = ImageSize.Min, isCircle = true)
                    }

                    binding.numberText.text = "${ranking.rank} "
                    binding.stepsText.text = "${ranking.stepCount} "
                    binding.nicknameText.text = ranking.nickname

                    if (showMyStepItem) {
                        setTextColors(
                            color, binding.numberText,
                            binding.stepsText, binding.nicknameText
                        )
                        ImageViewCompat.setImageTintList(binding.stepsImage,
                            ColorStateList.valueOf(color))

                        setTypefaces(typeFace, binding.numberText, binding.stepsText)
                    }
                    return binding
                }

                // Every Large leaderboard row passes true, so all three get the configured color
                // and font; the user's own entry uses separate views, not a row.
                val showMyStepItem = true
                // Rows are attached by ID to the Large layout inflated earlier.
                var ranking1Binding = LayoutStepsWidgetRankingLargeBinding.bind(findViewById(R.id.ranking1))
                var ranking2Binding = LayoutStepsWidgetRankingLargeBinding.bind(findViewById(R.id.ranking2))
                var ranking3Binding = LayoutStepsWidgetRankingLargeBinding.bind(findViewById(R.id.ranking3))

                // Same empty-list and size checks as Medium: zero entries hide row 1 and show
                // tvTips, and rows past the list size are hidden.
                if (stepRankings.isNotEmpty()) {
                    fillRankingItem(ranking1Binding, stepRankings.get(0), showMyStepItem)
                } else {
                    ranking1Binding.root.visibility = View.GONE
                    findViewById<View>(R.id.tvTips).apply {
                        visibility = View.VISIBLE
                    }
                }

                if (stepRankings.size > 1) {
                    val ranking2 = stepRankings.get(1)
                    fillRankingItem(ranking2Binding, ranking2, showMyStepItem)
                } else {
                    ranking2Binding.root.visibility = View.GONE
                }

                if (stepRankings.size > 2) {
                    val ranking3 = stepRankings.get(2)
                    fillRankingItem(ranking3Binding, ranking3, showMyStepItem)
                } else {
                    ranking3Binding.root.visibility = View.GONE
                }


                // Binds the whole Large layout to reach the own-entry views outside the ranking
                // rows.
                val binding = LayoutStepsWidgetViewLargeBinding.bind(getChildAt(0))
                // The own avatar uses the 20dp radius, not the 10dp radius used in the rows.
                var avatarBitmap = myRanking.avatarURLBitmap?.roundCornersByRadius(widgetContext,radius20dp)
                if(avatarBitmap != null){
                    binding.ivMyAvatar.setImageBitmap(avatarBitmap)
                }else{
                    binding.ivMyAvatar.loadImage(myRanking.avatarURL,
                        imageSize = ImageSize.Min,
                        isCircle = true)
                }
                // The own steps and nickname in Large keep their inflated color and font; only the
                // rows are restyled.
                binding.tvMySteps.text = "${myRanking.stepCount} "
                binding.tvMyNickname.text = myRanking.nickname
            }
        }
    }

    // Scales width and height of each view's layout params by the widget scale.
    private fun scaleViewSize(vararg views: View) {
        views.forEach {
            it.layoutParams.apply {
                width = (width * scale).toInt()
                height = (height * scale).toInt()
            }
        }
    }

    // Scales only the width of each view's layout params by the widget scale.
    private fun scaleViewWidth(vararg views: View) {
        views.forEach {
            it.layoutParams.apply {
                width = (width * scale).toInt()
            }
        }
    }

    /**
     * Multiplies the current margins by the scale and truncates each one, so a 16 px margin at
     * scale 0.8 becomes 12.
     */
    private fun View.applyScaledMargins(scale: Float) {
        setMargins(
            (marginStart * scale).toInt(),
            (marginTop * scale).toInt(),
            (marginEnd * scale).toInt(),
            (marginBottom * scale).toInt()
        )
    }
}
