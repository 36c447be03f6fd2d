/*
 * Shows a full-screen confirmation dialog for joining a pet adoption through an invite code, with
 * the pet's first parent's avatar and nickname shown from the arguments. `show` stores
 * `inviteCode` and `petInfo` in the arguments bundle, and the getters read them back on every
 * access. Confirming dismisses the dialog, routes to `/app/joinAdopt` with the same two values and
 * finishes the host activity. Every cancel path only dismisses the dialog. Each user action and
 * the impression are reported to `StatisticsCenter`.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutConfirmInviteAdoptDialogBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.PetInfo
import com.belrovio.base.R
import app.imageloader.loadImage
import app.logging.Logger

class ConfirmInviteAdoptDialogFragment : AbsBaseDialogFragment() {

    /**
     * A missing key yields an empty string rather than null, so the invite code passed to
     * navigation is never null.
     */
    private val inviteCode: String
        get() = arguments?.getString("inviteCode").orEmpty()

    /**
     * This is read from the arguments on each access and throws `IllegalArgumentException` if
     * `petInfo` was not supplied, so the dialog must be created through `show`.
     */
    private val petInfo: PetInfo
        get() = requireNotNull(arguments?.getParcelable("petInfo"))

    override fun getTheme(): Int {
        return R.style.CommonFullDialog
    }

    override fun getDialogStyle(): FragmentUiConfig? {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            true
        )
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(-1, -1, 17)
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            R.style.DialogWindowAnimationZoom,
            R.style.DialogWindowAnimationZoom_Secondary,
        )
    }

    //UI Logic

    private lateinit var binding: LayoutConfirmInviteAdoptDialogBinding

    /**
     * `binding` is assigned here, so `setupViews` works only after this has run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutConfirmInviteAdoptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The impression event is recorded after the listeners and views are set up, once per view
        // creation.
        StatisticsCenter.track("co_pet_result_dialog_impr", emptyMap())
    }

    private fun setupViews() {
        binding.run {
            // Tapping the background counts as a cancel: it uses the same event name as the close
            // and refuse buttons.
            root.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                StatisticsCenter.track("co_pet_cancel_click", emptyMap())
            })

            ivClose.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                StatisticsCenter.track("co_pet_cancel_click", emptyMap())
            })

            // The event is tracked before `confirmJoin`, because `confirmJoin` finishes the host
            // activity.
            sflConfirm.setOnClickListener(DebouncedClickListener {
                StatisticsCenter.track("co_pet_confirm_click", emptyMap())
                confirmJoin()
            })

            sflRefuse.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                StatisticsCenter.track("co_pet_cancel_click", emptyMap())
            })

            // Only the first parent is shown. A null list and an empty list both log the same
            // message and leave the avatar and nickname at their layout defaults.
            petInfo.parents?.let {
                val parent = it.firstOrNull()
                if (parent != null) {
                    rivAvatar.loadImage(parent.userAvatarURL)
                    tvNickName.text = parent.userNickname
                } else
                    Logger.log("tag", "petInfo parent is null")
            } ?: Logger.log("tag", "petInfo parent is null")
        }
    }

    /**
     * The steps run in this order: dismiss, navigate, then finish the host activity. The arguments
     * are still readable after dismissal. `activity?` skips the finish if the fragment is already
     * detached.
     */
    private fun confirmJoin() {
        dismissAllowingStateLoss()
        ARouter.getInstance().build("/app/joinAdopt")
            .withString("inviteCode", inviteCode)
            .withParcelable("petInfo", petInfo)
            .navigation()
        activity?.finish()
    }

    companion object {
        /**
         * The bundle keys must match those read by the `inviteCode` and `petInfo` getters.
         */
        fun show(fragmentManager: FragmentManager, inviteCode: String, petInfo: PetInfo): ConfirmInviteAdoptDialogFragment {
            val dialog = ConfirmInviteAdoptDialogFragment()
            dialog.arguments = bundleOf(
                "inviteCode" to inviteCode,
                "petInfo" to petInfo
            )
            // `commitNowAllowingStateLoss` runs synchronously, so the returned dialog is already
            // added. It also runs after state has been saved, in which case the dialog is not
            // restored.
            fragmentManager
                .beginTransaction()
                .add(dialog, ConfirmInviteAdoptDialogFragment::class.java.name)
                .commitNowAllowingStateLoss()
            return dialog
        }
    }
}
