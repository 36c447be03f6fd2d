/*
 * A full-screen dialog anchored to the bottom that pages the edit records of one widget from
 * WidgetRecordListViewModel. load writes viewModel.page and then requests that page. A scroll
 * listener asks for page + 1 at the end of the list while hasMore is set and nothing is loading,
 * and the uiState observer replaces the list for FIRST_PAGE and appends otherwise. Errors keep the
 * rows already loaded and clear hasMore, and onDestroyView cancels any load still running.
 */
package com.melvilia.ala.ui.widgets.ui.edit.record

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common2.ResourceUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.widget.SimpleStateView
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutWidgetRecordDialogFragmentBinding
import com.melvilia.ala.ui.widgets.ui.edit.record.adapter.WidgetRecordListAdapter
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel.Companion.FIRST_PAGE
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel.Companion.PAGE_SIZE

/**
 * The edit records of a shared widget, newest first, one page more each time the list reaches
 * its end.
 */
class WidgetRecordListDialogFragment : AbsBaseDialogFragment() {

    companion object {
        fun show(fm: FragmentManager, userWidgetNumber: String): WidgetRecordListDialogFragment =
            WidgetRecordListDialogFragment().apply {
                // The number is kept in the arguments so it survives re-creation; the
                // userWidgetNumber getter reads it back on every load.
                arguments = bundleOf("userWidgetNumber" to userWidgetNumber)
                fm.beginTransaction().add(this, WidgetRecordListDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
    }

    private lateinit var binding: LayoutWidgetRecordDialogFragmentBinding

    private val viewModel by viewModels<WidgetRecordListViewModel>()

    private val adapter = WidgetRecordListAdapter()

    private var hasMore = false

    private val userWidgetNumber get() = arguments?.getString("userWidgetNumber")

    /**
     * Reads binding, so this must run only after onCreateView has set it.
     */
    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(
        0,
        ResourceUtils.getColor(R.color.white),
        FragmentUiConfig.Style.Light,
        FragmentUiConfig.Style.Light,
        true,
        false,
        navigationBarView = binding.navigationBarView,
    )

    override fun getDialogSize(): DialogSize = DialogSize(
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        height = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutWidgetRecordDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window covers the whole screen, so taps outside the content land on touchOutside,
        // which dismisses only when the dialog is cancelable.
        binding.touchOutside.setOnClickListener(DebouncedClickListener { if (isCancelable) dismissAllowingStateLoss() })
        binding.ivClose.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.stateView.setOnClickListener(DebouncedClickListener { load(FIRST_PAGE) })
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvList.adapter = adapter
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) being false means the list is at its end; the loading
                // check stops repeated scroll events from requesting the same page twice.
                if (hasMore && viewModel.uiState.value?.loading != true && !recyclerView.canScrollVertically(1)) {
                    load(viewModel.page + 1)
                }
            }
        })
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when {
                // While a later page loads, the rows already shown stay in place instead of the
                // full loading state.
                state.loading -> if (adapter.itemCount == 0) binding.stateView.state = SimpleStateView.State.LoadingState()
                state.error != null -> {
                    hasMore = false
                    // An error keeps existing rows on screen; only an empty list shows the network
                    // or not-found state.
                    if (adapter.itemCount == 0) {
                        binding.stateView.state = if (state.networkError) SimpleStateView.State.NetworkErrorState()
                        else SimpleStateView.State.NotFoundState()
                    }
                }
                else -> {
                    // A short page ends paging; for example, fewer than PAGE_SIZE records leaves
                    // hasMore false until a retry reloads FIRST_PAGE.
                    hasMore = state.list.size >= PAGE_SIZE
                    // load set viewModel.page before the request, which decides here between
                    // replacing and appending.
                    if (viewModel.page == FIRST_PAGE) adapter.setItems(state.list) else adapter.addItems(state.list)
                    binding.stateView.state = if (adapter.itemCount == 0) SimpleStateView.State.NotFoundState()
                    else SimpleStateView.State.Default
                }
            }
        }
        load(FIRST_PAGE)
    }

    private fun load(page: Int) {
        viewModel.page = page
        viewModel.loadData(userWidgetNumber, page, PAGE_SIZE)
    }

    /**
     * Stops the view model's pending load before the view goes, because the fragment-scoped view
     * model can outlive this view.
     */
    override fun onDestroyView() {
        viewModel.cancelLoad()
        super.onDestroyView()
    }
}
