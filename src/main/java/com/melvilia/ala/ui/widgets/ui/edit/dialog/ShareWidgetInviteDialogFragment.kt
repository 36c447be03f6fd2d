/*
 * Shows the sharing friend's avatar and name with an accept button, centred and as wide as the
 * screen less 64dp. Accepting calls FriendsApi.confirmWidgetShare with the widget number and the
 * status "success". On success it measures widgetContainer on screen, passes the view and its rect
 * to viewRectCallback, and dismisses; on failure it shows the API error in a toast and stays open.
 * show puts the user and the widget number in the arguments, and onDismissCallback fires once on
 * any dismissal.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.common2.ResourceUtils
import app.friends.FriendsApi
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.belrovio.account.SimpleUserInfo
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutShareWidgetInviteDialogFragmentBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import kotlinx.coroutines.launch
import toast.ToastHelper

/**
 * A friend shares a widget with this user. Accepting adds it to the user's widgets; the widget's
 * place on screen is handed on so the caller can show where it goes.
 */
class ShareWidgetInviteDialogFragment : AbsBaseDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: LayoutShareWidgetInviteDialogFragmentBinding

    /**
     * Created lazily on the first accept, so a dialog closed without accepting never builds the
     * service.
     */
    private val api by lazy { RetrofitHolder.createService(FriendsApi::class.java) }

    /**
     * These are plain fields rather than arguments: the caller sets them on the instance that show
     * returns, and a fragment rebuilt from saved state starts with both null.
     */
    var viewRectCallback: ((View, Rect) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun getTheme() = com.belrovio.base.R.style.CommonDialog

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64),
        WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER
    )

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations = AbsBaseDialogFragment.WindowAnimations(
        com.belrovio.base.R.style.DialogWindowAnimationZoom,
        com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutShareWidgetInviteDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userInfo = arguments?.getParcelable<SimpleUserInfo>("userInfo")
        // A missing number becomes an empty string, which is still sent to the server on accept.
        val userWidgetNumber = arguments?.getString("userWidgetNumber").orEmpty()
        binding.avatarImage.loadImage(userInfo?.avatarURL, size = ImageSize.L)
        binding.nameText.text = userInfo?.nickname.orEmpty()
        binding.tipsText.setText(R.string.text_share_widget_invite_tips)
        binding.buttonText.setText(R.string.text_accept)
        binding.closeIcon.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.buttonLayout.setOnClickListener(DebouncedClickListener {
            // Runs in the view's lifecycle scope, so if the dialog's view is destroyed before the
            // response arrives, the request and its handling are cancelled.
            viewLifecycleOwner.lifecycleScope.launch {
                val result = api.confirmWidgetShare(mapOf("userWidgetNumber" to userWidgetNumber, "shareStatus" to "success"))
                if (result.isSuccess) {
                    val rect = Rect()
                    // The rect is taken before dismissing, while the container is still laid out
                    // on screen, so the caller gets its current global position.
                    binding.widgetContainer.getGlobalVisibleRect(rect)
                    viewRectCallback?.invoke(binding.widgetContainer, rect)
                    dismissAllowingStateLoss()
                } else {
                    ToastHelper.show(result.toApiErrorInfo().message)
                }
            }
        })
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
        // Cleared after the first call, so a second dismissal callback does not run it again.
        onDismissCallback = null
    }

    companion object {

        fun show(fm: FragmentManager, userInfo: SimpleUserInfo, widgetInfo: BaseWidgetInfo): ShareWidgetInviteDialogFragment {
            return ShareWidgetInviteDialogFragment().also {
                it.arguments = bundleOf(
                    "userInfo" to userInfo,
                    "userWidgetNumber" to widgetInfo.userWidgetNumber,
                )
                // commitAllowingStateLoss lets show be called even after the host has saved its
                // state.
                fm.beginTransaction().add(it, ShareWidgetInviteDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
