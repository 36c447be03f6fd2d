/*
 * Full-screen dialog for adding friends. newInstance stores its options in the arguments and adds
 * the fragment at once. onViewCreated shows the user's own account ID with copy and share actions,
 * and wires the search field to RelationViewModel.searchUser. Search results come back through the
 * observed searchState into SearchFriendsAdapter. Tapping a result calls makeFriends, and on
 * success marks that row as requested and runs the reload callback. The two callbacks are plain
 * fields set by the chained setters, not stored in the arguments, so a fragment the system
 * recreates has neither. The dismiss callback fires once on the first dismiss.
 */
package com.melvilia.ala.ui.main.friends

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountInfo
import app.common.InviteShareHelper
import com.blankj.utilcode.util.ClipboardUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogSearchUserNewBinding
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.main.model.SearchResult2
import com.melvilia.ala.ui.pet.dialog.ShareDialogFragment
import com.melvilia.ala.ui.pet.dialog.ShareModel
import enums.InviteType
import model.WidgetCode
import searchmode.SearchMode
import searchscene.SearchScene
import toast.ToastHelper

/**
 * Add friends: the user's own ID (copy it, or share an invite), and search by ID to send friend
 * requests. A given [ShareModel] replaces the invite that is shared.
 */
class NewSearchUserDialogFragment : AbsBaseDialogFragment() {
    /**
     * Assigned in onCreateView, and read by getDialogStyle, so that must not run earlier.
     */
    private lateinit var binding: DialogSearchUserNewBinding
    private val relationViewModel: RelationViewModel by viewModels()
    /**
     * Holds the latest search results; replaceItems swaps them all for each successful search.
     */
    private val searchAdapter = SearchFriendsAdapter()
    private var onReload: (() -> Unit)? = null
    /**
     * Cleared after it runs in onDismiss, so it fires at most once.
     */
    private var dismissCallback: (() -> Unit)? = null

    /** Runs after a friend request was sent from this dialog. */
    fun setOnReload(callback: () -> Unit) = apply { onReload = callback }

    /**
     * Returns this fragment so it can be chained after newInstance. Because the add transaction is
     * committed but runs later, a setter called right away is in place before any click or
     * dismiss.
     */
    fun setDismissCallback(callback: () -> Unit) = apply { dismissCallback = callback }

    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarStyle = FragmentUiConfig.Style.Light,
        fullScreen = true,
        fitsSystemWindows = false,
        statusBarView = binding.statusBarView,
        navigationBarView = binding.navigationBarView
    )

    /**
     * Fills the screen in both directions, anchored to the bottom.
     */
    override fun getDialogSize(): DialogSize =
        DialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSearchUserNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created; the copy and share actions use this value.
        val accountId = AccountInfo.userInfo?.accountId
        binding.tvID.text = accountId
        binding.ivCopy.setOnDebouncedClickListener {
            ClipboardUtils.copyText(accountId)
            ToastHelper.show(R.string.toast_copy_success)
        }
        binding.tvShareSelf.setOnDebouncedClickListener {
            val args = requireArguments()
            // The share is a widget invite only when searchScene holds SearchScene.Widget's name.
            // A null scene, which newInstance allows, gives a friends invite.
            val inviteType = if (args.getString("searchScene") == SearchScene.Widget.name) InviteType.Widget else InviteType.Friends
            // A missing code falls back to NotSupported. newInstance always writes a valid enum
            // name, so valueOf finds it.
            val widgetCode = WidgetCode.valueOf(args.getString("widgetCode") ?: WidgetCode.NotSupported.name)
            ShareDialogFragment.create(
                childFragmentManager,
                args.getParcelable("shareModel") ?: InviteShareHelper.buildShareModel(inviteType, widgetCode)
            )
        }
        binding.tvCancel.setOnDebouncedClickListener { dismissAllowingStateLoss() }

        binding.rcv.layoutManager = LinearLayoutManager(context)
        binding.rcv.adapter = searchAdapter
        // The query is trimmed and sent only for the IME search action and when it is not empty,
        // so "  123 " searches "123". Returning false leaves the action unconsumed, so the editor
        // still handles it.
        binding.etContent.setOnEditorActionListener { textView, actionId, _ ->
            val accountIdToFind = textView.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && accountIdToFind.isNotEmpty()) {
                relationViewModel.searchUser(accountIdToFind)
            }
            false
        }
        // A result without a user or userNumber does nothing when tapped. On failure the request
        // only shows the error message.
        searchAdapter.itemClickListener = { item ->
            item.user?.userNumber?.let { userNumber ->
                relationViewModel.makeFriends(userNumber, {
                    searchAdapter.markFriendRequested(item)
                    onReload?.invoke()
                }, { ToastHelper.show(it.message) })
            }
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed. Other
        // states are ignored.
        relationViewModel.searchState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SearchResult2.SearchSuccess -> {
                    val users = state.getUserItems().orEmpty()
                    searchAdapter.replaceItems(users)
                    // An empty result still clears the list before the toast.
                    if (users.isEmpty()) ToastHelper.show(R.string.text_search_empty)
                }
                is SearchResult2.SearchFailure -> ToastHelper.show(state.getErrorInfo()?.message)
                else -> {}
            }
        }
    }

    /**
     * The callback runs after the base dismissal and is then cleared, so a second onDismiss does
     * not repeat it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
        dismissCallback = null
    }

    companion object {
        /**
         * Creates the dialog and also shows it: the options go into the arguments by enum name,
         * with shareModel as is.
         */
        fun newInstance(
            fm: FragmentManager,
            contextType: SearchMode,
            searchScene: SearchScene?,
            shareModel: ShareModel? = null,
            widgetCode: WidgetCode = WidgetCode.NotSupported,
        ): NewSearchUserDialogFragment {
            return NewSearchUserDialogFragment().apply {
                arguments = bundleOf(
                    "contextType" to contextType.name,
                    "searchScene" to searchScene?.name,
                    "shareModel" to shareModel,
                    "widgetCode" to widgetCode.name,
                )
                // Added with no container, under the class name as tag. Committing with state loss
                // allowed means the add still happens after the host's state is saved.
                fm.beginTransaction().add(this, NewSearchUserDialogFragment::class.java.name).commitAllowingStateLoss()
            }
        }
    }
}
