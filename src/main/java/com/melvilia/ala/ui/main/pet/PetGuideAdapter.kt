/*
 * Shows a fixed list of text and drawable-id pairs, one item per pair, and binds each pair into a
 * freshly inflated item view.
 */
package com.melvilia.ala.ui.main.pet

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutPetGuideItemViewBinding

class PetGuideAdapter(private val data: List<Pair<String, Int>>) :
    RecyclerView.Adapter<PetGuideAdapter.PetGuideViewHolder>() {

    class PetGuideViewHolder(val binding: LayoutPetGuideItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetGuideViewHolder {
        return PetGuideViewHolder(
            LayoutPetGuideItemViewBinding.inflate(parent.getInflater(), parent, false)
        )
    }

    override fun onBindViewHolder(holder: PetGuideViewHolder, position: Int) {
        val (text, image) = data[position]
        holder.binding.tvText.text = text
        // The second element of the pair goes to setImageResource, so it must be a drawable
        // resource id rather than a colour or other resource.
        holder.binding.ivImage.setImageResource(image)
    }

    override fun getItemCount() = data.size
}
