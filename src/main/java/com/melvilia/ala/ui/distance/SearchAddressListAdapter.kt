/*
 * Shows Places autocomplete predictions as rows with a name and an address. Tapping a row resolves
 * its placeId to a LatLng through LocationClient and passes the point to locationCallback. The
 * rows are replaced as a whole each time updatePredictions is called.
 */
package com.melvilia.ala.ui.distance

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnera.base.utils.ext.getInflater
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.melvilia.ala.databinding.DialogMapAddressListViewBinding

class SearchAddressListAdapter : RecyclerView.Adapter<SearchAddressListAdapter.SearchAddressViewHolder>() {

    /**
     * Changed only by updatePredictions, which copies the items into this list.
     */
    private var predictions: MutableList<AutocompletePrediction> = arrayListOf()
    var locationCallback: ((LatLng) -> Unit)? = null

    class SearchAddressViewHolder(val binding: DialogMapAddressListViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAddressViewHolder {
        return SearchAddressViewHolder(
            DialogMapAddressListViewBinding.inflate(
                parent.getInflater(),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SearchAddressViewHolder, position: Int) {
        // Passing null as the style means the text is returned without any highlight spans.
        holder.binding.tvName.text = predictions[position].getPrimaryText(null).toString()
        holder.binding.tvAddress.text = predictions[position].getSecondaryText(null).toString()
        holder.binding.root.setOnClickListener {
            // Resolution is asynchronous, and the callback is invoked only if one is set when the
            // result arrives.
            LocationClient.getOrCreate().searchAddressWithId(predictions[position].placeId) {
                locationCallback?.invoke(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return predictions.size
    }

    /**
     * A null argument is ignored and the previous rows stay. Any non-null list, even an empty one,
     * replaces all rows and redraws the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePredictions(predictions: List<AutocompletePrediction>?) {
        if (predictions != null) {
            this.predictions.clear()
            this.predictions.addAll(predictions)
            notifyDataSetChanged()
        }
    }
}
