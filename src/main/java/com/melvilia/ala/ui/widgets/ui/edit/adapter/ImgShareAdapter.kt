/*
 * Backs a list of shared image log items that can reserve its first slot for a shoot entry. When
 * showShoot is true, mData[0] is a blank placeholder drawn with the shoot layout, and the list is
 * capped at nine rows. addItem stops growing at nine and getItemCount clamps to nine, while
 * addItems only appends when there is no shoot entry. Every row reports taps through callBack with
 * an ACTION_ constant, its adapter position and its item, or null for the shoot entry.
 */
package com.melvilia.ala.ui.widgets.ui.edit.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.moshi.entity.GMTDate
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.ItemImgShareBinding
import com.melvilia.ala.databinding.ItemImgShareShootBinding
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.model.ShareEditLogRecord
import com.belrovio.account.SimpleUserInfo
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.loadImage
import enums.RecordType

class ImgShareAdapter(
    val showShoot: Boolean = false,
    val mData: MutableList<ShareEditLogItem> = mutableListOf(),
    val callBack: (Int, Int, ShareEditLogItem?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Only position 0 in shoot mode gets this type; every other row reports -1.
         */
        const val VIEW_TYPE_SHOOT = 1001
        const val ACTION_SHOOT = 1
        const val ACTION_ITEM_CLICK = 2
        const val ACTION_ITEM_LONG_CLICK = 3
    }

    /**
     * Appends a page of items; null, empty input or shoot mode leaves the list unchanged.
     */
    fun addItems(newItems: List<ShareEditLogItem>?) {
        if (!newItems.isNullOrEmpty() && !showShoot) {
            val start = mData.size
            mData.addAll(newItems)
            notifyItemRangeInserted(start, newItems.size)
        }
    }

    fun addItem(simpleUserInfo: ShareEditLogItem) {
        // The nine includes the placeholder, so shoot mode holds at most eight real items.
        if (showShoot && mData.size >= 9) return
        mData.add(simpleUserInfo)
        notifyItemInserted(mData.size - 1)
    }

    fun isImageType(type: RecordType? = null): Boolean = type == RecordType.Img

    /**
     * A position at or past the end is ignored, with no change and no notification.
     */
    fun removeItem(position: Int) {
        if (mData.isEmpty()) return
        if (position < mData.size) {
            mData.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newItems: List<ShareEditLogItem>?) {
        if (newItems.isNullOrEmpty()) return
        // When the list is full, only the first real item is swapped. For example, with nine
        // entries, replaceItems([a, b]) sets mData[1] to a and drops b.
        if (showShoot && mData.size >= 9) {
            // 列表已满时只替换拍摄入口后的第一项
            mData[1] = newItems[0]
            notifyItemChanged(1)
        }
        else {
            // Otherwise the whole list is rebuilt, and the placeholder is re-added first so that
            // position 0 stays the shoot entry.
            mData.clear()
            if (showShoot) {
                // 第一项为拍摄入口占位
                mData.add(ShareEditLogItem(SimpleUserInfo(), GMTDate(""), ShareEditLogRecord()))
            }
            mData.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    fun addShootPlaceholder() {
        // Guarded by isEmpty, so repeated calls never add a second placeholder.
        if (showShoot && mData.isEmpty()) {
            mData.add(ShareEditLogItem(SimpleUserInfo(), GMTDate(""), ShareEditLogRecord()))
            notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int {
        // If mData grew past nine (for example to 12), only the first nine rows are shown.
        if (showShoot && mData.size > 9) {
            return 9
        }
        return mData.size
    }

    override fun getItemViewType(position: Int): Int = if (showShoot && position == 0) VIEW_TYPE_SHOOT else -1

    inner class ImgShareShootViewHolder(val binding: ItemImgShareShootBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ImgShareViewHolder(val binding: ItemImgShareBinding) : RecyclerView.ViewHolder(binding.root) {
        val userName = binding.tvUserName;
        val itemImage = binding.itemImage
        val avatar = binding.itemImgUserAvatar
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ImgShareShootViewHolder) {
            holder.binding.root.setOnClickListener(DebouncedClickListener {
                callBack.invoke(ACTION_SHOOT, holder.absoluteAdapterPosition, null)
            })
        } else if (holder is ImgShareViewHolder) {

            // The item is read at the holder's absolute position, not at the position argument.
            val item = mData[holder.absoluteAdapterPosition]
            holder.userName.text = item.user.nickname
            holder.avatar.loadImage(item.user.avatarURL, size = ImageSize.Min, cornerType = CornerType.ALL)

            // A bean is read as ImageRecordData for its URL. With no bean the image is cleared, so
            // a recycled view does not keep the previous row's picture.
            item.record.bean?.let {
                holder.itemImage.loadImage((it as ImageRecordData).imgURL, size = ImageSize.S, cornerType = CornerType.ALL)
            } ?: run {
                holder.itemImage.setImageDrawable(null)
            }

            holder.binding.root.setOnClickListener(DebouncedClickListener {
                callBack.invoke(ACTION_ITEM_CLICK, holder.absoluteAdapterPosition, item)
            })

            holder.binding.root.setOnLongClickListener {
                callBack.invoke(ACTION_ITEM_LONG_CLICK, holder.absoluteAdapterPosition, item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the shoot type inflates a normal image row.
        if (viewType == VIEW_TYPE_SHOOT) {
            return ImgShareShootViewHolder(ItemImgShareShootBinding.inflate(parent.getInflater(), parent, false))
        }
        return ImgShareViewHolder(ItemImgShareBinding.inflate(parent.getInflater(), parent, false))
    }
}
