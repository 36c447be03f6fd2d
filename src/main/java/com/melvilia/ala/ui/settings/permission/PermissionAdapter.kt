/*
 * Renders permission rows in a RecyclerView, picking the layout from each PermissionData's
 * itemType: 1 gets a switch row, and any other value gets a grant-status row. The owner fills the
 * public items list and notifies the adapter itself, because the adapter never changes the list.
 * User actions leave only through the two nullable callbacks, so rows do nothing until the owner
 * assigns them.
 */
package com.melvilia.ala.ui.settings.permission

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ItemPermissionAuthBinding
import com.melvilia.ala.databinding.ItemPermissionSwitchBinding
import app.permission.PermissionData
import app.common2.ResourceUtils

class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is mutable and exposed, and the adapter does not observe it, so whoever changes it
     * must call a notify method.
     */
    val items = mutableListOf<PermissionData>()

    var onItemClick: ((PermissionData) -> Unit)? = null
    var onSwitchChanged: ((PermissionData, Boolean) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.getInflater()
        // 1 为开关类型
        return if (viewType == 1) {
            val binding = ItemPermissionSwitchBinding.inflate(inflater, parent, false)
            SwitchVH(binding)
        } else {
            val binding = ItemPermissionAuthBinding.inflate(inflater, parent, false)
            AuthVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        if (holder is AuthVH) holder.bind(item)
        else if (holder is SwitchVH) holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * 普通授权项 ViewHolder
     */
    inner class AuthVH(val binding: ItemPermissionAuthBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PermissionData) {
            binding.iv.setImageResource(item.icon)
            binding.tvTitle.setText(item.title)
            binding.tvDesc.setText(item.desc)

            // Granted rows hide the grant button and keep whatever listener it had from an earlier
            // bind. Only ungranted rows attach a listener, and that listener invokes onItemClick
            // with this row's item.
            if (item.grant) {
                // 已授权状态
                binding.tvGrantStatus.setText(R.string.text_granted)
                binding.tvGrantStatus.setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.c_40CDAC))
                binding.tvGrant.visibility = View.GONE
            } else {
                // 未授权状态，可点击授权
                binding.tvGrantStatus.setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.c_FF6A98))
                binding.tvGrantStatus.setText(R.string.text_ungrant)
                binding.tvGrant.visibility = View.VISIBLE
                binding.tvGrant.setOnDebouncedClickListener { onItemClick?.invoke(item) }
            }
        }
    }

    /**
     * Switch 权限项 ViewHolder（用于桌面 Widget 权限）
     */
    inner class SwitchVH(val binding: ItemPermissionSwitchBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The switch reports each toggle to onSwitchChanged along with the item captured at this
         * bind. The item's switchOn is not updated here, so the owner must store the new state
         * itself.
         */
        fun bind(item: PermissionData) {
            binding.iv.setImageResource(item.icon)
            binding.tvTitle.setText(item.title)
            binding.tvDesc.setText(item.desc)

            // 设置开关状态
            binding.switchCompat.isChecked = item.switchOn

            // 设置开关监听
            binding.switchCompat.setOnCheckedChangeListener { _, isChecked ->
                onSwitchChanged?.invoke(item, isChecked)
            }
        }
    }
}
