/*
 * Entry screen for getting a pet. "Alone" opens SelectPetActivity, and "together" opens the join
 * dialog. showInvitation looks up the pet behind an invite code and, on success, asks for
 * confirmation in a dialog that receives both the code and the pet. The method is public, and
 * onCreate calls it at once when the view model already holds a code.
 */
package com.melvilia.ala.ui.pet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.ButtonFeedback
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.melvilia.ala.databinding.LayoutKeepPetActivityBinding
import com.melvilia.ala.ui.pet.dialog.ConfirmInviteAdoptDialogFragment
import com.melvilia.ala.ui.pet.dialog.JoinAdoptDialogFragment
import com.melvilia.ala.ui.pet.model.JoinAdoptViewModel
import toast.ToastHelper

/**
 * 领养宠物：独自领养或与好友共同领养
 */
@Route(path = "/app/keepPet")
class KeepPetActivity : AbsBaseActivity() {

    private val binding by lazy { LayoutKeepPetActivityBinding.inflate(layoutInflater) }

    private val joinAdoptViewModel: JoinAdoptViewModel by viewModels()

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
        binding.flBack.setOnClickListener(DebouncedClickListener {
            // The feedback is played before the screen closes.
            ButtonFeedback.playFeedback(it)
            finishActivity()
        })
        binding.takePetAlone.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            startActivity(Intent(this, SelectPetActivity::class.java))
        })
        binding.takePetTogether.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            JoinAdoptDialogFragment.show(supportFragmentManager)
        })
        // Opened from an invitation link: the invited pet is asked about at once.
        joinAdoptViewModel.inviteCode?.takeIf { it.isNotBlank() }?.let { showInvitation(it) }
    }

    fun showInvitation(inviteCode: String) {
        // A failed lookup only shows the error message; no dialog is opened.
        joinAdoptViewModel.queryPetInfo(
            lifecycleScope,
            inviteCode,
            onSuccess = { ConfirmInviteAdoptDialogFragment.show(supportFragmentManager, inviteCode, it) },
            onError = { ToastHelper.show(it.message) },
        )
    }
}
