/*
 * Bottom dialog that shows a pet's static image or looping animation and lets the user share an
 * invite link built from an invite code. The show launcher packs the pet and invite info into the
 * arguments, adds the fragment synchronously and returns it. onViewCreated reads both back, runs
 * initView and logs an impression event. initView wires the share button and chooses between the
 * animation and the static image. A share click builds the URL, formats it into a string resource,
 * logs it, records a click event and passes the text to ShareUtil.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import enums.AnimationKind
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutInviteAdoptPetDialogBinding
import com.melvilia.ala.ui.pet.model.InviteAdoptInfo
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.Pet
import app.common2.ResourceUtils
import app.base.AppConfig
import app.base.RegionInfo
import app.imageloader.loadImage
import app.logging.Logger
import app.pet.animation.PetAnimationRepo
import app.share.ShareUtil

/**
 * Bottom dialog that invites a friend to adopt the pet together.
 */
class InviteAdoptPetDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutInviteAdoptPetDialogBinding

    /**
     * Pet shown in the dialog, read from the arguments.
     */
    private var pet: Pet? = null

    /**
     * Invite info used to build the share link, read from the arguments.
     */
    private var inviteAdoptInfo: InviteAdoptInfo? = null

    /**
     * Reads binding.navigationBarView, so this must only be called after onCreateView has assigned
     * binding.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            ResourceUtils.getColor(com.garnera.res.R.color.white),
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView
        )
    }

    override fun getDialogSize(): DialogSize =
        DialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutInviteAdoptPetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys must match those written by the show launcher. If the arguments are missing,
        // both fields stay null: the breed passed to PetAnimationRepo becomes null and the invite
        // code falls back through orEmpty().
        pet = arguments?.getParcelable("pet")
        inviteAdoptInfo = arguments?.getParcelable("inviteAdoptInfo")
        initView()
        StatisticsCenter.logEvent("invite_co_pet_dialog_impr", emptyMap())
    }

    companion object InviteAdoptPetLauncher {
        fun show(fragmentManager: FragmentManager, pet: Pet, inviteAdoptInfo: InviteAdoptInfo): InviteAdoptPetDialogFragment {
            return InviteAdoptPetDialogFragment().apply {
                arguments = bundleOf("pet" to pet, "inviteAdoptInfo" to inviteAdoptInfo)
            }.also {
                val tag = InviteAdoptPetDialogFragment::class.java.name
                // commitNowAllowingStateLoss runs the transaction immediately, so the returned
                // instance is already added when show returns.
                fragmentManager.beginTransaction().add(it, tag).commitNowAllowingStateLoss()
            }
        }
    }

    private fun initView() = binding.run {
        // Share Button
        sflInviteFriend.setOnClickListener(DebouncedClickListener {
            val inviteCode = inviteAdoptInfo?.inviteCode.orEmpty()
            val shareH5Url = buildShareUrl(inviteCode)
            val text = ResourceUtils.getString(R.string.text_invite_adopt_text, shareH5Url)
            Logger.log(className, "shareH5Url=${shareH5Url}")
            StatisticsCenter.logEvent("invite_co_pet_dialog_share_click", mapOf("action" to "system"))
            ShareUtil.share(requireActivity(), text)
        })

        // The static image is always loaded, even when an animation exists. It stays visible until
        // the animation's onVideoStart hides it.
        ivPetImage.loadImage(
            PetAnimationRepo.getStaticImageUrl(pet?.petBreed, AnimationKind.Default),
            diskCacheStrategy = DiskCacheStrategy.ALL
        )

        val playUrl = PetAnimationRepo.getAnimationSource(pet?.petBreed, AnimationKind.Default)
        // With no animation source, only the static image is shown, and the animation view is
        // hidden and released.
        if (playUrl.isNullOrBlank()) {
            ivPetImage.isVisible = true
            vapAnimView.isVisible = false
            vapAnimView.releaseAll()
        } else {
            vapAnimView.isVisible = true
            // The loop count is passed as Int.MAX_VALUE. ivPetImage is hidden only once playback
            // starts, so a source that never starts leaves the image showing.
            vapAnimView.playVap(playUrl, loop = Int.MAX_VALUE, onVideoStart = {
                ivPetImage.isVisible = false
            })
        }
    }

    /**
     * Builds the share page URL for the given invite code.
     */
    private fun buildShareUrl(inviteCode: String): String {
        // Only the host and path depend on AppConfig.isDebug. Both branches append the invite code
        // and RegionInfo.defaultIso as the lang parameter, inserted as given.
        return if (AppConfig.isDebug) {
            "https://t.share-site.example/website/invite/co-pet?inviteCode=$inviteCode&lang=${RegionInfo.defaultIso}"
        } else {
            "https://www.share-site.example/invite/co-pet?inviteCode=$inviteCode&lang=${RegionInfo.defaultIso}"
        }
    }
}
