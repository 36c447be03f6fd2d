/*
 * show stores the widget code in the arguments; onViewCreated reads it, wires the pager, the dot
 * indicator and the close actions, observes uiState and then starts the fetch. Each state is drawn
 * by showState: loading, an error page with a toast, or the list. A tap on the state view fetches
 * again with the same code. The dots are rebuilt whenever a list arrives and re-highlighted on
 * every page change, and the adapter is released when the view is destroyed.
 */
package com.melvilia.ala.ui.widgets.dialog.guide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.common2.ResourceUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogWidgetWindowBinding
import toast.ToastHelper

/**
 * Pages through the server's guide items for one widget code, shown on the first edit of it.
 */
class WidgetWindowDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: DialogWidgetWindowBinding
    /**
     * Scoped to this fragment, so each dialog instance has its own model and state.
     */
    private val viewModel by viewModels<WidgetWindowViewModel>()
    /**
     * Lives as long as the fragment, but its resources are released in onDestroyView.
     */
    private val adapter = WidgetWindowAdapter()
    /**
     * Lazy, so the dimension is resolved on first use, when the dialog draws its dots.
     */
    private val dp12 by lazy { ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_12) }
    private val dp6 by lazy { ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_6) }

    /**
     * Reads the binding, so it works only after onCreateView has run.
     */
    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(
        0, 0, FragmentUiConfig.Style.Light, FragmentUiConfig.Style.Light, true, false,
        navigationBarView = binding.navigationBarView
    )

    /**
     * Covers the whole window; tapping the space view or OK closes it.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize =
        AbsBaseDialogFragment.DialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogWidgetWindowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager2.adapter = adapter
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = updateIndicator(position)
        })
        binding.sflOK.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.viewSpace.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        // A missing argument gives null, which is passed to the view model as it is.
        val widgetCode = arguments?.getString("widgetCode")
        binding.stateView.setOnClickListener(DebouncedClickListener { viewModel.widgetGuideWindow(widgetCode) })

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> showState(SimpleStateView.State.LoadingState())
                state.errorInfo != null -> {
                    showState(
                        if (state.isNetworkError) SimpleStateView.State.NetworkErrorState()
                        else SimpleStateView.State.NotFoundState()
                    )
                    // errorInfo is known to be non-null in this branch.
                    ToastHelper.show(state.errorInfo.message)
                }
                else -> {
                    adapter.setItems(state.list)
                    // Dots are rebuilt for the new count, then the current page is marked. For
                    // example, 3 items on page 0 give one dot dp12 wide and two dp6 wide.
                    buildIndicator(adapter.itemCount)
                    updateIndicator(binding.viewPager2.currentItem)
                    showState(null)
                }
            }
        }
        // The fetch starts after the observer is attached, so even the first loading state is
        // drawn.
        viewModel.widgetGuideWindow(widgetCode)
    }

    override fun onDestroyView() {
        // Released before super so the adapter is cleared while the view is still attached.
        adapter.release()
        super.onDestroyView()
    }

    private fun showState(state: SimpleStateView.State?) {
        // The content is made INVISIBLE, not GONE, so it keeps its size while the state view shows
        // over it.
        binding.contentLayout.visibility = if (state == null) View.VISIBLE else View.INVISIBLE
        binding.stateView.visibility = if (state == null) View.GONE else View.VISIBLE
        state?.let { binding.stateView.state = it }
    }

    private fun buildIndicator(count: Int) {
        binding.indicator.removeAllViews()
        // With one item or none, the row stays in the layout but is hidden, keeping its space.
        binding.indicator.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
        repeat(count) {
            binding.indicator.addView(View(binding.indicator.context).apply {
                setBackgroundResource(R.drawable.banner_dot_drawable)
                // Each dot starts as a dp6 square; updateIndicator widens only the selected one.
                layoutParams = ViewGroup.LayoutParams(dp6, dp6)
            })
        }
    }

    private fun updateIndicator(position: Int) {
        for (i in 0 until binding.indicator.childCount) {
            binding.indicator.getChildAt(i).apply {
                // The selected state lets the drawable style the current dot differently.
                isSelected = position == i
                setWidth(if (position == i) dp12 else dp6)
            }
        }
    }

    companion object {
        /**
         * The tag is the class name, and commitAllowingStateLoss lets the call run after the
         * activity has saved its state, at the cost of the dialog not being restored.
         */
        fun show(fm: FragmentManager, widgetCode: String) {
            val dialog = WidgetWindowDialogFragment()
            dialog.arguments = bundleOf("widgetCode" to widgetCode)
            fm.beginTransaction().add(dialog, WidgetWindowDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
