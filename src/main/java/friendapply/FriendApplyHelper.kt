/*
 * Shows pending friend requests and answers them one at a time. checkApply fetches the list in the
 * given scope, shows a non-cancelable dialog for the first entry and wires up its onDecide
 * callback. A tap posts accept or reject for that user number. On success it runs onFriendsChanged
 * and calls checkApply again, so the requests are worked through in turn. The dialog is found
 * again by its class-name tag, which keeps a second dialog from stacking on top.
 */
package friendapply

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.common2.ResourceUtils
import app.friends.FriendsApi
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.belrovio.account.UserInfo
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.DialogFriendsApplyBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toast.ToastHelper

/**
 * Shows the first pending friend request (friends/requests) with agree and refuse. After an answer
 * onFriendsChanged runs and the next request is checked.
 */
class FriendApplyHelper(
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
) {
    private val api by lazy { RetrofitHolder.createService(FriendsApi::class.java) }
    /**
     * Optional; when it is unset, a handled request still leads to the next check but notifies no
     * one.
     */
    private var onFriendsChanged: (() -> Unit)? = null

    fun setOnFriendsChanged(callback: () -> Unit) {
        onFriendsChanged = callback
    }

    fun checkApply(scope: CoroutineScope) {
        scope.launch {
            // No value or an empty list ends the check quietly; only the first request is shown.
            val applicant = api.getFriendRequests().getValueOrNull()?.list?.firstOrNull() ?: return@launch
            // One request dialog at a time; a later check finds the next request.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) ||
                fragmentManager.findFragmentByTag(FriendApplyDialogFragment::class.java.name) != null
            ) {
                return@launch
            }
            // The callback is set once the add transaction is queued, and the dialog drops it
            // after its first use.
            FriendApplyDialogFragment.show(fragmentManager, applicant).onDecide = { accept ->
                scope.launch {
                    val body = mapOf("handleType" to if (accept) "accept" else "reject", "userNumber" to applicant.userNumber)
                    val response = api.handleFriendRequest(body)
                    // On failure only a toast shows; the dialog is already gone, so that request
                    // waits for a later checkApply.
                    if (response.isSuccess()) {
                        onFriendsChanged?.invoke()
                        checkApply(scope)
                    } else {
                        ToastHelper.show(response.toApiErrorInfo().message)
                    }
                }
            }
        }
    }
}

class FriendApplyDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: DialogFriendsApplyBinding
    var onDecide: ((accept: Boolean) -> Unit)? = null
    /**
     * Read once from the arguments; missing arguments give a default UserInfo, and a null nickname
     * shows as an empty string.
     */
    private val userInfo: UserInfo by lazy { arguments?.getParcelable("userInfo") ?: UserInfo() }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun getDialogSize(): DialogSize = DialogSize(
        ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(com.garnera.res.R.dimen.dp_64),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFriendsApplyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps can't close the dialog, so each request ends through agree or
        // refuse.
        isCancelable = false
        binding.ivAvatar.loadImage(userInfo.avatarURL, size = ImageSize.L, cornerType = CornerType.ALL)
        binding.tvNickname.text = userInfo.nickname ?: ""
        binding.tvAgree.setOnClickListener(DebouncedClickListener { decide(true) })
        binding.tvRefuse.setOnClickListener(DebouncedClickListener { decide(false) })
    }

    private fun decide(accept: Boolean) {
        // Dismisses before answering and then drops the callback, so a second tap can't send the
        // answer twice.
        dismissAllowingStateLoss()
        onDecide?.invoke(accept)
        onDecide = null
    }

    companion object {
        fun show(fm: FragmentManager, userInfo: UserInfo): FriendApplyDialogFragment {
            return FriendApplyDialogFragment().apply {
                arguments = bundleOf("userInfo" to userInfo)
                // checkApply looks for this class-name tag; commitAllowingStateLoss lets the add
                // go through even after the host's state is saved.
                fm.beginTransaction().add(this, FriendApplyDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
