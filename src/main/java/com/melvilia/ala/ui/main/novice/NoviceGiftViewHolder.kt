/*
 * Holds the inflated gift row binding so NoviceGiftAdapter can set its views directly.
 */
package com.melvilia.ala.ui.main.novice

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.ItemNoviceGiftBinding

internal class NoviceGiftViewHolder(val binding: ItemNoviceGiftBinding) : RecyclerView.ViewHolder(binding.root)
