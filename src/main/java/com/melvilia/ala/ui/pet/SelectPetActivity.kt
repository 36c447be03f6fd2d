/*
 * Adopting alone: a three-column grid offers the pets listed in the app config, with the first one
 * preselected. The user then names the pet and the owner. takePet checks the choice and the names,
 * sends them through SelectPetViewModel, and on success refreshes the account info and opens the
 * new pet's room.
 */
package com.melvilia.ala.ui.pet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.account.AccountInfo
import app.config.AppViewModel
import app.imageloader.getTrimmedText
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutSelectPetActivityBinding
import com.melvilia.ala.ui.pet.model.SelectPetViewModel
import toast.ToastHelper

/**
 * 独自领养：选择宠物品种并起名
 */
class SelectPetActivity : AbsBaseActivity() {

    private val binding by lazy { LayoutSelectPetActivityBinding.inflate(layoutInflater) }

    private val selectPetViewModel: SelectPetViewModel by viewModels()

    private val adapter = SelectPetAdapter()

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
        binding.rcvList.layoutManager = GridLayoutManager(this, 3)
        binding.rcvList.adapter = adapter
        // Each pet is a copy with selected set to false, so the config's own objects keep their
        // flag and selectPet(0) sets the only selection. A null config passes null.
        adapter.setPets(AppViewModel.getAppConfigInfo()?.selectablePets?.map { it.copy(selected = false) })
        adapter.selectPet(0)
        // The owner name starts as the user's current nickname.
        binding.etOwnerName.setText(AccountInfo.getUserInfo()?.nickname)
        binding.btnStartTakePet.setText(R.string.text_start_take_pet)
        binding.btnStartTakePet.setOnClickListener(DebouncedClickListener { takePet() })
    }

    private fun takePet() {
        val petBreed = adapter.getSelectedPet()?.petBreed
        val petNickname = binding.etPetName.getTrimmedText(true)
        val ownerName = binding.etOwnerName.getTrimmedText(true)
        when {
            // With no selected pet, the tap is ignored without any message.
            petBreed.isNullOrBlank() -> return
            // Checked in this order, so at most one message shows, and it names the first missing
            // field.
            petNickname.isBlank() -> ToastHelper.show(R.string.toast_input_pet_name)
            ownerName.isBlank() -> ToastHelper.show(R.string.toast_input_owner_name)
            else -> {
                // The button stays in its loading state on success, because the activity finishes;
                // only an error resets it.
                binding.btnStartTakePet.setLoading(true)
                selectPetViewModel.takePet(
                    lifecycleScope,
                    petBreed,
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
