/*
 * Shows a full-screen, bottom-anchored dialog that lists the user's friends so some can be picked
 * to share a widget with. Friend pages arrive through RelationViewModel.friendsState. Each page is
 * merged with the pending share list held by EditWidgetViewModel and shown through a ConcatAdapter
 * of state, friends and load-more adapters. The confirm button collects the rows marked Select and
 * passes them to the relation view model and to selectionCallback, then dismisses. Create it only
 * through newInstance, which sets the arguments and adds the fragment; onViewCreated reads those
 * arguments before initView uses them.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import searchmode.SearchMode
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadMoreAdapter
import com.garnera.base.widget.StateViewAdapter
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutShareWidgetDialogFragmentBinding
import com.melvilia.ala.ui.main.friends.NewSearchUserDialogFragment
import com.melvilia.ala.ui.main.model.FriendsResult2
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.ui.edit.adapter.ShareFriendsAdapter
import com.melvilia.ala.ui.widgets.ui.edit.model.EditWidgetViewModel
import searchscene.SearchScene
import model.ShareStatus
import model.WidgetCode
import toast.ToastHelper
import app.common2.ResourceUtils

class ShareWidgetDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: LayoutShareWidgetDialogFragmentBinding

    private val editWidgetViewModel by activityViewModels<EditWidgetViewModel>()
    /**
     * Scoped to the parent fragment when there is one, otherwise to the activity, so the loaded
     * friend state outlives this dialog.
     */
    private val relationViewModel by viewModels<RelationViewModel>({ parentFragment ?: requireActivity() })

    /**
     * Retry reloads from the first page (refresh = true), unlike loadMoreAdapter, which asks for
     * the next page.
     */
    private val stateAdapter = StateViewAdapter().apply {
        retryCallback = {
            relationViewModel.loadFriends(true)
        }
    }

    private val friendsAdapter by lazy { ShareFriendsAdapter() }

    private val loadMoreAdapter = LoadMoreAdapter().apply {
        loadMoreCallback = {
            relationViewModel.loadFriends(false)
        }
    }

    /**
     * widget 信息
     */
    private var widgetCode: WidgetCode? = null

    /**
     * 是否限制好友，默认不限制
     */
    private var limitShareUser = false

    /**
     * Invoked only from the confirm button with the Select rows; closing by tapping outside or the
     * close button never calls it.
     */
    var selectionCallback: ((List<ShareUser>) -> Unit)? = null

    private fun observeFriends() {
        // The loading state is shown and the first page is requested before observing, so the
        // placeholder is visible until the first result arrives; a null state leaves the UI
        // unchanged.
        stateAdapter.showLoading()
        relationViewModel.loadFriends(refresh = true)
        relationViewModel.friendsState.observe(viewLifecycleOwner) {
            when (it) {
                is FriendsResult2.FriendsListSuccess -> showFriends(it)
                is FriendsResult2.FriendsFailure -> showLoadError(it)
                null -> {}
            }
        }
    }

    private fun initView() {
        // Tapping outside honours isCancelable, while the close button below always dismisses.
        binding.touchOutside.setOnClickListener(DebouncedClickListener {
            if (isCancelable) dismissAllowingStateLoss()
        })

        binding.tvClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.friendsList.layoutManager = LinearLayoutManager(requireContext())
        // limitShareUser is already read from the arguments, because onViewCreated sets it before
        // calling initView.
        friendsAdapter.isLimitShareUser = limitShareUser
        // Adapter order puts the state view above the friend rows and the load-more footer below
        // them.
        binding.friendsList.adapter = ConcatAdapter(stateAdapter, friendsAdapter, loadMoreAdapter)

        binding.llInvite.setOnDebouncedClickListener {
            showSearchUserDialog()
        }

        binding.inviteText.setOnDebouncedClickListener {
            showSearchUserDialog()
        }

        binding.addText.setOnDebouncedClickListener {
            // Only Select rows are confirmed; rows still in Waiting or Unknown are left out.
            val list = friendsAdapter.currentList.filter {
                it.shareStatus == ShareStatus.Select
            }

            relationViewModel.selectSharedUsers(list)

            selectionCallback?.invoke(list)

            dismissAllowingStateLoss()
        }
    }

    private fun showSearchUserDialog() {
        NewSearchUserDialogFragment.newInstance(fm = childFragmentManager,
            contextType = SearchMode.More,
            searchScene = SearchScene.Widget,
            widgetCode = widgetCode ?: WidgetCode.NotSupported).also {
            // When the search dialog asks for a reload, the friend list is refetched from the
            // first page with the loading state shown.
            it.setOnReload {
                stateAdapter.showLoading()
                relationViewModel.loadFriends(true)
            }
        }
    }

    private fun showLoadError(it: FriendsResult2.FriendsFailure) {
        // With nothing on screen, the error replaces the list. Otherwise a toast is shown and the
        // existing rows stay. In both cases the load-more footer is switched off.
        if (friendsAdapter.currentList.isEmpty()) {
            stateAdapter.showMessage(it.getErrorInfo()?.message)
        } else {
            ToastHelper.show(it.getErrorInfo()?.message)
            stateAdapter.clearState()
        }
        loadMoreAdapter.updateLoadState(false)
    }

    private fun showFriends(it: FriendsResult2.FriendsListSuccess) {
        stateAdapter.clearState()
        val waitingShareList = editWidgetViewModel.currentShare.shareUsers

        // Friends without a user are dropped. With no pending list every friend becomes Unknown.
        // Otherwise a friend missing from the pending list becomes Unknown, a pending entry in
        // Select or Waiting is kept as a copy, and a pending entry in any other status hides that
        // friend. Example: A not pending gives Unknown, B pending as Waiting gives Waiting, C
        // pending in another status is not listed.
        val list = it.getFriendItems()?.mapNotNull { item ->
            if (item.user == null) {
                null
            } else {
                if (waitingShareList.isNullOrEmpty()) {
                    ShareUser(
                        user = item.user.toSimpleUserInfo(),
                        shareStatus = ShareStatus.Unknown
                    )
                } else {
                    val shareUser =
                        waitingShareList.find { it.user.userNumber == item.user.userNumber }
                    if (shareUser == null) {
                        ShareUser(
                            user = item.user.toSimpleUserInfo(),
                            shareStatus = ShareStatus.Unknown
                        )
                    } else {
                        if (shareUser.shareStatus == ShareStatus.Select || shareUser.shareStatus == ShareStatus.Waiting) {
                            shareUser.copy()
                        } else {
                            null
                        }
                    }
                }
            }
        }

        // A null or empty result swaps the invite row for the invite text, hides the add button
        // and shows the no-friends state.
        if (list.isNullOrEmpty()) {
            binding.llInvite.isVisible = false
            binding.inviteText.isVisible = true
            binding.addText.isVisible = false
            stateAdapter.showState(title = com.melvilia.ala.R.string.text_no_friends)
            friendsAdapter.submitList(listOf())
        } else {
            // The load-more state is set in the commit callback, after the list diff is applied.
            // Here `it` is the FriendsListSuccess parameter.
            friendsAdapter.submitList(list) {
                loadMoreAdapter.updateLoadState(it.isMoreAvailable())
            }

            binding.llInvite.isVisible = true
            binding.inviteText.isVisible = false
            binding.addText.isVisible = true
        }
    }

    /**
     * Reads binding.navigationBarView, so this only works after onCreateView has inflated the
     * binding.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            ResourceUtils.getColor(R.color.white),
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView,
        )
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize = AbsBaseDialogFragment.DialogSize(
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        height = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutShareWidgetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The literal key "widgetCode" must match the key written in newInstance.
        widgetCode = arguments?.getSerializable("widgetCode") as? WidgetCode

        limitShareUser = arguments?.getBoolean(ARG_LIMIT_SHARE_USER) ?: false

        initView()
        observeFriends()
    }


    companion object {
        const val ARG_LIMIT_SHARE_USER = "limitShareUser"

        /**
         * 创建分享好友弹窗并添加到 [fm]
         */
        fun newInstance(
            fm: FragmentManager,
            widgetCode: WidgetCode? = null,
            limitShareUser: Boolean = false
        ): ShareWidgetDialogFragment {
            return ShareWidgetDialogFragment().apply {
                arguments = bundleOf(
                    "widgetCode" to widgetCode,
                    ARG_LIMIT_SHARE_USER to limitShareUser,
                )

                // The dialog adds itself under its class-name tag, so callers should not call
                // show() again. Because the commit is asynchronous, selectionCallback can still be
                // set on the returned instance.
                fm.beginTransaction().add(this, ShareWidgetDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
