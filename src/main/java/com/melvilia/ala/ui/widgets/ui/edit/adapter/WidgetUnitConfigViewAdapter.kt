package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutWidgetUnitItemViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DistanceUnit

class WidgetUnitConfigViewAdapter : RecyclerView.Adapter<WidgetUnitConfigViewAdapter.WidgetUnitViewHolder>() {

    var widgetInfo: BaseWidgetInfo? = null
    var hasPendingSelection = false
    private val distanceUnits = mutableListOf<DistanceUnit>()

    var autoSelect = true
    private var listener: ((Int, String, String) -> Unit)? = null
    var countryCode = ""

    /**
     * The unit is marked selected even when name or slug is null, but the listener only fires when
     * both are set.
     */
    private fun selectUnit(position: Int) {

        distanceUnits[position].isSelect = true

        if (distanceUnits[position].name == null || distanceUnits[position].slug == null) {
            return
        }

        listener?.invoke(
            position,
            distanceUnits[position].name!!,
            distanceUnits[position].slug!!
        )
    }

    private fun isImperialLocale(): Boolean {
        // The comparison ignores case.
        return countryCode.lowercase() == "us" || countryCode.lowercase() == "en"
    }

    class WidgetUnitViewHolder(
        val binding: LayoutWidgetUnitItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WidgetUnitViewHolder {
        val binding = LayoutWidgetUnitItemViewBinding.inflate(
            parent.getInflater(), parent, false
        )
        /**
         * This overwrites countryCode with the first locale's country every time a holder is
         * created.
         */
        parent.context.resources.configuration.locales.get(0).country?.let {
            countryCode = it
        }

        return WidgetUnitViewHolder(binding)
    }

    override fun getItemCount() = distanceUnits.size

    override fun onBindViewHolder(
        holder: WidgetUnitViewHolder,
        position: Int
    ) {
        with(holder.binding) {

            tvUnit.text = distanceUnits[position].name

            var isSomeItemSelected = false
            distanceUnits.forEach {
                if (it.isSelect) {
                    isSomeItemSelected = true
                }
            }

            // Preselect the unit whose slug matches the stored unit slug.
            distanceUnits.forEachIndexed { index, unit ->
                if (unit.unitSlug == unit.slug) {

                    // This selection pass runs on every row bind. Each match clears the others
                    // first, so if several units match, the last one wins, and the listener can
                    // fire once per bind.
                    distanceUnits.forEach {
                        it.isSelect = false
                    }

                    widgetInfo?.distanceUnit = distanceUnits[index].slug

                    isSomeItemSelected = true

                    selectUnit(index)
                }
            }

            // If no unit slug matched, the first item of the list is selected.
            if (!isSomeItemSelected) {
                selectUnit(0)

                widgetInfo?.distanceUnit = distanceUnits[0].slug

                // Falls back to the first unit. On a "us" or "en" country, binding a row whose
                // slug is "mile" moves the selection to it: with [km, mile], binding row 1 selects
                // mile.
                if (isImperialLocale() && distanceUnits[position].slug == "mile") {
                    distanceUnits.forEach {
                        it.isSelect = false
                    }
                    widgetInfo?.distanceUnit = distanceUnits[position].slug

                    selectUnit(position)
                }
            }

            // Clearing unitSlug stops the stored-slug match from taking the selection back from
            // the tapped row on the next bind.
            root.setOnClickListener {
                distanceUnits.forEach { distanceUnit ->
                    distanceUnit.isSelect = false
                    distanceUnit.unitSlug = ""
                }
                selectUnit(position)
                // A full refresh is needed because the highlight of the previously selected row
                // changes too.
                notifyDataSetChanged()
            }

            if (distanceUnits[position].isSelect) {
                tvUnit.run {
                    setTextColor(root.context.getColor(R.color.c_3378F5))
                }
                svBackground.visibility = View.VISIBLE
            } else {
                tvUnit.run {
                    setTextColor(root.context.getColor(R.color.black))
                }
                svBackground.visibility = View.GONE
            }
        }
    }

    fun setDistanceUnits(data: List<DistanceUnit>) {
        distanceUnits.clear()
        distanceUnits.addAll(data)
        notifyDataSetChanged()
    }

    fun getListener(): ((Int, String, String) -> Unit)? = listener

    fun setListener(listener: ((Int, String, String) -> Unit)?) {
        this.listener = listener
    }

    data class WidgetUnitConfig(
        var isSelect: Boolean,
        var name: String,
        var slug: String
    )
}
