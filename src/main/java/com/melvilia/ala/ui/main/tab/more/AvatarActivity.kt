/*
 * Shows the current avatar on open. Changing it runs a fixed path: pick an image, crop it square,
 * upload it, save the new URL to the profile, then refresh the account info. A loading dialog the
 * user cannot cancel covers both the upload and the profile edit. Every path that ends the flow
 * dismisses it, except a cancelled pick, which never shows it.
 */
package com.melvilia.ala.ui.main.tab.more

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.FileUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutAvatarActivityBinding
import com.melvilia.ala.ui.main.tab.more.model.UserViewModel
import kotlinx.coroutines.launch
import app.media.picker.selectOneImage
import toast.ToastHelper
import upload.MediaUploader
import upload.UploadType

/**
 * Shows the user's avatar full screen. A new one is picked square, uploaded and saved to the
 * profile.
 */
@Route(path = "/app/avatar")
class AvatarActivity : AbsBaseActivity() {

    /**
     * Lazy, so getBarConfig and onCreate both use this one binding, whichever runs first.
     */
    private val binding by lazy { LayoutAvatarActivityBinding.inflate(layoutInflater) }

    private val userViewModel: UserViewModel by viewModels()

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            statusBarStyle = FragmentUiConfig.Style.Dark,
            navigationBarStyle = FragmentUiConfig.Style.Dark,
            fitsSystemWindows = false,
            statusBarView = binding.statusBarView,
            navigationBarView = binding.navigationBarView,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showAvatar(AccountInfo.getUserInfo()?.avatarURL)
        binding.flBack.setOnDebouncedClickListener { finish() }
        binding.sflEditAvatar.setOnDebouncedClickListener { changeAvatar() }
    }

    private fun showAvatar(url: String?) {
        binding.photoView.loadImage(url, holderId = R.drawable.icon_avatar_default, imageSize = ImageSize.XXL)
    }

    private fun changeAvatar() {
        // An aspect of 1 to 1 makes the crop square.
        selectOneImage(this, crop = true, aspectX = 1f, aspectY = 1f) { media ->
            val file = media?.file ?: return@selectOneImage
            // Not cancelable, so the user cannot leave the loading while the upload and the edit
            // run.
            showCommonLoading(cancelable = false)
            lifecycleScope.launch {
                // Only the first returned URL is used. Null data or an empty list gives null,
                // which counts as a failure below.
                val url = MediaUploader.upload(UploadType.Avatar, listOf(media)).data?.firstOrNull()
                // The picked copy is not needed once it is uploaded or has failed to.
                FileUtils.delete(file)
                if (url.isNullOrBlank()) {
                    dismissCommonLoading()
                    ToastHelper.show(com.garnera.res.R.string.toast_operate_error)
                    return@launch
                }
                // On success the uploaded URL is shown at once, without waiting for the refreshed
                // user info.
                userViewModel.editUser(
                    scope = lifecycleScope,
                    avatarUrl = url,
                    onSuccess = {
                        dismissCommonLoading()
                        showAvatar(url)
                        AccountInfo.refreshUserInfo()
                    },
                    onError = { error ->
                        dismissCommonLoading()
                        ToastHelper.show(error.message)
                    },
                )
            }
        }
    }
}
