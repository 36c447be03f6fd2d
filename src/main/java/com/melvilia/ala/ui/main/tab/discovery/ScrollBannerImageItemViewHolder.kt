/*
 * Holds the inflated banner item binding, so the adapter can load each image into its imageView.
 */
package com.melvilia.ala.ui.main.tab.discovery

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutBannerImageItemViewBinding

internal class ScrollBannerImageItemViewHolder(val binding: LayoutBannerImageItemViewBinding)
    : RecyclerView.ViewHolder(binding.root)
