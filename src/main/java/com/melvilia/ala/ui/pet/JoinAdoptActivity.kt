/*
 * Lets an invited user join the co-adoption of a pet. The pet comes from the "petInfo" extra or,
 * failing that, from a lookup using the view model's invite code. showPet stores the pet and fills
 * in the names, image and breed animation. joinAdopt checks the names, sends the invite code, pet
 * number and trimmed names, then refreshes the account info and opens the pet room.
 */
package com.melvilia.ala.ui.pet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.imageloader.getTrimmedText
import app.imageloader.loadImage
import app.pet.animation.PetAnimationRepo
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.account.PetInfo
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutJoinAdoptActivityBinding
import com.melvilia.ala.ui.pet.model.JoinAdoptViewModel
import enums.AnimationKind
import toast.ToastHelper

/**
 * 共同领养：接受邀请，给宠物和自己起名后加入
 */
@Route(path = "/app/joinAdopt")
class JoinAdoptActivity : AbsBaseActivity() {

    private val binding by lazy { LayoutJoinAdoptActivityBinding.inflate(layoutInflater) }

    private val joinAdoptViewModel: JoinAdoptViewModel by viewModels()

    /**
     * Null until showPet runs. joinAdopt does nothing before then.
     */
    private var petInfo: PetInfo? = null

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.statusBarView,
            navigationBarView = binding.navigationBarView
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.sflBack.setOnClickListener(DebouncedClickListener { finishActivity() })
        binding.btnStartTakePet.setText(R.string.text_start_join_adopt)
        binding.btnStartTakePet.setOnClickListener(DebouncedClickListener { joinAdopt() })
        // The owner name starts as the user's current nickname.
        binding.etOwnerName.setText(AccountInfo.getUserInfo()?.nickname)
        val pet = intent.getParcelableExtra<PetInfo>("petInfo")
        // Empty when the view model holds no invite code.
        val inviteCode = joinAdoptViewModel.inviteCode.orEmpty()
        if (pet != null) {
            showPet(pet)
        } else {
            // Without the pet, it is looked up by the invitation.
            binding.llContentLayout.isVisible = false
            // On failure the form stays hidden, and the result layout and the error message are
            // shown instead.
            joinAdoptViewModel.queryPetInfo(lifecycleScope, inviteCode, onSuccess = { showPet(it) }, onError = {
                binding.resultLayout.isVisible = true
                ToastHelper.show(it.message)
            })
        }
    }

    private fun showPet(pet: PetInfo) {
        petInfo = pet
        // Also hides a result layout that an earlier failure may have shown.
        binding.resultLayout.isVisible = false
        binding.llContentLayout.isVisible = true
        binding.tvPetName.text = pet.nickname
        // The pet name field starts as the pet's current nickname, and the user may change it.
        binding.etPetName.setText(pet.nickname)
        binding.ivPetImage.loadImage(pet.avatarURL)
        val playUrl = PetAnimationRepo.getAnimationSource(pet.petBreed, AnimationKind.Default)
        // The animation view is hidden when the breed has no default animation source.
        binding.vapAnimView.isVisible = !playUrl.isNullOrBlank()
        // Loops for Int.MAX_VALUE rounds. The static image stands in until the video starts, then
        // it is hidden.
        binding.vapAnimView.playVap(playUrl, loop = Int.MAX_VALUE, onVideoStart = {
            binding.ivPetImage.isVisible = false
        })
    }

    private fun joinAdopt() {
        val pet = petInfo ?: return
        val petNickname = binding.etPetName.getTrimmedText(true)
        val ownerName = binding.etOwnerName.getTrimmedText(true)
        // Checked in this order, so at most one message shows, and it names the first missing
        // field.
        when {
            petNickname.isBlank() -> ToastHelper.show(R.string.toast_input_pet_name)
            ownerName.isBlank() -> ToastHelper.show(R.string.toast_input_owner_name)
            else -> {
                // The button stays in its loading state on success, because the activity finishes;
                // only an error resets it.
                binding.btnStartTakePet.setLoading(true)
                joinAdoptViewModel.startJoinAdopt(
                    lifecycleScope,
                    joinAdoptViewModel.inviteCode.orEmpty(),
                    pet.petNumber,
                    petNickname,
                    ownerName,
                    onSuccess = {
                        AccountInfo.refreshUserInfo()
                        ARouter.getInstance().build("/app/myPetRoom")
                            .withString("petNumber", it.petNumber)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this)
                        finishActivity()
                    },
                    onError = {
                        binding.btnStartTakePet.setLoading(false)
                        ToastHelper.show(it.message)
                    },
                )
            }
        }
    }
}
