/*
 * Keeps the editable list of widget places for a RecyclerView. The list starts from the app
 * config's primary locations, and the adapter opens the edit and map dialogs that change it. Rows
 * with no landmark show as greyed placeholders with a local slug icon, while rows with a landmark
 * show the address and edit controls. Binding writes the name and widget icon URL back into the
 * item objects, so getItems reflects what has been bound. Every mutation ends with
 * notifyDataSetChanged, and dialog callbacks write back through the position captured when the row
 * was bound.
 */
package com.melvilia.ala.ui.distance

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.google.android.gms.maps.model.LatLng
import com.melvilia.ala.R
import com.melvilia.ala.databinding.EditPlaceItemViewBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo
import com.belrovio.core.model.PrimaryLocation
import app.config.AppViewModel
import app.imageloader.loadImage
import app.base.RegionInfo

class EditPlaceAdapter : RecyclerView.Adapter<EditPlaceAdapter.WidgetPlaceViewHolder>() {
    /**
     * Used only for placeholder rows; a slug not in this map leaves the icon view unchanged.
     */
    private val slugIcons = mapOf(
        "home" to R.drawable.icon_home,
        "school" to R.drawable.icon_school,
        "company" to R.drawable.icon_company
    )

    private var items = mutableListOf<WidgetPlaceInfo>()

    /**
     * Read once when the adapter is built; if it is null, no default places are added and names
     * are not filled in during binding.
     */
    private var primaryLocations: List<PrimaryLocation>? = AppViewModel.getAppConfigInfo()?.distancePrimaryLocations

    init {
        addDefaultPlaces()
    }

    fun setItem(index: Int, item: WidgetPlaceInfo) {
        items[index] = item
        notifyDataSetChanged()
    }

    fun addItem(item: WidgetPlaceInfo) {
        for (i in 0 until items.size) {
            // Replaces the first item whose iconRes is non-null and appends only if no item has
            // one; for [a(iconRes null), b(iconRes set)], b is replaced and the size stays 2.
            if (items[i].iconRes != null) {
                items[i] = item
                notifyDataSetChanged()
                return
            }
        }


        items.add(item)
        notifyDataSetChanged()

    }

    /**
     * Returns the backing list itself, so a caller's edits change the adapter's data without any
     * notify call.
     */
    fun getItems(): MutableList<WidgetPlaceInfo> {
        return items
    }

    class WidgetPlaceViewHolder(val binding: EditPlaceItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onBindViewHolder(holder: WidgetPlaceViewHolder, position: Int) {
        // For an unnamed item, the slug is matched against the primary locations, and the
        // defaultIso name is stored on the item as well as shown.
        if (items[position].name == null) {
            primaryLocations?.forEach {
                if (it.slug == items[position].slug) {
                    items[position].name = it.name?.get(RegionInfo.defaultIso)
                    items[position].widgetIconURL = it.widgetIconURL
                    holder.binding.tvType.text = it.name?.get(RegionInfo.defaultIso)
                }
            }
        } else {
            holder.binding.tvType.text = items[position].name
        }

        // The position is captured at bind time; this holds because every mutation calls
        // notifyDataSetChanged, which rebinds all rows.
        holder.binding.ivEdit.setOnClickListener(DebouncedClickListener {
            showEditDialog(position, it)
        })

        holder.binding.viewEdit.setOnClickListener(DebouncedClickListener {
            showEditDialog(position, it)

        })

        holder.itemView.setOnClickListener(DebouncedClickListener {
            showMapDialog(it,position)

        })

        // A null landmark marks a placeholder with no chosen address, so edit controls and the
        // address line are hidden.
        if (items[position].landmark == null) {
           holder.binding.ivEdit.visibility = View.GONE
            holder.binding.viewEdit.visibility = View.GONE
            holder.binding.tvType.setTextColor(holder.binding.tvType.context.getColor(com.garnera.res.R.color.c_9393A6))
            holder.binding.tvAddress.visibility = View.GONE
            slugIcons[items[position].slug]?.let {
                holder.binding.icon.setImageResource(it)
            }

        } else {
            holder.binding.ivEdit.visibility = View.VISIBLE
            holder.binding.viewEdit.visibility = View.VISIBLE
            holder.binding.icon.loadImage(items[position].iconURL)
            holder.binding.tvType.setTextColor(holder.binding.tvType.context.getColor(com.garnera.res.R.color.c_121222))
            holder.binding.tvAddress.visibility = View.VISIBLE
            holder.binding.tvAddress.text = items[position].landmark

        }
        // The widget icon URL is refreshed from the config on every bind, even for named items
        // that skipped the lookup above.
        primaryLocations?.forEach {
            if (it.slug == items[position].slug) {
                items[position].widgetIconURL = it.widgetIconURL
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetPlaceViewHolder {
        val binding = EditPlaceItemViewBinding.inflate(parent.getInflater(), parent, false)
        return WidgetPlaceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(position: Int) {
        if (items.size == 0) {
            return
        }
        // Defaults are appended before removing the last item, so [x] becomes [x,d0,d1,d2] and
        // then, after removeAt(0), [d0,d1,d2].
        if (items.size == 1) {
            addDefaultPlaces()
        }

        items.removeAt(position)
        notifyDataSetChanged()

    }

    fun setItems(placeInfos: MutableList<WidgetPlaceInfo>?) {
        if (placeInfos != null) {
            // With fewer than three saved places, they overwrite the leading default slots in
            // order; two saved over three defaults gives [s0,s1,d2]. Three or more replace the
            // list outright.
            if (placeInfos.size < 3) {
                for (i in 0 until placeInfos.size) {
                    items[i] = placeInfos[i]
                }
                notifyDataSetChanged()
            } else {
                items.clear()
                items.addAll(placeInfos)
                notifyDataSetChanged()

            }
        }

    }

    fun showEditDialog(position: Int, view: View) {
        val dialog = EditPlaceBottomDialog()
        dialog.onMapClick = {
            showMapDialog(view,position)
        }
        dialog.onDeleteClick = {
            removeItem(position)
        }
        dialog.show((view.context as FragmentActivity).supportFragmentManager, "")
    }

    private fun showMapDialog(view: View,position: Int) {

        // The location is null unless both coordinates are present, so the map dialog then opens
        // with no preset point.
        val location = if (items[position].lat != null && items[position].lng != null) {
            LatLng(items[position].lat!!, items[position].lng!!)
        } else {
            null
        }

        MapDialogFragment.show(
            (view.context as FragmentActivity).supportFragmentManager,
            location
        ) {
            // The picked place inherits the row's slug, name and icons, is marked hasData, and
            // replaces the row through setItem.
            it.slug = items[position].slug
            it.name = items[position].name
            it.iconURL = items[position].iconURL
            it.widgetIconURL = items[position].widgetIconURL
            it.hasData = true
            setItem(position, it)

        }
    }

    private fun addDefaultPlaces() {
        val locations = primaryLocations ?: return
        // Only the first three primary locations become default places
        for (index in locations.indices) {
            if (index == 3) {
                return
            }
            items.add(
                WidgetPlaceInfo().apply {
                    iconURL = locations.get(index)?.iconURL
                    slug = locations.get(index)?.slug
                    name = locations.get(index)?.name?.get(RegionInfo.defaultIso)
                    hasData = false
                }
            )


        }
    }
}
