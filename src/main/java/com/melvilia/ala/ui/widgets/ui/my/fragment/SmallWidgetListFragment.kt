/*
 * Shows the small home-screen widgets in a two-column grid, with an empty-state layout and an add
 * button. Every load goes through loadWidgetList, which lazyLoad, refresh and observeMode call; it
 * wraps each info from the view model in a WidgetItem carrying the current selection mode and
 * replaces the adapter contents. Item clicks go to the inherited open, install and delete actions.
 * Mode changes rewrite the mode of the items already shown. The binding must be inflated in
 * onCreateView before setupViews and observeMode run, because both use it.
 */
package com.melvilia.ala.ui.widgets.ui.my.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsato.soda.utils.isEmpty
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.databinding.LayoutWidgetListFragmentBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.ui.my.adapter.SmallWidgetListAdapter
import com.melvilia.ala.ui.widgets.ui.my.adapter.SmallWidgetListItemDecoration
import model.WidgetSize
import widgetlist.WidgetItem
import widgetlist.WidgetActionListener

class SmallWidgetListFragment : BaseWidgetListFragment() {

    private lateinit var binding: LayoutWidgetListFragmentBinding

    private val adapter by lazy {
        SmallWidgetListAdapter(

        ).apply {
            listener = (object : WidgetActionListener {
                override fun onItemClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    openWidget(widgetInfo)
                }

                override fun onInstallClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    installWidget(widgetInfo)
                }

                override fun onDeleteClick(position: Int, widgetInfo: BaseWidgetInfo) {
                    // The row is removed only when the delete callback reports success, and the
                    // empty state is then worked out again from the items that remain.
                    deleteWidget(widgetInfo) { suc ->
                        if (suc) {
                            removeItem(position)
                            setEmptyVisible(isEmpty)
                        }
                    }
                }
            })
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        loadWidgetList()
    }

    private fun observeMode() {
        viewModel.modeLiveData.observe(viewLifecycleOwner) {
            val currentList = adapter.currentList
            // The existing items are changed in place and the same list is passed back to
            // replaceItems, instead of new WidgetItems being built.
            currentList.forEach { item ->
                item.mode = it
            }
            adapter.replaceItems(currentList)
        }

        // Requests the list once the observer is registered; lazyLoad also calls loadWidgetList,
        // so the list can be requested from both paths.
        loadWidgetList()
    }

    private fun setupViews() {
        val gridLM = GridLayoutManager(requireContext(), 2)
        binding.list.layoutManager = gridLM
        // With no item animator, whole-list replacements and single removals redraw without
        // transitions.
        binding.list.itemAnimator = null
        binding.list.adapter = adapter
        binding.list.addItemDecoration(SmallWidgetListItemDecoration())

        // The empty state stays hidden until the first load result decides it.
        setEmptyVisible(false)

        binding.addWidget.setOnClickListener(DebouncedClickListener {
            addWidget()
        })
    }

    private fun loadWidgetList() {
        viewModel.getAllWidgetInfoByWidgetSize(viewLifecycleScope, WidgetSize.Small) {
            val l = it.map { info ->
                WidgetItem(info, viewModel.getMode())
            }
            adapter.replaceItems(l)
            setEmptyVisible(adapter.isEmpty)
        }
    }

    private fun setEmptyVisible(visible: Boolean) {
        binding.emptyLayout.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun refresh() {
        loadWidgetList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutWidgetListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeMode()
    }
}
