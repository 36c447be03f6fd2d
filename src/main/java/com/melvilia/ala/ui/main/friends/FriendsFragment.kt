package com.melvilia.ala.ui.main.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnera.base.dialog.BottomListDialogFragment
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.finishActivity
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadMoreAdapter
import com.garnera.base.widget.StateViewAdapter
import com.melvilia.ala.R
import com.melvilia.ala.databinding.FragmentFriendsBinding
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.pet.model.NewFriendsItem
import com.garnera.res.R as BobaRes
import app.notification.NotificationAction
import app.push.NotificationMessageBus
import app.logging.Logger
import toast.ToastHelper
import app.common2.ResourceUtils
import searchmode.SearchMode
import searchscene.SearchScene
import state.LoadState

class FriendsFragment : AbsBaseFragment() {

    private lateinit var binding: FragmentFriendsBinding
    private val viewModel: RelationViewModel by viewModels()
    private val newFriendsAdapter = NewFiendsAdapter()
    private val operateAdapter = NewFriendsOperateAdapter()
    private val stateViewAdapter = StateViewAdapter()
    private val loadMoreAdapter = LoadMoreAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    override fun getUiConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            statusBarColor = 0,
            statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarStyle = FragmentUiConfig.Style.Light,
            fitsSystemWindows = false,
            statusBarView = binding.statusBarView,
            navigationBarView = binding.navigationBarView,
        )
    }

    init {
        newFriendsAdapter.itemClickListener = ::showItemMenu
        operateAdapter.agreeCallback = ::agreeAction
        operateAdapter.closeCallback = ::refuseAction
        loadMoreAdapter.loadMoreCallback = {
            loadFriends(false)
        }
        stateViewAdapter.retryCallback = {
            refreshFriends()
        }
    }

    private fun showItemMenu(friendsItem: NewFriendsItem) {
        BottomListDialogFragment.show(
            childFragmentManager,
            mens = listOf(ResourceUtils.getString(R.string.text_delete_friends))
        )
            .onItemSelected = { index ->
                when (index) {
                    0 -> deleteFriend(friendsItem)
                }
            }
    }

    private fun refreshFriends() {
        loadApplies()
        loadFriends(true)
    }

    private fun refuseAction(data: NewFriendsItem) {
        data.user?.userNumber?.let {
            viewModel.decideApply(
                false, it,
                {
                    if (operateAdapter.itemCount <= 2) {
                        operateAdapter.replaceItems(listOf())
                    } else {
                        operateAdapter.removeItem(data)
                    }
                },
                {
                    ToastHelper.show(it.message)
                }
            )
        }
    }

    private fun agreeAction(data: NewFriendsItem) {
        data.user?.userNumber?.let {
            viewModel.decideApply(
                true, it,
                {
                    refreshFriends()
                },
                {
                    ToastHelper.show(it.message)
                }
            )
        }
    }

    private fun deleteFriend(data: NewFriendsItem) {
        data.user?.userNumber?.let {
            viewModel.removeFriends(
                it,
                {
                    if (newFriendsAdapter.items.size > 3) {
                        newFriendsAdapter.removeItem(data)
                    } else {
                        loadFriends(true)
                    }
                },
                {
                    ToastHelper.show(it.message)
                }
            )
        }
    }

    private fun initViews() {
        binding.flBack.setOnDebouncedClickListener {
            finishActivity()
        }
        binding.llAddFriends.setOnDebouncedClickListener {
            NewSearchUserDialogFragment.newInstance(childFragmentManager, SearchMode.More, SearchScene.Search)
                .setOnReload {
                    loadApplies()
                }
        }

        binding.swipeRefresh.setOnRefreshListener {
            refreshFriends()
        }

        binding.rcvFriends.layoutManager = LinearLayoutManager(context)
        val adapter = ConcatAdapter(
            operateAdapter,
            newFriendsAdapter,
            stateViewAdapter,
            loadMoreAdapter
        )
        binding.rcvFriends.adapter = adapter
    }

    private fun loadApplies() {
        viewModel.friendsApplies({
            val list = ArrayList<NewFriendsItem>()
            val noVerify = it?.list?.map {
                NewFriendsItem(
                    user = it,
                    viewType = NewFriendsItem.TypeOperate
                )
            }
            val hasVerify = it?.myList?.map {
                NewFriendsItem(
                    user = it,
                    viewType = NewFriendsItem.TypeWaiting
                )
            }
            noVerify?.let { it1 -> list.addAll(it1) }
            hasVerify?.let { it1 -> list.addAll(it1) }
            if (list.isNotEmpty()) {
                list.add(0, NewFriendsItem(title = getString(R.string.text_add_friends_title), viewType = NewFriendsItem.TypeTitle))
            }
            operateAdapter.replaceItems(list)
        }, {
            Logger.log(getPageName(), "loadApplies fail ${it.message}")
        })
    }

    private fun loadFriends(forceRefresh: Boolean) {
        if (forceRefresh) {
            loadApplies()
        }
        viewModel.loadNewFriends(
            forceRefresh,
            { list, hasMore ->
                binding.swipeRefresh.isRefreshing = false
                stateViewAdapter.clearState()
                val items = list?.filterNotNull()?.toMutableList() ?: mutableListOf()
                if (forceRefresh) {
                    if (items.isEmpty()) {
                        stateViewAdapter.showState(
                            title = R.string.text_have_no_friends,
                            icon = BobaRes.drawable.img_empty
                        )
                    }
                    items.add(0, NewFriendsItem(title = getString(R.string.text_set_friends), viewType = NewFriendsItem.TypeTitle))
                    newFriendsAdapter.replaceItems(items)
                } else {
                    newFriendsAdapter.addItems(items)
                }
                loadMoreAdapter.updateLoadState(hasMore)
            },
            {
                stateViewAdapter.clearState()
                loadMoreAdapter.setState(LoadState.Error)
                if (forceRefresh) {
                    newFriendsAdapter.replaceItems(arrayListOf(NewFriendsItem(title = getString(R.string.text_set_friends), viewType = NewFriendsItem.TypeTitle)))
                }
                if (newFriendsAdapter.itemCount == 1) {
                    stateViewAdapter.showState(
                        title = BobaRes.string.text_status_404_err_title,
                        descStr = it.message ?: getString(BobaRes.string.text_status_404_err_desc),
                        icon = BobaRes.drawable.img_404
                    )
                } else {
                    ToastHelper.show(it.message)
                }
            }
        )
    }

    private fun initData() {
        stateViewAdapter.showLoading()
        refreshFriends()
        NotificationMessageBus.messageData.observe(viewLifecycleOwner) {
            if (it.action == NotificationAction.ApplyFriends) {
                loadApplies()
            }
        }
    }
}
