/*
 * onCreate wires every control and fetches the saved settings. Each switch sends a single key and
 * value to SettingsViewModel.update. The first fetch and every successful update go through
 * showInfo, which redraws every switch from the answer. When an update fails, the error is toasted
 * and the settings are fetched again. The permission section is separate: it is redrawn on every
 * resume and after a grant, and the grant also asks PushHelper for the messaging token.
 */
package com.melvilia.ala.ui.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.permission.PermissionLite
import com.melvilia.ala.databinding.ActivitySetNotificationBinding
import com.melvilia.ala.ui.settings.model.NotificationInfo
import com.melvilia.ala.ui.settings.model.SettingsViewModel
import com.melnolia.mate.auge.bean.ApiErrorInfo
import app.push.PushHelper
import toast.ToastHelper

/**
 * The system notification permission, and the user's switches: all, pet status, coins, co-pet.
 * Each switch is saved on the server; the screen shows what the server answers.
 */
@Route(path = "/app/notification")
class NotificationSettingsActivity : AbsBaseActivity() {
    /**
     * Lazy, so getBarConfig and onCreate can both touch the binding, in either order, and get the
     * same one.
     */
    private val binding by lazy { ActivitySetNotificationBinding.inflate(layoutInflater) }
    private val viewModel: SettingsViewModel by viewModels()

    override fun getBarConfig() = FragmentUiConfig(
        statusBarColor = 0,
        statusBarStyle = FragmentUiConfig.Style.Light,
        fitsSystemWindows = false,
        titleBarView = binding.cslBack
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.flBack.setOnDebouncedClickListener { finish() }
        binding.btnAuth.setOnDebouncedClickListener {
            PermissionLite.requestNotificationsPermission(this, onGranted = {
                showPermission()
                PushHelper.fetchFcmTokenWithCallback()
            })
        }
        // The "all" row is an image, not a checkbox, so the value sent is the opposite of its
        // current selected state.
        binding.llAll.setOnDebouncedClickListener { update("all" to !binding.ivAll.isSelected) }
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new value that is sent.
        binding.cbPetStatus.setOnDebouncedClickListener { update("petStories" to binding.cbPetStatus.isChecked) }
        binding.cbCoin.setOnDebouncedClickListener { update("pickupCoin" to binding.cbCoin.isChecked) }
        binding.cbCoPet.setOnDebouncedClickListener { update("coPet" to binding.cbCoPet.isChecked) }
        viewModel.notificationInfo(onSuccess = ::showInfo, onError = ::showError)
    }

    override fun onResume() {
        super.onResume()
        // The permission may have been changed in the system settings meanwhile.
        showPermission()
    }

    private fun showPermission() {
        val enabled = PermissionLite.areNotificationsEnabled2(this)
        // The tips show only while notifications are off, and the granted marker only while they
        // are on.
        binding.groupTips.isVisible = !enabled
        binding.btnAuthed.isVisible = enabled
    }

    private fun update(kv: Pair<String, Boolean>) {
        // Success redraws from the server's answer rather than keeping the local toggle.
        viewModel.update(kv, onSuccess = ::showInfo, onError = {
            showError(it)
            // The switch goes back to what the server last answered.
            viewModel.notificationInfo(onSuccess = ::showInfo)
        })
    }

    private fun showInfo(info: NotificationInfo) {
        // A null from the server counts as off, for "all" and for each child switch.
        val all = info.all == true
        binding.ivAll.isSelected = all
        binding.ivAll.setImageResource(if (all) com.garnera.res.R.drawable.ic_checked else com.garnera.res.R.drawable.ic_uncheck)
        // The child switches are hidden while "all" is off, but their values are still set below.
        binding.llChild.isVisible = all
        binding.cbPetStatus.isChecked = info.petStories == true
        binding.cbCoin.isChecked = info.pickupCoin == true
        binding.cbCoPet.isChecked = info.coPet == true
    }

    private fun showError(error: ApiErrorInfo) {
        // A null or blank message shows no toast.
        error.message?.takeIf { it.isNotBlank() }?.let { ToastHelper.show(it) }
    }
}
