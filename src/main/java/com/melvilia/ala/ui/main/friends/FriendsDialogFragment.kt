/*
 * Shows the user's friends in a full-width dialog whose list stacks a state view, an invite card,
 * the friend rows and a load-more footer through one ConcatAdapter. onViewCreated first wires the
 * views, then starts the first load and observes the friends state from RelationViewModel, which
 * drives the rows, the empty or error state and the footer. Each successful load also fetches
 * invite info for the invite card. A local broadcast receiver, registered in onViewCreated and
 * unregistered in onDestroy, clears the coin-pickup flag on the row whose user number the
 * broadcast carries.
 */
package com.melvilia.ala.ui.main.friends

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.BottomListDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadMoreAdapter
import com.garnera.base.widget.StateViewAdapter
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogFriendsBinding
import com.melvilia.ala.ui.main.model.FriendsResult2
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.main.model.TaskViewModel
import com.melvilia.ala.ui.pet.model.InviteInfo
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import friendapply.FriendApplyHelper
import searchmode.SearchMode
import searchscene.SearchScene
import app.logging.Logger
import app.notification.NotificationAction
import app.push.NotificationMessageBus
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper

class FriendsDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: DialogFriendsBinding
    private val relationViewModel: RelationViewModel by viewModels()

    private val taskViewModel: TaskViewModel by viewModels()

    private val friendsAdapter = FriendsAdapter()
    private val friendsInviteAdapter = FriendsInviteAdapter()
    private val stateViewAdapter = StateViewAdapter(
        fontId = com.garnera.res.R.font.jcyt_700w
    )

    /**
     * Paging passes false, whereas swipe-refresh and every reload after a change in this class
     * pass true, so the flag separates appending a page from reloading.
     */
    private val loadMoreAdapter = LoadMoreAdapter().apply {
        loadMoreCallback = {
            relationViewModel.loadFriends(false)
        }
    }

    /**
     * Acts only on ACTION_COLLECT_COIN broadcasts with a non-blank targetUserNumber extra; a
     * missing or blank extra is ignored.
     */
    private val collectCoinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_COLLECT_COIN) {
                val targetUserNumber = intent.getStringExtra("targetUserNumber")
                if (!targetUserNumber.isNullOrBlank()) {
                    updateCollectState(targetUserNumber)
                }
            }
        }
    }

    /**
     * Created on first use in observeViewModels and tied to the child fragment manager and this
     * fragment's lifecycle.
     */
    private val dialogHelper by lazy { FriendApplyHelper(childFragmentManager, lifecycle) }

    companion object {
        const val ACTION_COLLECT_COIN = "com.melvilia.ala.ACTION_COLLECT_COIN"

        /**
         * The old instance is removed synchronously through commitNow before the new one is added,
         * so two dialogs never share this tag; the add itself commits asynchronously.
         */
        fun show(fragmentManager: FragmentManager): FriendsDialogFragment {
            dismissByTag(fragmentManager, FriendsDialogFragment::class.java.name)
            return FriendsDialogFragment().apply {
                fragmentManager.beginTransaction()
                    .add(this, FriendsDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }

        /**
         * Does nothing unless the tagged fragment is a FriendsDialogFragment that is currently
         * added.
         */
        fun dismissByTag(fm: FragmentManager, tag: String = FriendsDialogFragment::class.java.name) {
            val f = fm.findFragmentByTag(tag) as? FriendsDialogFragment
            if (f != null && f.isAdded) {
                fm.beginTransaction().remove(f).commitNowAllowingStateLoss()
            }
        }
    }

    private fun setupViews() {
        binding.space.setOnDebouncedClickListener {
            dismiss()
        }
        binding.swipeRefresh.setOnRefreshListener {
            relationViewModel.loadFriends(true)
        }
        binding.rcvFriends.run {
            layoutManager = LinearLayoutManager(this@FriendsDialogFragment.context)
            // Adapter order is the on-screen order: state view on top, then the invite card, the
            // friends, and the load-more footer last.
            adapter = ConcatAdapter(stateViewAdapter, friendsInviteAdapter, friendsAdapter, loadMoreAdapter)
        }

        friendsAdapter.itemClickListener = {
        }

        // A long press offers a single delete option; picking it closes the sheet, then removes
        // the friend only when the row has a user.
        friendsAdapter.longClickListener = { item ->
            BottomListDialogFragment.show(
                childFragmentManager,
                listOf(getString(R.string.text_delete_friends))
            ).apply {
                onItemSelected = {
                    dismiss()
                    item.user?.let { user -> removeFriend(user) }
                }
            }
        }

        // Agreeing sends invitePet for the row's user number and reloads from the first page on
        // success; a row without a user number does nothing.
        friendsAdapter.agreeListener = { friend ->
            val targetUserNumber = friend.user?.userNumber
            if (targetUserNumber != null) {
                relationViewModel.invitePet(
                    scope = viewLifecycleScope,
                    userWidgetNumber = targetUserNumber,
                    success = { relationViewModel.loadFriends(true) },
                    failure = { ToastHelper.show(it.message) }
                )
            }
        }

        // The button starts hidden; when clicked it logs an event and opens user search in More
        // mode for the Search scene.
        binding.ivSearchFriends.run {
            visibility = View.GONE
            setOnDebouncedClickListener {
                StatisticsCenter.onEvent("pet_main_friends_query_click", emptyMap())
                NewSearchUserDialogFragment.newInstance(childFragmentManager, SearchMode.More, SearchScene.Search)
            }
        }
    }

    private fun observeViewModels() {
        // The loading state is shown before the first request, so the empty list shows a spinner
        // until a result or failure arrives.
        stateViewAdapter.showLoading()
        relationViewModel.loadFriends(true)
        dialogHelper.checkApply(lifecycleScope)
        dialogHelper.setOnFriendsChanged {
            relationViewModel.loadFriends(true)
        }
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed; result
        // types other than success and failure are ignored.
        relationViewModel.friendsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FriendsResult2.FriendsListSuccess -> showFriends(state)
                is FriendsResult2.FriendsFailure -> showFailure(state)
                else -> {}
            }
        }
        // Owned by the fragment rather than its view; only ApplyFriends messages trigger a new
        // check for pending friend requests.
        NotificationMessageBus.messageData.observe(this) {
            when (it.action) {
                NotificationAction.ApplyFriends -> {
                    dialogHelper.checkApply(lifecycleScope)
                }
                else -> {}
            }
        }
    }

    /**
     * With no rows shown the error fills the state view; with rows present it becomes a toast and
     * the rows stay. Either way the footer stops offering more.
     */
    private fun showFailure(failure: FriendsResult2.FriendsFailure) {
        binding.swipeRefresh.isRefreshing = false
        if (friendsAdapter.currentList.isEmpty()) {
            stateViewAdapter.showMessage(failure.getErrorInfo()?.message)
        } else {
            ToastHelper.show(failure.getErrorInfo()?.message)
            stateViewAdapter.clearState()
        }
        loadMoreAdapter.updateLoadState(false)
    }

    private fun showFriends(friendsState: FriendsResult2.FriendsListSuccess) {
        binding.swipeRefresh.isRefreshing = false
        stateViewAdapter.clearState()
        // updateLoadState runs in the submit callback, after the new list has been applied, so
        // hasMore is only reported once the rows exist.
        friendsAdapter.submitList(friendsState.getFriendItems()) {
            loadMoreAdapter.updateLoadState(friendsState.isMoreAvailable())
        }

        // Invite info is requested after every successful result, load-more pages included, and
        // the card is replaced each time.
        taskViewModel.inviteInfo(success = {
            showInvite(it)
        }, fail = { msg ->
            Logger.log(className, "inviteInfo $msg")
            ToastHelper.show(msg)
        })
    }

    /**
     * Rebuilds the list with a copied item for the match so the diff sees a change. A row with no
     * user compares as an empty string, which never matches because the receiver drops blank
     * numbers.
     */
    private fun updateCollectState(targetUserNumber: String) {
        friendsAdapter.submitList(
            friendsAdapter.currentList.map { item ->
                if ((item.user?.userNumber ?: "") == targetUserNumber) {
                    item.copy(isPickupCoin = false)
                } else {
                    item
                }
            }
        )
    }

    private fun registerCollectReceiver() {
        val filter = IntentFilter(ACTION_COLLECT_COIN)
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        ContextCompat.registerReceiver(
            requireContext(),
            collectCoinReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun removeFriend(user: UserInfo) {
        // Only success reloads the list from the first page; a failure leaves the list as it is
        // and shows nothing.
        relationViewModel.removeFriends(
            userNumber = user.userNumber,
            success = {
                relationViewModel.loadFriends(true)
            },
            failure = { }
        )
    }

    private fun showInvite(it: InviteInfo) {
        // The whole invite adapter is redrawn, since only the invite object changes.
        friendsInviteAdapter.invite = it
        friendsInviteAdapter.notifyDataSetChanged()
        // Tapping the invite navigates to the /app/invite route through ARouter, then closes this
        // dialog.
        friendsInviteAdapter.inviteListener = {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/invite").navigation()
            this.dismiss()
        }
    }

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialogWithoutDim
    }

    /**
     * Reads binding, so this is valid only after onCreateView has inflated it.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView
        )
    }

    /**
     * Spans the full screen width and the parent's height, centered.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            width = ScreenUtils.getScreenWidth(),
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            gravity = Gravity.CENTER
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(collectCoinReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and adapters are set before observeViewModels starts the first load, so the
        // first result lands in a wired-up list.
        setupViews()
        observeViewModels()

        StatisticsCenter.onEvent("pet_main_friends_dialog_impr", emptyMap())
        // Registered last, after the views and observers are in place, so a collect broadcast
        // always finds a ready adapter.
        registerCollectReceiver()
    }
}
