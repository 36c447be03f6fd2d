/*
 * Hosts the list for editing widget places. It parses the saved config JSON from its arguments,
 * seeds an EditPlaceAdapter with it, and lets the user add places through AddAddressDialog. On
 * every stop, it publishes the places that have a landmark to
 * DistanceWidgetConfigFragment.placesLiveData.
 */
package com.melvilia.ala.ui.distance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.finishActivity
import app.common2.fromJson
import com.melvilia.ala.databinding.FragmentEditPlaceBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceConfigInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo
import com.melvilia.ala.ui.widgets.ui.edit.config.DistanceWidgetConfigFragment

class EditPlaceFragment : AbsBaseFragment() {
    private lateinit var binding: FragmentEditPlaceBinding

    private var adapter: EditPlaceAdapter? = null

    private var placeInfos: MutableList<WidgetPlaceInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentEditPlaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()

        // Only entries with a landmark are published, so default placeholder rows never reach the
        // config screen; an all-placeholder list publishes an empty list.
        val list = mutableListOf<WidgetPlaceInfo>()
        adapter?.getItems()?.forEach {
            if (it.landmark != null) {
                list.add(it)
            }
        }
        DistanceWidgetConfigFragment.placesLiveData.value = list

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or parsing yields null, placeInfos stays null; setItems then
        // does nothing and the adapter keeps its defaults.
        val confomString = arguments?.getString("widgetPlaceConfigInfo")
        if (confomString != null) {
            val temp = fromJson<WidgetPlaceConfigInfo>(confomString)
            placeInfos = temp?.primaryLocations?.toMutableList()
        }

        adapter = EditPlaceAdapter()
        binding.rvPlace.adapter = adapter
        binding.rvPlace.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter?.setItems(placeInfos)

        binding.bottomButton.setOnClickListener(DebouncedClickListener {
            val dialog = AddAddressDialog(requireActivity())
            dialog.show(childFragmentManager, "")
            // The callback is assigned after show and fires later, when a place is chosen; addItem
            // then updates the list.
            dialog.onPlaceSelected = { placeInfo ->

                adapter?.addItem(placeInfo)

            }
        })

        // Finishing the activity triggers onStop, which publishes the current places.
        binding.sflBack.setOnClickListener (DebouncedClickListener{
            finishActivity()
        })
    }


}
