/*
 * Lists the Medium-size widgets in a RecyclerView and hands install, delete and open taps to the
 * base fragment. The binding is assigned in onCreateView, and onViewCreated then configures the
 * list, hides the empty layout and subscribes to mode changes. Widget data is fetched from
 * lazyLoad, observeMode and refresh, and every fetch replaces all rows with items carrying the
 * current mode. Mode changes after that rewrite the mode on the rows already shown.
 */
package com.melvilia.ala.ui.widgets.ui.my.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsato.soda.utils.isEmpty
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.databinding.LayoutWidgetListFragmentBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.ui.my.adapter.MediumWidgetListAdapter
import model.WidgetSize
import widgetlist.WidgetActionListener
import widgetlist.WidgetItem

class MediumWidgetListFragment : BaseWidgetListFragment() {
    private lateinit var binding: LayoutWidgetListFragmentBinding
    override fun lazyLoad() {
        loadWidgetList()
    }
    /**
     * The adapter is created on first use. Its listener can safely mention adapter because that
     * code runs only on later clicks, once the lazy value exists.
     */
    private val adapter: MediumWidgetListAdapter by lazy {
        MediumWidgetListAdapter().apply {
            listener = (object : WidgetActionListener {
                override fun onInstallClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    installWidget(widgetInfo)
                }

                override fun onDeleteClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    deleteWidget(widgetInfo) {
                        // The row is removed only if deleteWidget reports success, using the
                        // click-time position. The empty layout then reflects whether any rows
                        // remain.
                        if (it) {
                            adapter.removeItem(position)
                            showEmpty(adapter.isEmpty)
                        }
                    }
                }

                override fun onItemClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    openWidget(widgetInfo)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutWidgetListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeMode()
    }

    private fun observeMode() {
        viewModel.modeLiveData.observe(viewLifecycleOwner) { mode ->
            // Items are updated in place, then the same list is submitted again
            val list = adapter.getCurrentList()
            for (item in list) {
                item.mode = mode
            }
            adapter.replaceItems(list)
        }
        loadWidgetList()
    }

    private fun setupRecycler() {
        with(binding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            // Without an item animator, removed rows and replaced lists redraw without animation.
            itemAnimator = null
            adapter = this@MediumWidgetListFragment.adapter
        }
        showEmpty(false)
    }

    private fun loadWidgetList() {
        viewModel.getAllWidgetInfoByWidgetSize(viewLifecycleScope, WidgetSize.Medium) {
            // The whole row set is replaced. Each info is paired with the mode current at fetch
            // time.
            adapter.replaceItems(it.map { info -> WidgetItem(info, viewModel.getMode()) })
            showEmpty(adapter.isEmpty)
        }
    }

    private fun showEmpty(isShow:Boolean) {
        binding.emptyLayout.isVisible = isShow
    }

    override fun refresh() {
        super.refresh()
        loadWidgetList()
    }
}
