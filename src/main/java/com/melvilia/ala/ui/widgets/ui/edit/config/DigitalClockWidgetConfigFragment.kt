/*
 * Drives the configuration screen of a digital clock widget, where the user picks a background,
 * decoration visibility, text color, font and share users, and each choice is reflected in a live
 * preview. The view callbacks wired in setupListeners change editingInfo, fall back to
 * originalInfo when a choice is cleared, and then call updatePreview for currentPosition with a
 * lambda that copies the changed field. Whenever the view model publishes preview data, the four
 * bind methods refill the option views from the config data and from the per-size infos. A tip
 * text holds a clickable span that opens a dialog for copying a contact email.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import app.account.AccountInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ClipboardUtils
import com.garnera.base.dialog.SystemDialogFragment
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutClockWidgetConfigViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DigitalClockWidgetInfo
import com.melvilia.ala.ui.widgets.model.TextFontInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import com.melvilia.ala.ui.widgets.model.ShareUser
import app.config.AppViewModel
import enums.FontType
import app.common2.ResourceUtils
import span.ClickableColorSpan
import android.text.SpannableStringBuilder
import toast.ToastHelper

class DigitalClockWidgetConfigFragment : BaseWidgetConfigFragment<DigitalClockWidgetInfo>() {
    /**
     * Assigned in onCreateView, so it must not be touched before the view is created.
     */
    private lateinit var binding: LayoutClockWidgetConfigViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutClockWidgetConfigViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and share edit mode are set before observeConfig starts. This means they are
        // already in place when the first bind runs.
        setupListeners()
        setupTortTips()

        observeConfig()

    }

    private fun observeConfig() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Null
        // emissions are skipped and leave the option views as they were.
        viewModel().previewLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Bind on the next frame so the config views are laid out first
                binding.root.postDelayed({
                    bindShareConfig(it.configData)
                    bindBackground(it.configData)
                    bindTextColor(it.configData)
                    bindTextFont(it.configData)
                }, 0)
            }
        }
    }


    /**
     * Builds the tip text from three string resources. The first and last parts are gray, and only
     * the middle part is blue and runs showContactDialog when tapped.
     */
    private fun setupTortTips() {
        // A transparent highlight stops the tapped span from flashing a background color.
        binding.tvTips.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable span.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        val spanBuilder = SpannableStringBuilder().apply {
            append(
                ResourceUtils.getString3(R.string.text_tort_tips1),
                ClickableColorSpan(Color.parseColor("#9393A6")),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                ResourceUtils.getString3(R.string.text_tort_tips2),
                ClickableColorSpan(Color.parseColor("#3378F5"), true, { showContactDialog() }),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                ResourceUtils.getString3(R.string.text_tort_tips3),
                ClickableColorSpan(Color.parseColor("#9393A6")),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvTips.text = spanBuilder
    }

    private fun setupListeners() {
        // Edit mode must reach the share view before any bind, because bindShareConfig relies on
        // that view's state.
        binding.shareConfigView.editMode = isEditMode
        binding.shareConfigView.shareUserCallback = (object : WidgetShareConfigView.ShareUserCallback {
            override fun onShareUsersChanged(shareUsers: List<ShareUser>) {
                // Share users are kept on the view model, not on the per-size info. The empty
                // lambda asks updatePreview only to redraw, with no field copied.
                viewModel().currentShare.shareUsers = shareUsers
                updatePreview(currentPosition) {}
            }
        })
        //修改装饰显示开关
        binding.backgroundConfigView.onDecorationCheckedChanged = setOnDecorationCheckedChanged@{ isChecked ->
            val position = currentPosition
            // Position and both infos are read once per event. If either info is null, the change
            // is dropped and the preview is left as it was.
            val originInfo = originalInfo
            val previewInfo = editingInfo
            if (originInfo != null && previewInfo != null) {
                // If bgPickedData is null, the flag is not stored, but the preview is still
                // refreshed with that null value.
                previewInfo.bgPickedData?.isShowDecoration = isChecked
                updatePreview(position) { preview ->
                    preview.bgPickedData = previewInfo.bgPickedData
                }
            }
        }
        //修改背影数据
        binding.backgroundConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, data ->
            val position = currentPosition
            val originInfo = originalInfo
            val previewInfo = editingInfo
            if (originInfo != null && previewInfo != null) {
                // A null selection means the user cleared the choice. The original background
                // comes back, and backgroundSelected goes false, so later binds show no custom
                // image unless edit mode is on.
                if (data == null) {
                    previewInfo.bgPickedData = originInfo.bgPickedData
                    previewInfo.backgroundSelected = false
                } else {
                    // A new layer keeps the original's decoration URLs and the preview's current
                    // show flag. For example, if the user has turned decoration off, it stays off
                    // after picking another background.
                    previewInfo.bgPickedData = ThemeLayerData(bg = data,
                        decorationURLs = originInfo.bgPickedData?.decorationURLs,
                        isShowDecoration = previewInfo.bgPickedData?.isShowDecoration
                    )
                    previewInfo.backgroundSelected = true
                }
                updatePreview(position) { preview ->
                    preview.bgPickedData = previewInfo.bgPickedData
                }
            }
        }

        binding.textColorConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, color ->
            val position = currentPosition
            val originInfo = originalInfo
            val previewInfo = editingInfo
            if (originInfo != null && previewInfo != null) {
                // Same clear-or-pick rule as the background. A null color brings back the original
                // color and clears textColorSelected.
                if (color == null) {
                    previewInfo.textColor = originInfo.textColor
                    previewInfo.textColorSelected = false
                } else {
                    previewInfo.textColor = color
                    previewInfo.textColorSelected = true
                }
                updatePreview(position) { preview ->
                    preview.textColor = previewInfo.textColor
                }
            }
        }

        binding.textFontConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, font ->
            val position = currentPosition
            val originInfo = originalInfo
            val previewInfo = editingInfo
            if (originInfo != null && previewInfo != null) {
                if (font == null) {
                    previewInfo.textFont = originInfo.textFont
                    previewInfo.textFontSelected = false
                } else {
                    // The picked FontType is wrapped in a new TextFontInfo. The font is later
                    // compared by fontName in bindTextFont.
                    previewInfo.textFont = TextFontInfo(font)
                    previewInfo.textFontSelected = true
                }
                updatePreview(position) { preview ->
                    preview.textFont = previewInfo.textFont
                }
            }
        }
    }

    private fun bindBackground(data: WidgetConfigData) {
        // Image backgrounds are added before color backgrounds. For example, 2 image URLs and 3
        // colors give 5 items, and the first two are images.
        val bgs = ArrayList<ThemeBackground>()
        data.configInfo?.layerData?.bgItem?.run {
            imgURLs?.forEach {
                val bgItem = ThemeBackground(imgURL = it)
                bgs.add(bgItem)
            }
            colors?.forEach {
                val bgItem = ThemeBackground(color = it)
                bgs.add(bgItem)
            }
        }
        val originInfo = infoForSize(data.widgetSize)
        val bgData = originInfo?.bgPickedData?.bg
        val previewInfo = selectedInfoForSize(data.widgetSize)
        // The preview's background is offered as the custom image only if the user picked one or
        // the screen is in edit mode. Otherwise null is passed.
        val previewBgData =
            if ((previewInfo?.backgroundSelected == true || isEditMode) && previewInfo != null) previewInfo.bgPickedData?.bg else null
        // Whether decoration is offered at all depends on the original's layer items. Whether it
        // shows as enabled depends on the preview's layer visibility.
        val hasDecoration = BaseWidgetInfo.hasLayerItems(originInfo?.bgPickedData)
        val showDecoration =
            if (BaseWidgetInfo.isLayerVisible(previewInfo?.bgPickedData)) true else false
        binding.backgroundConfigView.updateBackgrounds(
            widgetSize = data.widgetSize,
            backgrounds = bgs,
            isAllowCustomImage = true,
            currentItem = bgData,
            customImage = previewBgData,
            isSupportDecoration = hasDecoration,
            isDecorationEnable = showDecoration
        )
    }

    private fun bindTextColor(data: WidgetConfigData) {
        // A missing config or a missing list leaves the palette empty, but the original and
        // selected colors are still passed.
        val textColor = data.configInfo?.textColor
        val textColors = ArrayList<String>()
        if (textColor != null) {
            textColor.list?.let { textColors.addAll(it) }
        }
        val originInfo = infoForSize(data.widgetSize)
        val originColor = originInfo?.textColor
        val previewInfo = selectedInfoForSize(data.widgetSize)
        // The selected color follows the same picked-or-edit-mode rule as the background.
        val selectedColor =
            if ((previewInfo?.textColorSelected == true || isEditMode) && previewInfo != null) previewInfo.textColor else null
        binding.textColorConfigView.setColors(textColors, originColor, selectedColor)
    }

    private fun bindTextFont(data: WidgetConfigData) {
        val textFont = data.configInfo?.textFont
        val fonts = ArrayList<FontType>()
        textFont?.run {
            fontList?.let { fonts.addAll(it) }
        }
        val originInfo = infoForSize(data.widgetSize)
        // Fonts are matched by fontName, not by the TextFontInfo object.
        val originFont = originInfo?.textFont?.fontName
        val previewInfo = selectedInfoForSize(data.widgetSize)
        // The selected font follows the same picked-or-edit-mode rule as the background and text
        // color.
        val selectedFont =
            if ((previewInfo?.textFontSelected == true || isEditMode) && previewInfo != null) previewInfo.textFont?.fontName else null
        binding.textFontConfigView.setFontList(fonts, originFont, selectedFont)
    }

    private fun bindShareConfig(data: WidgetConfigData) {
        // The owner and share users are set only while the view has no owner. Later preview
        // emissions then do not overwrite edits made in the share view, and only the widget info
        // is rebound.
        if (binding.shareConfigView.ownerUser == null) {
            // If no owner is stored in the current share, the signed-in account user is used
            // instead.
            val owner = viewModel().currentShare.ownerUser ?: AccountInfo.getUserInfo()?.toSimpleUserInfo()
            val shares = viewModel().currentShare.shareUsers ?: emptyList()
            binding.shareConfigView.setOwnerAndShareUsers(owner, shares)
        }
        val originInfo = infoForSize(data.widgetSize)
        // The widget info is rebound for the emitted size on every emission, unlike the owner and
        // share users.
        binding.shareConfigView.bindWidgetInfo(originInfo)
    }

    private fun showContactDialog() {
        // The same value is used both in the dialog message and as the text copied to the
        // clipboard.
        val contactEmail = AppViewModel.appConfigInfo?.officialEmail ?: ""
        // Confirming copies the email and shows a success toast. The dialog uses the child
        // fragment manager, so it belongs to this fragment.
        SystemDialogFragment.show(
            childFragmentManager,
            message = ResourceUtils.getString(R.string.text_tort_tips_desc, contactEmail),
            confirmText = ResourceUtils.getString3(R.string.text_invite_copy),
            onConfirm = { ClipboardUtils.copyText(contactEmail); ToastHelper.show(R.string.toast_copy_success) }
        )
    }
}
