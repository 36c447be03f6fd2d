/*
 * Shows a dialog pinned to the bottom of the screen that lists text menu entries and reports the
 * zero-based index of the tapped entry. The companion show call puts the labels into the fragment
 * arguments and commits the fragment at once. Once the view exists, setupViews reads the labels
 * back and hands them to the RecyclerView adapter. Tapping a row dismisses the dialog and then
 * calls onItemSelected with that row's index, while the cancel view only dismisses. onItemSelected
 * lives only on the instance, not in the arguments, so callers set it on the returned dialog.
 */
package com.garnera.base.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.belrovio.base.databinding.LayoutBottomListDialogBinding
import com.belrovio.base.databinding.LayoutBottomListItemViewBinding
import app.common2.ResourceUtils

class BottomListDialogFragment : AbsBaseDialogFragment() {
    companion object {
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            mens: List<String>,
            cancelable: Boolean = true
        ): BottomListDialogFragment {
            val dialog = BottomListDialogFragment()
            // This must be set before the commit, because it controls whether back presses and
            // outside touches can dismiss the dialog.
            dialog.isCancelable = cancelable
            // The labels go into the arguments rather than a field, so a recreated fragment can
            // still rebuild its list from them.
            dialog.arguments = bundleOf(
                "menus" to mens.toTypedArray()
            )
            // The transaction runs at once, and it does not throw if the host has already saved
            // its state.
            fragmentManager.beginTransaction()
                .add(dialog, BottomListDialogFragment::class.java.name)
                .commitNowAllowingStateLoss()
            return dialog
        }
    }

    private lateinit var binding: LayoutBottomListDialogBinding
    /**
     * Receives the row index into the menus list, not the label, and is called after the dismiss
     * request.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    /**
     * The dialog spans the full width, is only as tall as its content and sits at the bottom.
     */
    override fun getDialogSize(): DialogSize {
        return DialogSize(
            width = WindowManager.LayoutParams.MATCH_PARENT,
            height = WindowManager.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutBottomListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.sflCancel.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = adapter
        adapter.setItems(getMenus().toList())
    }

    /**
     * Created lazily, so each fragment keeps one adapter whose click handler dismisses before it
     * forwards the index.
     */
    private val adapter by lazy {
        BottomListAdapter().apply {
            onItemClick = {
                dismissAllowingStateLoss()
                onItemSelected?.invoke(it)
            }
        }
    }

    private fun getMenus() : Array<String> {
        // With no arguments or no "menus" key, this gives an empty array and the list shows no
        // rows.
        val arr = arguments?.getStringArray("menus") ?: emptyArray()
        return arr
    }

    class BottomListViewHolder(val binding: LayoutBottomListItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BottomListAdapter :
        RecyclerView.Adapter<BottomListViewHolder>() {

        /**
         * The adapter keeps its own list, filled only by setItems.
         */
        private val items = mutableListOf<String>()
        var onItemClick: ((Int) -> Unit)? = null

        fun getItemAt(position: Int): String? {
            return items.getOrNull(position)
        }

        override fun onBindViewHolder(viewHolder: BottomListViewHolder, position: Int) {
            val bean = getItemAt(position)
            // Round the ripple corners according to the item's place in the list
            if (itemCount > 1) {
                // For example, with three items row 0 gets the top-rounded ripple, row 2 the
                // bottom-rounded one and row 1 the square one. A lone item gets the ripple rounded
                // on all corners.
                if (position == 0) {
                    viewHolder.binding.root.foreground =
                        ResourceUtils.getDrawable(com.garnera.res.R.drawable.ripple_radius_top_16_bottom_0)
                } else if (position == itemCount - 1) {
                    viewHolder.binding.root.foreground =
                        ResourceUtils.getDrawable(com.garnera.res.R.drawable.ripple_radius_top_0_bottom_16)
                } else {
                    viewHolder.binding.root.foreground =
                        ResourceUtils.getDrawable(com.garnera.res.R.drawable.ripple_radius_0)
                }
            } else {
                viewHolder.binding.root.foreground =
                    ResourceUtils.getDrawable(com.garnera.res.R.drawable.ripple_radius_16)
            }
            viewHolder.binding.tvItem.text = bean
            // Only the last row hides its divider.
            viewHolder.binding.divider.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): BottomListViewHolder {
            val binding = LayoutBottomListItemViewBinding.inflate(viewGroup.getInflater(), viewGroup, false)
            val holder = BottomListViewHolder(binding)
            binding.root.setOnClickListener(DebouncedClickListener {
                // The position is read at click time, not at bind time. If it is NO_POSITION
                // during an update, getItemAt returns null and the tap is ignored.
                val position = holder.bindingAdapterPosition
                getItemAt(position)?.let {
                    onItemClick?.invoke(position)
                }
            })
            return holder
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<String>?) {
            // A null list simply clears the items. The full notify rebinds every row, which is
            // needed because the corner and divider choices depend on itemCount.
            items.clear()
            list?.let {
                items.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
