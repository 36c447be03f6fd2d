/*
 * Shows the signed-in user's profile in a centered dialog: avatar, nickname and account id, with
 * actions to close, open the avatar screen, edit the nickname, log out or log off. All displayed
 * data and every action check read the current user from AccountInfo.getUserInfo(). Network work
 * goes through the UserViewModel and LoginViewModel instances scoped to the host activity, while a
 * loading indicator is shown on that activity. The companion's showIn removes any instance already
 * registered under the class-name tag before it adds a new one.
 */
package com.melvilia.ala.ui.main.tab.more

import app.account.AccountInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.dialog.showInputDialog
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogProfileBinding
import com.melvilia.ala.ui.main.tab.more.model.UserViewModel
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.login.LoginViewModel
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import toast.ToastHelper

class ProfileDialogFragment : AbsBaseDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogProfileBinding

    /**
     * Both view models are scoped to the host activity, so they are shared with it and outlive
     * this dialog; LoginViewModel is built by its own create() factory.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val loginViewModel: LoginViewModel by activityViewModels { LoginViewModel.create() }

    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            true
        )
    }

    /**
     * The width is the screen width minus the dp_80 dimension, so if that dimension resolves to
     * 240 px on a 1080 px wide screen, the dialog is 840 px wide.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(com.garnera.res.R.dimen.dp_80),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so binding is already assigned when bindViews reads it.
        bindViews()
    }

    private fun bindViews() {
        binding.apply {
            flClose.setOnDebouncedClickListener {
                dismissAllowingStateLoss()
            }

            flAvatar.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                ARouter.getInstance().build("/app/avatar").navigation(context)
            })

            clNickName.setOnClickListener(DebouncedClickListener {
                (activity as? AbsBaseActivity)?.let {
                    if (it.isLifecycleDestroyed) return@let
                    // Without user info no input dialog opens; the user gets only the system-error
                    // toast.
                    val info = AccountInfo.getUserInfo() ?: run {
                        ToastHelper.show(com.garnera.res.R.string.toast_system_error)
                        return@let
                    }
                    // The input field starts with the current nickname as both text and hint and
                    // accepts at most 20 characters.
                    showInputDialog(it.supportFragmentManager) {
                        title = ResourceUtils.getString(R.string.text_edit_nickname)
                        hint = info.nickname
                        text = info.nickname
                        maxLength = 20
                        callback = callback@{ content ->
                            dismissAllowingStateLoss()
                            // Blank or unchanged input sends no request. For example, "  " or the
                            // same nickname just closes the dialogs.
                            if (content.isBlank() || content == info.nickname) return@callback
                            // The activity's loading indicator is cleared on both the success and
                            // error paths.
                            it.showCommonLoading(false)
                            userViewModel.editUser(
                                scope = this@ProfileDialogFragment.viewLifecycleScope,
                                nickname = content,
                                onSuccess = {
                                    ToastHelper.show(com.garnera.res.R.string.toast_operate_success)
                                    it.dismissCommonLoading()
                                    this@ProfileDialogFragment.dismissAllowingStateLoss()
                                    AccountInfo.refreshUserInfo()
                                },
                                onError = { error ->
                                    it.dismissCommonLoading()
                                    ToastHelper.show(error.message)
                                }
                            )
                        }
                    }
                }
            })

            tvLogout.setOnDebouncedClickListener {
                (activity as? AbsBaseActivity)?.let { activity ->
                    if (!activity.isLifecycleAtLeastStarted) return@let
                    val info = AccountInfo.getUserInfo()
                    // A null isGuest counts as a non-guest here, because only an explicit true
                    // blocks the action.
                    if (info == null || info.isGuest == true) {
                        ToastHelper.show(com.garnera.res.R.string.toast_system_error)
                        return@let
                    }
                    SystemDialogFragment.show(
                        activity.supportFragmentManager,
                        message = ResourceUtils.getString(R.string.text_logout_dialog_title),
                        onConfirm = {
                            if (activity.isLifecycleAtLeastStarted) {
                                dismissAllowingStateLoss()
                                activity.showCommonLoading(false)
                                // The request runs in the activity's scope because this dialog was
                                // dismissed on the line before.
                                activity.lifecycleScope.launch {
                                    // A null result means success and shows no toast; otherwise
                                    // its message is shown.
                                    val errorInfo = loginViewModel.requestLogout()
                                    activity.dismissCommonLoading()
                                    errorInfo?.let { error -> ToastHelper.show(error.message) }
                                }
                            }
                        })
                }
            }

            tvSignout.setOnDebouncedClickListener {
                (activity as? AbsBaseActivity)?.let { activity ->
                    if (!activity.isLifecycleAtLeastStarted) return@let
                    val info = AccountInfo.getUserInfo()
                    if (info == null || info.isGuest == true) {
                        ToastHelper.show(com.garnera.res.R.string.toast_system_error)
                        return@let
                    }
                    SystemDialogFragment.show(
                        activity.supportFragmentManager,
                        title = ResourceUtils.getString(R.string.text_logoff_dialog_title),
                        message = ResourceUtils.getString(R.string.text_logoff_dialog_text),
                        onConfirm = {
                            if (activity.isLifecycleAtLeastStarted) {
                                dismissAllowingStateLoss()
                                activity.showCommonLoading(false)
                                activity.lifecycleScope.launch {
                                    // The block passed to requestLogoff deletes the widgets for
                                    // the userNumber captured when the button was clicked.
                                    val errorInfo = loginViewModel.requestLogoff {
                                        WidgetManager.deleteUserWidgets(info.userNumber)
                                    }
                                    activity.dismissCommonLoading()
                                    errorInfo?.let { error -> ToastHelper.show(error.message) }
                                }
                            }
                        },
                        gravity = Gravity.START
                    )
                }
            }

            // User info is read once, at bind time, so the dialog does not update if the account
            // changes while it is open. With null info, toString() shows the literal text "null"
            // for the nickname and the id.
            val info = AccountInfo.getUserInfo()
            ivAvatar.loadImage(
                info?.avatarURL,
                imageSize = ImageSize.L,
                cornerType = CornerType.ALL
            )
            tvNickname.text = info?.nickname.toString()
            tvID.text = getString(R.string.text_account_id, info?.accountId.toString())

            // Guests only see the guest notice, not the account id or the account actions
            if (info?.isGuest == true) {
                guestHolder.visibility = View.VISIBLE
                tvID.visibility = View.GONE
                tvLogout.visibility = View.GONE
                tvSignout.visibility = View.GONE

            } else {
                // This branch also runs when info is null, so the id and both account actions are
                // visible in that case.
                guestHolder.visibility = View.GONE
                tvID.visibility = View.VISIBLE
                tvLogout.visibility = View.VISIBLE
                tvSignout.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        /**
         * Removes the dialog synchronously with commitNow, so a following add cannot find the old
         * instance under the same tag; nothing happens if no fragment with that tag is added.
         */
        fun dismissByTag(fm: FragmentManager, tag: String = ProfileDialogFragment::class.java.name) {
            (fm.findFragmentByTag(tag) as? ProfileDialogFragment)?.let {
                if (it.isAdded) {
                    fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
                }
            }
        }

        fun showIn(fragmentManager: FragmentManager): ProfileDialogFragment {
            // Removing the existing dialog first keeps at most one instance under this tag.
            dismissByTag(fragmentManager)
            return ProfileDialogFragment().apply {
                // commitAllowingStateLoss runs asynchronously, so the returned instance may not be
                // attached yet when showIn returns.
                fragmentManager.beginTransaction()
                    .add(this, ProfileDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
