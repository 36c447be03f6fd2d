/*
 * Shows each pet's avatar in a RecyclerView as a fixed square ImageView built in code, with no
 * layout inflation; a null pet list is treated as empty, so nothing is bound.
 */
package com.melvilia.ala.ui.main.friends

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.loadImage
import com.garnera.base.utils.ext.intDpToPxInt
import com.belrovio.account.Pet

class FriendsPetAdapter(private val pets: List<Pet>?) : RecyclerView.Adapter<FriendsPetAdapter.PetViewHolder>() {

    /**
     * The side length is converted from 20 dp to pixels once per adapter and used for both the
     * width and the height of every item.
     */
    val itemSize = 20.intDpToPxInt()

    inner class PetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetViewHolder {
        val view = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
        }
        return PetViewHolder(view)
    }

    override fun onBindViewHolder(holder: PetViewHolder, position: Int) {
        // The pet is looked up by bindingAdapterPosition, and a null list returns before any image
        // is loaded.
        val pet = pets?.get(holder.bindingAdapterPosition) ?: return
        (holder.itemView as ImageView).loadImage(pet.avatarURL)
    }

    override fun getItemCount(): Int = pets?.size ?: 0
}
