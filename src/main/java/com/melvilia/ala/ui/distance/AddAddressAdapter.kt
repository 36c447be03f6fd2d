/*
 * Shows the configured primary distance locations as a clickable list. Tapping a row opens a map
 * dialog. When that dialog calls back with its place object, the adapter fills it from the tapped
 * location and passes it to onPlaceSelected. The list is read once, when the adapter is built, and
 * is not refreshed afterwards.
 */
package com.melvilia.ala.ui.distance

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.RegionInfo
import app.config.AppViewModel
import app.imageloader.loadBitmap
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.AdapterAddAddressItemViewBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo

class AddAddressAdapter(var fragmentManager: FragmentManager) :
    RecyclerView.Adapter<AddAddressAdapter.AddAddressViewHolder>() {
    /**
     * Null when the app config or its location list is missing; getItemCount then reports 0, so no
     * row is ever bound.
     */
    private var places = AppViewModel.getAppConfigInfo()?.distancePrimaryLocations
    class AddAddressViewHolder(val binding: AdapterAddAddressItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddAddressViewHolder {
        val viewBinding = AdapterAddAddressItemViewBinding.inflate(
            parent.getInflater(),
            parent,
            false
        )
        return AddAddressViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AddAddressViewHolder, position: Int) {
        val place = places?.get(position)
            holder.binding.icon.loadBitmap(place?.iconURL)
            holder.binding.tvName.setText(place?.name?.get(RegionInfo.defaultIso))
            // The click handler keeps the bound position and looks the place up again at tap time.
            holder.binding.root.setOnClickListener { onItemClick(position, it)}
    }

    override fun getItemCount(): Int {
        return places?.size ?: 0
    }
    var onPlaceSelected: ((WidgetPlaceInfo) -> Unit)? = null
    private fun onItemClick(position: Int, view: View) {
        // The block runs only if the map dialog calls back. It copies slug, localized name and
        // icon from the tapped place into the dialog's object and marks it as holding data before
        // handing it on.
        MapDialogFragment.show(fragmentManager, null) {
            val place = places?.get(position)
            val info = it
            info.slug = place?.slug
            info .name = place?.name?.get(RegionInfo.defaultIso)
            info .iconURL = place?.iconURL
            info .hasData = true
            onPlaceSelected?.invoke(info)
        }
    }
}
