/*
 * Binds one discovery group as a titled horizontal list of widget cards. Tapping the title bar
 * opens the hub route with the group's hub. Each bind attaches a fresh layout manager and a new
 * WidgetHorizontalAdapter filled with the group's cards, so nothing from the previous group
 * carries over.
 */
package com.melvilia.ala.ui.common.vh

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.databinding.ItemGroupHorizontalBinding
import com.melvilia.ala.ui.common.model.DiscoveryGroup
import decoration.DecorationHolder

class WidgetHorizontalVH(
    lifecycle: Lifecycle,
    val view: View,
    val itemFetcher: (Int) -> DiscoveryGroup
) : IWidgetVH(lifecycle, view) {
    override fun bind(position: Int) {
        val model = itemFetcher(position)
        val viewBind = ItemGroupHorizontalBinding.bind(view)
        viewBind.llBar.setOnDebouncedClickListener {
            ARouter.getInstance()
                .build("/app/hub")
                .withParcelable("hub", model.hub)
                .navigation()
        }
        viewBind.tvGroupTitle.text = model.groupTitle
        viewBind.rcvGroup.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Removing the shared decoration first keeps it from stacking up when this view is bound
        // again.
        viewBind.rcvGroup.removeItemDecoration(DecorationHolder.decoration)
        viewBind.rcvGroup.addItemDecoration(DecorationHolder.decoration)
        val adapter = WidgetHorizontalAdapter(lifecycle)
        // The list is submitted before the adapter is attached, so the RecyclerView gets the cards
        // as soon as it takes the adapter.
        adapter.submitList(model.commonCards)
        viewBind.rcvGroup.adapter = adapter
    }

}
