/*
 * Feeds pet records into a banner pager. Each page plays a looping breed animation and shows the
 * nickname, age in days, breed name and a co-parent label, and it forwards edit and select taps to
 * callbacks set by the owner. createViewHolder wraps the inflated item_mine_pet view in a
 * PetViewHolder, and bindData fills that holder whenever a page is bound.
 */
package com.melvilia.ala.ui.settings

import android.view.View
import android.view.ViewGroup
import app.common2.ResourceUtils
import app.config.AppViewModel
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemMinePetBinding
import com.belrovio.account.PetInfo
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.pet.animation.PetAnimationRepo
import enums.AnimationKind

class PetPagerAdapter : BaseBannerAdapter<PetInfo>() {
    /**
     * Both callbacks are read when the tap happens, not when the page is bound, so they can be
     * assigned after pages exist. If a callback is null, its tap does nothing.
     */
    var onEditClick: ((PetInfo) -> Unit)? = null
    var onSelectClick: ((PetInfo) -> Unit)? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_mine_pet

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int,
    ): BaseViewHolder<PetInfo> {
        return PetViewHolder(ItemMinePetBinding.bind(itemView))
    }

    override fun bindData(holder: BaseViewHolder<PetInfo>?, data: PetInfo, position: Int, pageSize: Int) {
        // A null holder also fails this check, so bindData returns without touching any view.
        if (holder !is PetViewHolder) return
        val b = holder.binding
        // The animation source is picked by the pet's breed and the default kind, and the maximum
        // Int loop count is requested.
        b.petAnimView.playVap(
            source = PetAnimationRepo.getAnimationSource(data.petBreed, AnimationKind.Default),
            loop = Int.MAX_VALUE,
        )
        b.petNicknameText.text = data.nickname
        // The age template is formatted with daysSinceBirth.
        b.ageText.text = ResourceUtils.getString(R.string.text_mine_age, data.daysSinceBirth)
        b.breedText.text = AppViewModel.findPetBreedName(data.petBreed)
        // With a co-parent, the tag template gets that user's nickname. Without one, the same
        // template gets the localized no-other-parent text instead.
        data.otherParent?.let {
            b.petTogetherText.text = ResourceUtils.getString(R.string.text_mine_together_tag, it.userNickname)
        } ?: run {
            b.petTogetherText.text = ResourceUtils.getString(
                R.string.text_mine_together_tag,
                ResourceUtils.getString(R.string.text_no_other_parent)
            )
        }

        // Every bind resets the button to enabled with the set-current label, whatever a reused
        // holder showed before.
        b.petSelectedStateText.isEnabled = true
        b.petSelectedStateText.setText(R.string.text_mine_set_current)

        // Listeners are reattached on every bind and capture this page's data, so a reused holder
        // reports the pet it shows now.
        b.ivPetEdit.setOnDebouncedClickListener { onEditClick?.invoke(data) }
        b.petSelectedStateText.setOnDebouncedClickListener { onSelectClick?.invoke(data) }

    }
}
