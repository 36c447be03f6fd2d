/*
 * A horizontal distance-unit picker: it inflates a binding with a RecyclerView and a revoke
 * control, and hands the list to a WidgetUnitConfigViewAdapter. The adapter's listener results
 * (position, name, slug) are passed straight through onItemSelectedByUser. setData and
 * setDefaultConfigWidget only forward their arguments to the adapter, and the revoke control stays
 * hidden because nothing here shows it.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutWidgetUnitConfigViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DistanceUnit
import com.melvilia.ala.ui.widgets.ui.edit.adapter.WidgetUnitConfigViewAdapter

class WidgetUnitConfigView @JvmOverloads constructor(
    context: android.content.Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutWidgetUnitConfigViewBinding =
        LayoutWidgetUnitConfigViewBinding.inflate(getInflater(), this)
    private var unitAdapter: WidgetUnitConfigViewAdapter? = null
    var onItemSelectedByUser: ((Int, String, String) -> Unit)? = null

    init {
        this.orientation = VERTICAL
        unitAdapter = WidgetUnitConfigViewAdapter()
        // The lambda reads onItemSelectedByUser at call time, so the property can be assigned
        // after construction and still receive events.
        unitAdapter!!.setListener { position, name, slug ->
            onItemSelectedByUser?.invoke(position, name, slug)
        }
        binding.recyclerView1.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView1.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        binding.recyclerView1.adapter = unitAdapter
        // Unlike the font picker, nothing in this class makes revoke visible again.
        binding.rflRevoke.setVisibility(GONE)
    }

    fun setData(data: MutableList<DistanceUnit>) {
        unitAdapter?.setDistanceUnits(data)
    }

    fun setDefaultConfigWidget(defaultConfigWidget: BaseWidgetInfo) {
        unitAdapter?.widgetInfo = defaultConfigWidget
    }
}
