/*
 * Holds one friend row's view binding so ShareFriendsAdapter can reach its views directly.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.databinding.LayoutShareWidgetFriendItemViewBinding

class ShareWidgetFriendViewHolder(val binding: LayoutShareWidgetFriendItemViewBinding) : RecyclerView.ViewHolder(binding.root)
