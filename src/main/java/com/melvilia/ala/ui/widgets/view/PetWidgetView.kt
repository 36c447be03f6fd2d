/*
 * Shows a pet or egg widget. After inflateLayout adds the size-specific layout, bind stores a
 * PetWidgetInfo and applyInfo resolves what to show against AccountInfo. A non-blank petNumber
 * selects a pet record whose image URL is loaded. Otherwise a non-blank eggNumber selects an egg,
 * and failing both, the user's first pet picks a bundled dog or cat image. Each path sets a
 * background resource on ivBackground and an image on ivPetImage.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.account.AccountInfo
import app.imageloader.ImageSize
import app.imageloader.loadImage
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDefaultWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutPetWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutPetWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.belrovio.account.Egg
import com.belrovio.account.Pet
import com.belrovio.account.PetInfo
import app.imageloader.CornerType
import model.WidgetSize
import model.WidgetStyle

class PetWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, textScale: Float = 1f) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    @JvmField
    var petInfo: PetWidgetInfo? = null

    override fun getBindWidgetInfo(): BaseWidgetInfo? {
        return petInfo
    }

    override fun bind(widgetInfo: BaseWidgetInfo) {
        if (widgetInfo !is PetWidgetInfo) return
        petInfo = widgetInfo

        applyInfo(widgetInfo)
    }

    fun applyInfo(info: PetWidgetInfo) {
        // Blank numbers count as absent. A non-blank petNumber returns even when no pet matches,
        // so a null record reaches applyPetInfo and the egg branch is never tried.
        info.petNumber?.let {
            if (it.isNotBlank()) {
                val accountPetInfo = AccountInfo.getPets()?.firstOrNull { petInfo -> petInfo.petNumber == it }
                applyPetInfo(info, accountPetInfo)
                return
            }
        }
        info.eggNumber?.let {
            if (it.isNotBlank()) {
                // Same rule for eggs: a non-blank eggNumber with no matching egg still ends here,
                // with a null egg passed on.
                val accountEgg = AccountInfo.getEggs()?.firstOrNull { egg -> egg.eggNumber == it }
                applyEgg(info, accountEgg)
                return
            }
        }
        // Reached only when both numbers are null or blank; a null userInfo or pet list gives a
        // null pet.
        val accountPet = AccountInfo.userInfo?.pets?.firstOrNull()
        applyPet(info, accountPet)
    }

    fun applyEgg(info: PetWidgetInfo, egg: Egg?) {
        val background = findViewById<ImageView>(R.id.ivBackground)
        val petImage = findViewById<ImageView>(R.id.ivPetImage)

        background?.apply {
            // Only Medium gets the medium egg background; Small and Large both get the small one.
            val defaultBgRes = when (info.widgetSize) {
                WidgetSize.Medium -> R.drawable.egg_medium_appwidget_bg
                else -> R.drawable.egg_small_appwidget_bg
            }
            setImageResource(defaultBgRes)
        }

        petImage?.loadImage(
            url = egg?.eggImgURL,
            size = ImageSize.M,
            cornerType = CornerType.ALL
        )
    }

    fun applyPet(info: PetWidgetInfo, accountPet: Pet?) {
        val background = findViewById<ImageView>(R.id.ivBackground)
        val petImage = findViewById<ImageView>(R.id.ivPetImage)

        background?.apply {
            val defaultBgRes = when (info.widgetSize) {
                WidgetSize.Medium -> R.drawable.pet_medium_appwidget_bg
                else -> R.drawable.pet_small_appwidget_bg
            }
            setImageResource(defaultBgRes)
        }

        // Only an exact lowercase "dog" breed picks the dog image; any other breed, or no pet at
        // all, shows the cat image.
        val defPetRes = if (accountPet?.petBreed=="dog") com.garnera.res.R.drawable.dog_default_image else com.garnera.res.R.drawable.cat_default_image
        petImage?.setImageResource(defPetRes)
    }

    fun applyPetInfo(info: PetWidgetInfo, accountPetInfo: PetInfo?) {
        val background = findViewById<ImageView>(R.id.ivBackground)
        val petImage = findViewById<ImageView>(R.id.ivPetImage)

        background?.apply {
            // Same size rule as applyPet: Medium gets the medium pet background, and every other
            // size gets the small one.
            val defaultBgRes = when (info.widgetSize) {
                WidgetSize.Medium -> R.drawable.pet_medium_appwidget_bg
                else -> R.drawable.pet_small_appwidget_bg
            }
            setImageResource(defaultBgRes)
        }

        // Unlike applyPet, the image comes from a URL in petExtInfo, and no bundled fallback is
        // set here.
        petImage?.loadImage(
            url = accountPetInfo?.petExtInfo?.petNormalURL,
            size = ImageSize.M,
            cornerType = CornerType.ALL
        )
    }

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        val view = when (widgetSize) {
            WidgetSize.Small -> LayoutPetWidgetViewSmallBinding.inflate(getInflater(), this, false).root
            // Large, and any other size, falls to the else branch and uses the shared default
            // large widget layout.
            WidgetSize.Medium -> LayoutPetWidgetViewMediumBinding.inflate(getInflater(), this, false).root
            else -> LayoutDefaultWidgetViewLargeBinding.inflate(getInflater(), this, false).root
        }
        removeAllViews()
        addView(view)

        if (scale != 1.0f) {
            WidgetViewFactory.applyScale(this, scale)
        }
    }

}
