/*
 * Shows a horizontal strip of widget background choices, an optional album tile first and then
 * preset colors or images, and reports which one the user picks. The host fills it through
 * updateBackgrounds, which rebuilds the item list and works out each item's selected flag. Taps go
 * through the private adapter's selectItem, which clears the first selected item before marking
 * the new one, and then out through onItemSelectedByUser. The album tile opens the image picker,
 * uploads the cropped file and stores the returned URL on the tile's own ThemeBackground before
 * selecting it. The revoke button clears the selection and reports index -1, and a separate switch
 * forwards decoration toggles.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.res.R
import com.melvilia.ala.databinding.LayoutWidgetBackgroundConfigViewBinding
import com.melvilia.ala.databinding.LayoutWidgetBackgroundItemViewBinding
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.clearImage
import app.imageloader.loadImage
import kotlinx.coroutines.launch
import app.media.picker.selectOneImage
import toast.ToastHelper
import upload.MediaUploader
import upload.UploadType
import model.WidgetSize

/**
 * 主题背景配置 View.
 * */
class WidgetBackgroundConfigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are attached to this
     * LinearLayout directly.
     */
    private val binding = LayoutWidgetBackgroundConfigViewBinding.inflate(getInflater(), this)

    /**
     * Assigned in init, because the selection listener set there needs both binding and the
     * callbacks declared above.
     */
    private val adapter: WidgetStyleListAdapter

    /**
     * [index] item索引，-1表示撤销
     * */
    var onItemSelectedByUser: ((index: Int, newItem: ThemeBackground?) -> Unit)? = null

    /**
     * Fired by the decoration switch's checked listener with the new state.
     */
    var onDecorationCheckedChanged: ((checked: Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        adapter = WidgetStyleListAdapter(context)
        // Any user selection that changed the checked item, including a freshly uploaded album
        // image, makes the revoke button available.
        adapter.itemSelectListener = listener@{ index, item ->
            binding.revokeLayout.isVisible = true
            onItemSelectedByUser?.invoke(index, item)
        }
        // LayoutParams here resolves to LinearLayout.LayoutParams, since this class extends
        // LinearLayout.
        binding.recyclerView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, notifyItemChanged rebinds a cell in place without the default
        // change cross-fade.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.revokeLayout.isVisible = false
        // Revoke hides itself, clears the adapter selection and tells the host with index -1 and a
        // null item.
        binding.revokeLayout.setOnClickListener(DebouncedClickListener(onClickAction = {
            binding.revokeLayout.isVisible = false
            adapter.clearSelection()
            onItemSelectedByUser?.invoke(-1, null)
        }))
        binding.decorationSwitch.setOnCheckedChangeListener listener@{ buttonView, isChecked ->
            onDecorationCheckedChanged?.invoke(isChecked)
        }
    }

    /**
     * Ignores the requested value and always passes VERTICAL, so neither XML attributes nor
     * callers can switch the layout to horizontal.
     */
    override fun setOrientation(orientation: Int) {
        // 只支持竖向
        super.setOrientation(VERTICAL)
    }

    /**
     * 勾选item
     * */
    fun selectItem(position: Int) {
        // Goes through the adapter without calling onItemSelectedByUser and without showing the
        // revoke button, so the host can set a selection silently.
        adapter.selectItem(position)
    }


    /**
     * 配置背景.
     * */
    fun updateBackgrounds(
        widgetSize: WidgetSize,
        backgrounds: List<ThemeBackground>,
        isAllowCustomImage: Boolean = false,
        currentItem: ThemeBackground? = null,
        customImage: ThemeBackground? = null,
        isSupportDecoration: Boolean = false,
        isDecorationEnable: Boolean = false
    ) {
        // The selected state is derived from customImage, not currentItem; currentItem is only
        // used for the revoke visibility check below.
        val customImg = customImage?.customImgURL
        val isShowCustomImage = !customImg.isNullOrBlank()
        val list = mutableListOf<WidgetBackgroundItem>()
        // A non-blank custom URL selects the album tile. Example: customImgURL "a.png" with
        // isAllowCustomImage true gives an album tile with selected true and no preset selected.
        val customSelected = isAllowCustomImage && isShowCustomImage
        if (isAllowCustomImage) {
            // The album tile always gets a fresh ThemeBackground holding only customImgURL, which
            // the adapter later mutates in place.
            list.add(WidgetBackgroundItem(widgetSize, ThemeBackground(customImgURL = customImg), photoAlbum = true, selected = customSelected))
        }
        var isSelectedExist = false
        backgrounds.forEach { item ->
            val isSelected = !isShowCustomImage && isSameBackground(item, customImage)
            if (isSelected) {
                isSelectedExist = true
            }
            list.add(WidgetBackgroundItem(widgetSize, item, photoAlbum = false, selected = isSelected))
        }
        // setItems replaces the whole list and rebinds everything, so earlier in-adapter
        // selections are discarded.
        adapter.setItems(list)
        // Revoke shows when the custom image is selected, or when a preset matched and currentItem
        // is not that same background; for example a matched preset with currentItem equal to
        // customImage keeps revoke hidden.
        binding.revokeLayout.isVisible = if (customSelected || (isSelectedExist && !isSameBackground(currentItem, customImage))) {
            true
        } else {
            false
        }
        // 装饰开关
        binding.decorationSwitch.isVisible = isSupportDecoration
        binding.decorationSwitch.isChecked = isDecorationEnable
    }

    /**
     * Two backgrounds match when both are non-null and share a non-blank color, or failing that
     * share a non-blank imgURL. Example: colors both "#FFFFFF" match; blank colors with equal
     * imgURL match; two blank colors with blank URLs do not.
     */
    private fun isSameBackground(background: ThemeBackground?, otherBackground: ThemeBackground?): Boolean {
        return if (background != null && otherBackground != null) {
            if (!background.color.isNullOrBlank() && background.color == otherBackground.color) {
                true
            } else if (!background.imgURL.isNullOrBlank() && background.imgURL == otherBackground.imgURL) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    private class WidgetStyleListAdapter(val context: Context): RecyclerView.Adapter<ItemViewHolder>() {

        companion object {
            // 标识是否刷新选中状态变化
            private const val SELECTED_CHANGE_PAYLOAD = "selected_change"
        }

        /**
         * Items are held by reference and their selected flags and album URLs are mutated in
         * place.
         */
        private val items = mutableListOf<WidgetBackgroundItem>()

        var itemSelectListener: ((index: Int, item: ThemeBackground?) -> Unit)? = null

        fun getItem(position: Int): WidgetBackgroundItem? {
            return items.getOrNull(position)
        }

        /**
         * 勾选item.
         * */
        fun selectItem(position: Int, isNotifyChangedWithPayload: Boolean = true): Boolean {
            // Returns false for an out-of-range position or an already selected item, so callers
            // only notify listeners on a real change.
            if (position in items.indices) {
                if (items[position].selected) {
                    return false
                }
                var originalSelectedIndex = -1
                // Only the first selected item is found and cleared; if several were selected, the
                // others stay selected.
                for (index in items.indices) {
                    items[index].let { item ->
                        if (item.selected) {
                            originalSelectedIndex = index
                            return@let
                        }
                    }
                    if (originalSelectedIndex != -1) {
                        break
                    }
                }
                if (originalSelectedIndex != -1) {
                    items[originalSelectedIndex].selected = false
                    // Deselecting the album tile also drops its custom image URL and needs a full
                    // rebind so the tile falls back to the empty placeholder.
                    if (items[originalSelectedIndex].photoAlbum) {
                        items[originalSelectedIndex].backgroundInfo.customImgURL = null
                        notifyItemChanged(originalSelectedIndex)
                    } else if (isNotifyChangedWithPayload) {
                        notifyItemChanged(originalSelectedIndex, SELECTED_CHANGE_PAYLOAD)
                    } else {
                        notifyItemChanged(originalSelectedIndex)
                    }
                }
                items[position].selected = true
                // A payload rebind only toggles the selection marker; passing false forces a full
                // rebind, which the upload path needs to show the new image.
                if (isNotifyChangedWithPayload) {
                    notifyItemChanged(position, SELECTED_CHANGE_PAYLOAD)
                } else {
                    notifyItemChanged(position)
                }
                return true
            }
            return false
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(newItems: List<WidgetBackgroundItem>) {
            items.clear()
            items.addAll(newItems)
            // The whole list changes at once, so a full refresh is used instead of per-item
            // notifications.
            notifyDataSetChanged()
        }

        fun clearSelection() {
            // 重置自定义背景
            if (items.isNotEmpty() && items[0].photoAlbum) {
                if (!items[0].backgroundInfo.customImgURL.isNullOrBlank()) {
                    items[0].backgroundInfo.customImgURL = null
                    items[0].selected = false
                    notifyItemChanged(0)
                }
            }
            // 重置指定背景
            items.indexOfFirst { item -> item.selected }.let { selectedItemIndex ->
                if (selectedItemIndex != -1) {
                    items[selectedItemIndex].selected = false
                    notifyItemChanged(selectedItemIndex, SELECTED_CHANGE_PAYLOAD)
                }
            }
        }

        private fun bindSelection(holder: ItemViewHolder, position: Int) {
            getItem(position)?.let { item ->
                holder.binding.background.isVisible = item.selected
            }
        }

        /**
         * Does nothing unless the context is an AbsBaseActivity that is at least started.
         */
        private fun requestSelectImage(widgetSize: WidgetSize) {
            (context as? AbsBaseActivity)?.let { activity ->
                if (activity.isLifecycleAtLeastStarted) {
                    // Medium widgets get a 2:1 crop, so the picked image matches their wide shape;
                    // every other size is cropped square.
                    val ratio = if (widgetSize == WidgetSize.Medium) 2f else 1f
                    selectOneImage(activity, crop = true, aspectX = ratio, aspectY = 1f) { media ->
                        activity.lifecycleScope.launch {
                            val file = media?.file
                            // A cancelled pick or a media without a file just dismisses any
                            // loading indicator and stops.
                            if (media == null || file == null) {
                                activity.dismissCommonLoading()
                                return@launch
                            }
                            // 上传图片
                            activity.showCommonLoading(cancelable = false)
                            val apiResult = MediaUploader.upload(UploadType.Background, listOf(media))
                            // The local cropped file is deleted right after the upload returns,
                            // whether or not the upload produced a URL.
                            FileUtils.delete(file)
                            activity.dismissCommonLoading()
                            // Only the first returned URL is used; a missing or blank one shows an
                            // error toast and leaves the list unchanged.
                            val img = apiResult.data?.firstOrNull()
                            if (img.isNullOrBlank()) {
                                ToastHelper.show(R.string.toast_operate_error)
                                return@launch
                            }
                            if (items.isNotEmpty() && items[0].photoAlbum) {
                                // Unselecting first lets selectItem(0) go through even when the
                                // album tile was already selected, and stops it from treating tile
                                // 0 as the old selection, which would wipe the URL just set.
                                items[0].selected = false
                                items[0].backgroundInfo.customImgURL = img
                                if (selectItem(0, false)) {
                                    itemSelectListener?.invoke(0, items[0].backgroundInfo)
                                }
                            } else {
                                ToastHelper.show(R.string.toast_operate_error)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Each holder gets one debounced click listener that reads bindingAdapterPosition at click
         * time, so it stays right after rebinding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutWidgetBackgroundItemViewBinding.inflate(
                parent.getInflater(),
                parent,
                false
            )).also { holder ->
                holder.binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
                    getItem(holder.bindingAdapterPosition)?.let { item ->
                        if (item.photoAlbum) {
                            // Tapping an album tile with no image, or one already selected,
                            // reopens the picker; an unselected tile with an image is simply
                            // selected.
                            if (item.backgroundInfo.customImgURL.isNullOrBlank() || item.selected) {
                                // 尚无相册图片或已勾选时重新选图
                                requestSelectImage(item.widgetSize)
                            } else {
                                // 已有图片的相册背景
                                if (selectItem(holder.bindingAdapterPosition)) {
                                    itemSelectListener?.invoke(holder.bindingAdapterPosition, item.backgroundInfo)
                                }
                            }
                        } else {
                            if (selectItem(holder.bindingAdapterPosition)) {
                                itemSelectListener?.invoke(holder.bindingAdapterPosition, item.backgroundInfo)
                            }
                        }
                    }
                }))
            }
        }

        /**
         * Does a full bind: selection marker first, then the album or preset appearance.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // 绑定勾选
            bindSelection(holder, position)
            getItem(position)?.let { item ->
                holder.binding.apply {
                    if (item.photoAlbum) {
                        // 相册
                        imageStroke.isVisible = false
                        // Clears any image left from a recycled cell before deciding what this
                        // album tile shows.
                        image.clearImage()
                        val customImg = item.backgroundInfo.customImgURL
                        if (!customImg.isNullOrBlank()) {
                            // 有自定义图片背景
                            photoLayout.isVisible = true
                            photoShadow.isVisible = true
                            blackPhotoLayout.isVisible = false
                            // A filled album tile uses the white photo overlay and shadow above
                            // the loaded picture; an empty one shows only the black placeholder.
                            whitePhotoLayout.isVisible = true
                            image.isVisible = true
                            image.loadImage(
                                url = customImg,
                                size = ImageSize.M,
                                cornerType = CornerType.CommonConfig
                            )
                        } else {
                            photoLayout.isVisible = true
                            photoShadow.isVisible = false
                            blackPhotoLayout.isVisible = true
                            whitePhotoLayout.isVisible = false
                            image.isVisible = false
                        }
                    } else {
                        photoLayout.isVisible = false
                        // Resets the drawable so a recycled cell doesn't briefly show another
                        // item's color or image.
                        image.setImageDrawable(null)
                        image.isVisible = true
                        // 普通背景样式
                        val color = item.backgroundInfo.color
                        val imgURL = item.backgroundInfo.imgURL
                        // A blank color means the preset is an image, loaded from imgURL.
                        if (color.isNullOrBlank()) {
                            // 图片样式
                            imageStroke.isVisible = false
                            image.loadImage(
                                url = imgURL,
                                size = ImageSize.M,
                                cornerType = CornerType.CommonConfig
                            )
                        } else {
                            // 背景色
                            image.clearImage()
                            val colorInt = color.parseColorOrDefault()
                            // The stroke appears only for pure white, so a white swatch stays
                            // visible against the background.
                            imageStroke.isVisible = colorInt == Color.WHITE
                            image.setImageDrawable(ColorDrawable(colorInt))
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
            // Only the first payload is checked; a selection-only change rebinds just the marker,
            // and anything else falls back to the full bind.
            if (payloads.firstOrNull() == SELECTED_CHANGE_PAYLOAD) {
                bindSelection(holder, position)
            } else {
                onBindViewHolder(holder, position)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }


    }

    private class ItemViewHolder(val binding: LayoutWidgetBackgroundItemViewBinding): RecyclerView.ViewHolder(binding.root)


    /**
     * The adapter mutates selected in place; as a data class, equality also compares selected and
     * the mutable backgroundInfo.
     */
    data class WidgetBackgroundItem(
        val widgetSize: WidgetSize,
        val backgroundInfo: ThemeBackground,
        val photoAlbum: Boolean = false,
        var selected: Boolean = false
    )

}
