/*
 * Displays pets in a RecyclerView and lets a tap change which pet is marked selected. A tap
 * reaches selectPet, which flips the selected flag on the stored pet objects and notifies only the
 * rows that changed, so onBindViewHolder redraws each row from that flag alone. setPets replaces
 * the whole list. getSelectedPet returns the first pet flagged selected.
 */
package com.melvilia.ala.ui.pet

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config.AppViewModel
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutSelectPetItemViewBinding
import com.belrovio.core.model.SelectablePet

class SelectPetAdapter : RecyclerView.Adapter<SelectPetAdapter.SelectPetViewHolder>() {

    private val pets = mutableListOf<SelectablePet>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectPetViewHolder {
        val binding =
            LayoutSelectPetItemViewBinding.inflate(parent.getInflater(), parent, false)
        val holder = SelectPetViewHolder(binding)
        // The listener is attached once per holder and reads bindingAdapterPosition at tap time,
        // so it follows the row after recycling; a detached holder yields a negative position,
        // which selectPet rejects.
        binding.root.setOnClickListener(DebouncedClickListener {
            selectPet(holder.bindingAdapterPosition)
        })
        return holder
    }

    override fun onBindViewHolder(holder: SelectPetViewHolder, position: Int) {
        val currentPet = getPet(position) ?: return
        holder.binding.apply {
            normalBackground.isVisible = currentPet.selected.not()
            selectedBackground.isVisible = currentPet.selected
            sflSelected.isVisible = currentPet.selected
            ivImage.loadImage(currentPet.imageURL, imageSize = ImageSize.L)
            // For the selected pet the static image stays visible until the looping effect
            // actually starts, and onVideoStart then hides it so the row is never blank while the
            // effect loads.
            if (currentPet.selected) {
                ivImage.isVisible = true
                vapAnimView.isVisible = true
                vapAnimView.playVap(currentPet.selectedEffectURL,
                    loop = Int.MAX_VALUE,
                    onVideoStart = {
                        ivImage.isVisible = false
                    }
                )
            } else {
                ivImage.isVisible = true
                vapAnimView.isVisible = false
                // Releasing the effect matters because a recycled holder may still be playing the
                // effect from a previously selected pet.
                vapAnimView.releaseAll()
            }
            tvName.text = AppViewModel.findPetBreedName(currentPet.petBreed)
        }
    }

    override fun getItemCount() = pets.size

    fun getPet(position: Int) = pets.getOrNull(position)

    fun selectPet(position: Int) {
        // Rejects positions such as -1 or pets.size, so a stale tap cannot index past the list.
        if (position < 0 || position >= pets.size) {
            return
        }
        // Unselect previous selected
        val previousSelectedIndex = pets.indexOfFirst {
            it.selected
        }
        // Example: pet 0 selected, tap on row 2, so index 0 is cleared and rebound, then row 2 is
        // set; tapping the already selected row changes nothing and notifies nothing.
        if (previousSelectedIndex != -1 && previousSelectedIndex != position) {
            pets[previousSelectedIndex].selected = false
            notifyItemChanged(previousSelectedIndex)
        }
        val newSelectedPet = pets[position]
        if (!newSelectedPet.selected) {
            newSelectedPet.selected = true
            notifyItemChanged(position)
        }
    }

    fun getSelectedPet(): SelectablePet? {
        return pets.firstOrNull {
            it.selected
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPets(list: List<SelectablePet>?) {
        pets.clear()
        if (list != null) {
            pets += list
        }
        notifyDataSetChanged()
    }

    class SelectPetViewHolder(val binding: LayoutSelectPetItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
