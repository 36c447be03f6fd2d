/*
 * Shows a two-column grid of user widgets for the tab whose slug comes from the "tabItem"
 * argument, with a load-more footer joined after the widgets. Loads go through
 * UserWidgetsViewModel. Each uiState is rendered into the widget list, the footer state and the
 * state view. A refresh resets the exposure helper before asking for the first page again. A tap
 * opens the editor with the widget sent as a JSON string, and reselecting the tab scrolls back to
 * the top.
 */
package com.melvilia.ala.ui.main.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.discovery.widgets.UserWidgetsViewState
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.core.model.HomeTabItem
import com.garnera.base.widget.LoadMoreAdapter
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.databinding.LayoutUserWidgetsFragmentBinding
import com.melvilia.ala.ui.main.home.adapter.UserWidgetsAdapter
import com.melvilia.ala.ui.main.home.helper.UserWidgetsExposureHelper
import com.melvilia.ala.ui.main.home.helper.UserWidgetsItemDecoration
import com.melvilia.ala.ui.main.home.model.UserWidgetsViewModel
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import state.LoadState

/**
 * Home tab with widgets made by users, paged by the tab's slug. A tap opens the widget in the
 * editor.
 */
class UserWidgetsFragment : AbsHomeTabFragment() {

    private lateinit var binding: LayoutUserWidgetsFragmentBinding

    private val viewModel: UserWidgetsViewModel by viewModels()

    /**
     * Held by the fragment rather than the view, so its items survive a view rebuild and the check
     * at the end of onViewCreated can skip a reload.
     */
    private val widgetsAdapter = UserWidgetsAdapter()

    private val loadMoreAdapter = LoadMoreAdapter()

    private var exposureHelper: UserWidgetsExposureHelper? = null

    /**
     * Read from the arguments on every use. A missing argument gives the empty slug.
     */
    private val slug: String
        get() = arguments?.getParcelable<HomeTabItem>("tabItem")?.slug.orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutUserWidgetsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid is set before the adapter, so the small widgets get their span lookup.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.addItemDecoration(UserWidgetsItemDecoration())
        // Widgets come first and the footer comes last, so the footer always sits below every
        // widget.
        binding.list.adapter = ConcatAdapter(widgetsAdapter, loadMoreAdapter)
        // Attached to each new list and dropped in onDestroyView.
        exposureHelper = UserWidgetsExposureHelper.attach(slug, binding.list)

        widgetsAdapter.onItemClickListener = { item ->
            ARouter.getInstance().build("/app/editWidget")
                .withString("widgetInfo", BaseWidgetInfo.toJsonString(item.widgetInfo))
                .withString("enter_source", "userWidgets")
                .navigation(requireContext())
        }
        // The footer asks for the next page under the same slug.
        loadMoreAdapter.loadMoreCallback = { viewModel.loadData(slug, loadMore = true) }
        binding.refreshLayout.setOnRefreshListener { refresh() }

        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
        if (widgetsAdapter.itemCount == 0) refresh()
    }

    private fun refresh() {
        exposureHelper?.clear()
        viewModel.loadData(slug)
    }

    private fun render(state: UserWidgetsViewState) {
        // While loading, the list and footer are left alone, so the items already shown stay until
        // the result arrives.
        if (state.isLoading) {
            // The first page shows the loading state unless the pull-to-refresh spinner runs.
            if (!state.isLoadMore && widgetsAdapter.itemCount == 0 && !binding.refreshLayout.isRefreshing) {
                binding.stateView.state = SimpleStateView.State.LoadingState()
            }
            return
        }
        binding.refreshLayout.isRefreshing = false
        // A load-more result is appended; any other result replaces the whole list.
        if (state.isLoadMore) {
            widgetsAdapter.appendItems(state.items)
        } else {
            widgetsAdapter.setItems(state.items)
        }
        // A failed next page shows the error in the footer. A failed first page is handled by the
        // state view below instead.
        if (state.isLoadMore && state.errorInfo != null) {
            loadMoreAdapter.setState(LoadState.Error)
        } else {
            // The no-more footer is only asked for when some item is shown. For example, 0 items
            // gives withNoMore = false.
            loadMoreAdapter.updateLoadState(state.hasMore, withNoMore = widgetsAdapter.itemCount > 0)
        }
        // Items win over errors: a failed load with items still shown keeps the list. With no
        // items, a network error gets the retry state and anything else gets the not-found state.
        binding.stateView.state = when {
            widgetsAdapter.itemCount > 0 -> SimpleStateView.State.Default
            state.isNetworkError -> SimpleStateView.State.NetworkErrorState()
            else -> SimpleStateView.State.NotFoundState()
        }
    }

    override fun onTabVisible() {
        // HomeFragment may call this before this page has a view, so the binding is checked first.
        if (::binding.isInitialized) binding.list.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        exposureHelper = null
    }
}
