/*
 * Shows chat messages as left or right bubbles and asks the caller for more data when the list
 * nears its top. Whenever a row below preLoadPosition is bound or attached, it calls
 * loadMoreListener once, provided hasMore is true and no request is pending. The caller then adds
 * rows with prependMessages or appendMessages, and it must call setHasMore to clear the pending
 * flag before another request can fire.
 */
package com.melvilia.ala.ui.pet.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutMessageListItemViewBinding
import com.melvilia.ala.ui.pet.model.MessageInfo

/**
 * With the default preLoadPosition of 1, only position 0 triggers a load.
 */
class MessageListAdapter(private val preLoadPosition: Int = 1): RecyclerView.Adapter<MessageListAdapter.MessageListViewHolder>() {

    private val messages = mutableListOf<MessageInfo>()
    /**
     * Both flags start false, so no load is requested until setHasMore(true) has been called.
     */
    private var hasMore = false
    private var loadingMore = false
    var loadMoreListener: (() -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageListViewHolder {
        val binding = LayoutMessageListItemViewBinding.inflate(parent.getInflater(), parent, false)
        return MessageListViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: MessageListViewHolder,
        position: Int
    ) {
        val message = getMessage(position) ?: return
        holder.binding.apply {
            tvMessageTime.text = message.sendTime?.format("yyyy-MM-dd HH:mm")
            // isSelfMessage decides the side: own messages go in the right bubble, all others in
            // the left, and the unused side is hidden because holders are reused.
            if (message.isSelfMessage()) {
                leftMessageLayout.isVisible = false
                rightMessageLayout.isVisible = true
                stvRightMessage.text = message.text
                rivRightImage.loadImage(message.sender?.avatarURL, imageSize = ImageSize.L)
            } else {
                leftMessageLayout.isVisible = true
                rightMessageLayout.isVisible = false
                stvLeftMessage.text = message.text
                rivLeftImage.loadImage(message.sender?.avatarURL, imageSize = ImageSize.L)
            }
        }
        maybeLoadMore(position)
    }

    override fun onViewAttachedToWindow(holder: MessageListViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Checking on attach as well catches rows that scroll back into view without being
        // rebound.
        maybeLoadMore(holder.layoutPosition)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMessages(messages: List<MessageInfo>?) {
        this.messages.clear()
        if (messages != null) {
            this.messages += messages
        }
        notifyDataSetChanged()
    }

    fun prependMessages(messages: List<MessageInfo>?) {
        if (messages != null) {
            this.messages.addAll(0, messages)
            // Example: 20 existing plus 5 prepended inserts 5 rows at 0, and the old rows shift to
            // 5 through 24.
            notifyItemRangeInserted(0, messages.size)
        }
    }

    fun appendMessages(messages: List<MessageInfo>?) {
        if (messages != null) {
            this.messages += messages
            // The start index is the size after adding minus the count added: with 20 rows plus 5
            // appended, that is 25 - 5 = 20.
            notifyItemRangeInserted(this.messages.size - messages.size, messages.size)
        }
    }

    fun getMessage(position: Int) = messages.getOrNull(position)

    class MessageListViewHolder(val binding: LayoutMessageListItemViewBinding):
        RecyclerView.ViewHolder(binding.root)

    fun maybeLoadMore(position: Int) {
        // loadingMore stops repeated calls while the row at the top is bound or attached again
        // before the previous request has finished.
        if (hasMore && !loadingMore && position < preLoadPosition) {
            loadingMore = true
            loadMoreListener?.invoke()
        }
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
        // Clearing loadingMore here is the only way to reopen loading, so every load result must
        // end with this call.
        loadingMore = false
    }
}
