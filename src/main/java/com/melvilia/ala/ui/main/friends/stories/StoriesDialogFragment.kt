/*
 * Shows a pet's stories in a full-height dialog. The list is a ConcatAdapter: the stories, then a
 * load-more footer whose callback asks StoriesViewModel for more. The first load and
 * pull-to-refresh call loadStories(true); the footer calls it with no argument. Each state from
 * the view model ends any refresh spinner. A loaded state replaces the list and tells the footer
 * whether more pages follow. An error shows a toast and stops the footer.
 */
package com.melvilia.ala.ui.main.friends.stories

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadMoreAdapter
import com.melvilia.ala.databinding.DialogStoriesBinding
import toast.ToastHelper

/**
 * The pet's stories, newest pages loaded as the list scrolls.
 */
class StoriesDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: DialogStoriesBinding
    private val storiesViewModel: StoriesViewModel by viewModels()

    private val storiesAdapter = StoriesAdapter()
    /**
     * Built with the fragment, but the callback reads the lazy view model only when it runs, which
     * is after the list is shown.
     */
    private val loadMoreAdapter = LoadMoreAdapter().apply {
        loadMoreCallback = { storiesViewModel.loadStories() }
    }

    companion object {
        /**
         * Creates the dialog with the pet number in its arguments and adds it at once, allowing
         * state loss.
         */
        fun show(fragmentManager: FragmentManager, petNumber: String): StoriesDialogFragment {
            // The view model reads the pet number from the arguments.
            return StoriesDialogFragment().apply {
                arguments = bundleOf("petNumber" to petNumber)
                fragmentManager.beginTransaction()
                    .add(this, StoriesDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun getTheme(): Int {
        // Uses a dialog theme without a dimmed background.
        return com.belrovio.base.R.style.CommonDialogWithoutDim
    }

    /**
     * Reads the lateinit binding, so it must not be called before onCreateView.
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

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Exactly the screen width, full height, centred.
        return AbsBaseDialogFragment.DialogSize(
            width = ScreenUtils.getScreenWidth(),
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            gravity = Gravity.CENTER
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the space view closes the dialog.
        binding.space.setOnDebouncedClickListener {
            dismiss()
        }
        binding.refreshView.setOnRefreshListener {
            storiesViewModel.loadStories(true)
        }
        binding.rcv.layoutManager = LinearLayoutManager(requireContext())
        binding.rcv.adapter = ConcatAdapter(storiesAdapter, loadMoreAdapter)
        // Registered before the first load, so its result is always seen.
        storiesViewModel.state.observe(viewLifecycleOwner) { state ->
            binding.refreshView.isRefreshing = false
            when (state) {
                is StoriesUiState.StoriesLoadedState -> {
                    storiesAdapter.submitList(state.items)
                    // hasMore false keeps the footer from asking for another page.
                    loadMoreAdapter.updateLoadState(state.hasMore)
                }

                is StoriesUiState.StoriesErrorState -> {
                    ToastHelper.show(state.err.message)
                    // After an error the footer stops loading; a pull-to-refresh starts again.
                    loadMoreAdapter.updateLoadState(false)
                }
            }
        }
        storiesViewModel.loadStories(true)
    }
}
