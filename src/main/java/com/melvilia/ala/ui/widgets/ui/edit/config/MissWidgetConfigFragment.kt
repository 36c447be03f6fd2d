/*
 * Configures a miss widget: who it is shared with, its background, text colour, font and miss
 * count. The fragment arguments carry a serialized widget info that is parsed once for its user
 * widget number, and that number is used by the miss view and by the click-action URL. setupViews
 * wires every config view so that a user choice is written into editingInfo or
 * viewModel().currentShare and then pushed to the preview through updatePreview. Each time
 * previewLiveData emits, all five config views are rebound from the new WidgetConfigData. The view
 * binding must be inflated in onCreateView before onViewCreated touches any view.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import app.account.AccountInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvilia.ala.R
import com.melvilia.ala.databinding.FragmentMissWidgetConfigViewBinding
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.MissWidgetInfo
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.model.TextFontInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import app.common2.ResourceUtils
import app.config.AppViewModel
import enums.FontType
import model.ShareStatus
import org.json.JSONObject
import app.scheme.SchemeHandler

class MissWidgetConfigFragment : BaseWidgetConfigFragment<MissWidgetInfo>() {
    /**
     * Set only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMissWidgetConfigViewBinding

    /**
     * Stays empty when the arguments hold no widget info or it cannot be parsed, and that empty
     * value is then passed to the miss view and the click URL.
     */
    private var userWidgetNumber: String = ""
    private var widgetInfo: BaseWidgetInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentMissWidgetConfigViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "widgetInfo" argument is a string, so parseWidgetInfo turns it into a model or null.
        val widgetInfoStr = arguments?.getString("widgetInfo")
        val info = WidgetManager.parseWidgetInfo(widgetInfoStr)
        widgetInfo = info
        userWidgetNumber = info?.userWidgetNumber ?: ""
        // Listeners are attached before observing, so they already exist when the first emission
        // binds the views.
        setupViews()
        observeWidgetConfig()
    }

    private fun observeWidgetConfig() {
        // Tied to the view lifecycle, so emissions stop when the view is destroyed and never reach
        // a stale binding.
        viewModel().previewLiveData.observe(viewLifecycleOwner) { config ->
            config ?: return@observe
            // The binds are posted to the view's queue instead of running inside the observer
            // callback; the share config is bound first and the miss view last.
            binding.root.postDelayed({
                bindShareConfig(config.configData)
                bindBackgroundOptions(config.configData)
                bindTextColorOptions(config.configData)
                bindTextFontOptions(config.configData)
                bindMissWidget(config.configData)
            }, 0)
        }
    }

    private fun setupViews() {
        binding.shareConfigView.editMode = this.isEditMode
        binding.shareConfigView.setTitle(ResourceUtils.getString(R.string.text_express_miss))
        // A tap on the record entry opens the configured miss click action instead of the share
        // view's own handling.
        binding.shareConfigView.onRecordClickIntercept = {
            openMissClickUrl()
        }
        // Captured once here, so share-user changes always update the preview at this position,
        // while the other callbacks read currentPosition when the event fires.
        val previewPosition = currentPosition

        binding.shareConfigView.setTvHistoryText(ResourceUtils.getString(R.string.text_miss_diary))
        binding.shareConfigView.updateLimitAndRecordVisibility(true, false)
        binding.shareConfigView.shareUserCallback = (object : WidgetShareConfigView.ShareUserCallback {
            override fun onShareUsersChanged(
                shareUsers: List<ShareUser>
            ) {
                val widgetInfo = viewModel().currentShare
                // currentShare is changed in place; updatePreview is still called so the preview
                // redraws with it.
                widgetInfo.shareUsers = shareUsers
                // The block is empty because the share users were already written to
                // viewModel().currentShare above. The call only triggers the update.
                updatePreview(previewPosition) {
                }
            }

        })
        // originalInfo is read only as a guard, so nothing happens until both the original and the
        // editing info exist.
        binding.backgroundConfigView.onDecorationCheckedChanged = setOnDecorationCheckedChanged@{ checked ->
            val previewPosition = currentPosition
            val preItem = originalInfo ?: return@setOnDecorationCheckedChanged
            val editInfo = editingInfo ?: return@setOnDecorationCheckedChanged
            // If bgPickedData is null, the safe call skips the write and the preview still
            // receives null.
            editInfo.bgPickedData?.isShowDecoration = checked
            updatePreview(previewPosition) {
                it.bgPickedData = editInfo.bgPickedData
            }
        }
        binding.backgroundConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, bg ->
            val previewPosition = currentPosition
            val preItem = originalInfo ?: return@setOnItemSelectedByUser
            val editInfo = editingInfo ?: return@setOnItemSelectedByUser
            // A null pick means the user cleared the choice: the original background comes back
            // and the selected flag is cleared.
            if (bg == null) {
                editInfo.bgPickedData = preItem.bgPickedData
                editInfo.backgroundSelected = false
            } else {
                // The new layer keeps the original's decoration URLs and the current
                // show-decoration flag, so switching background does not reset the decoration
                // toggle.
                val data = ThemeLayerData(
                    bg = bg,
                    decorationURLs = preItem.bgPickedData?.decorationURLs,
                    isShowDecoration = editInfo.bgPickedData?.isShowDecoration
                )
                editInfo.bgPickedData = data
                editInfo.backgroundSelected = true
            }
            updatePreview(previewPosition) {
                it.bgPickedData = editInfo.bgPickedData
            }
        }

        binding.textColorConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, bg ->
            val previewPosition = currentPosition
            val preItem = originalInfo ?: return@setOnItemSelectedByUser
            val editInfo = editingInfo ?: return@setOnItemSelectedByUser
            // Same rule as the background: null restores the original colour and clears the flag,
            // and any other value becomes the selected colour.
            if (bg == null) {
                editInfo.textColor = preItem.textColor
                editInfo.textColorSelected = false
            } else {
                editInfo.textColor = bg
                editInfo.textColorSelected = true
            }
            updatePreview(previewPosition) {
                it.textColor = editInfo.textColor
            }
        }
        binding.textFontConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, bg ->
            val previewPosition = currentPosition
            val preItem = originalInfo ?: return@setOnItemSelectedByUser
            val editInfo = editingInfo ?: return@setOnItemSelectedByUser
            if (bg == null) {
                editInfo.textFont = preItem.textFont
                editInfo.textFontSelected = false
            } else {
                // The chosen FontType is wrapped as the font name of a fresh TextFontInfo, so any
                // other fields of the previous font are not carried over.
                val textFontInfo = TextFontInfo(fontName = bg)
                editInfo.textFont = textFontInfo
                editInfo.textFontSelected = true
            }
            updatePreview(previewPosition) {
                it.textFont = editInfo.textFont
            }
        }

        // The reported count is written into the preview's miss model rather than into
        // editingInfo.
        binding.missConfigView.onResult = { count ->
            val previewPosition = currentPosition
            updatePreview(previewPosition) {
                // The count belongs to the owner when the owner is the signed-in user, otherwise to the partner
                val shareUser = viewModel().currentShare.ownerUser
                // If the owner is missing, its user number is null; when the signed-in user number
                // is also null, the two match and the owner count is set.
                if (shareUser?.userNumber == AccountInfo.userNumber) {
                    // A null missModel means neither count is written.
                    it.missModel?.ownerUserCount = count
                } else {
                    it.missModel?.partnerCount = count
                }
            }
        }
    }

    private fun openMissClickUrl() {
        // With no miss click action configured, the tap does nothing.
        val ext = AppViewModel.appConfigInfo?.miniApp?.missClickAction
        if (ext != null) {
            val json = JSONObject()
            json.put("userWidgetNumber", userWidgetNumber)
            val content = json.toString()
            // The JSON holding only the user widget number is encoded to UTF-8 bytes, then to
            // Base64 with the DEFAULT flags.
            val base64String = Base64.encodeToString(
                content.toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            )
            // The Base64 text is appended to the configured action with "&extras=" and the result
            // is handed to SchemeHandler.
            val url = "${ext}&extras=$base64String"
            SchemeHandler.handle(Uri.parse(url))
        }
    }

    private fun bindMissWidget(config: WidgetConfigData) {
        val widgetInfo = config.defaultWidgetInfo
        // The miss view is bound only when the default widget info is a MissWidgetInfo; otherwise
        // it keeps its previous state.
        if (widgetInfo is MissWidgetInfo) {
            this.binding.missConfigView.bind(widgetInfo, viewModel().currentShare, userWidgetNumber, isEditMode)
        }
    }

    /**
     * 背景配置
     */
    private fun bindBackgroundOptions(config: WidgetConfigData) {
        // Image backgrounds are added first and colour backgrounds after them, so that is the
        // order of the options.
        val backgroundList = mutableListOf<ThemeBackground>()
        val configInfo = config.configInfo
        val layerData = configInfo?.layerData
        layerData?.bgItem?.let { background ->
            background.imgURLs?.forEach {
                backgroundList.add(ThemeBackground(imgURL = it))
            }
            background.colors?.forEach {
                backgroundList.add(ThemeBackground(color = it))
            }
        }
        // The size's own info supplies the default background shown next to the options.
        val baseInfo = infoForSize(config.widgetSize)

        val backgroundValue = baseInfo?.bgPickedData?.bg
        var selectedItem: ThemeBackground? = null
        val selectedInfo = selectedInfoForSize(config.widgetSize)
        // The current pick is shown as selected only when the user picked a background or the
        // screen is in edit mode; otherwise null is passed.
        if (selectedInfo?.backgroundSelected == true || isEditMode) {
            if (selectedInfo != null) {
                selectedItem = selectedInfo.bgPickedData?.bg
            }
        }
        // The decoration switch is offered only when the base layer has items, and its checked
        // state comes from the selected info.
        val isShowScene = BaseWidgetInfo.hasLayerItems(baseInfo?.bgPickedData)
        val isShow = BaseWidgetInfo.isLayerVisible(selectedInfo?.bgPickedData)

        binding.backgroundConfigView.updateBackgrounds(config.widgetSize, backgroundList, true,
            backgroundValue, selectedItem, isShowScene, isShow)
    }

    /**
     * 文字颜色配置
     */
    private fun bindTextColorOptions(config: WidgetConfigData) {
        val configInfo = config.configInfo
        val colorList = configInfo?.textColor
        val textColorList = mutableListOf<String>()
        // Colours are copied from the configured list; a missing list gives an empty option list.
        if (colorList != null) {
            colorList.list?.forEach {
                textColorList.add(it)
            }
        }
        val baseInfo = infoForSize(config.widgetSize)
        val textColorValue = baseInfo?.textColor

        var selectedItem: String? = null
        val selectedInfo = selectedInfoForSize(config.widgetSize)
        // Same selection rule as the background: an explicit pick or edit mode, otherwise null.
        if (selectedInfo?.textColorSelected == true || isEditMode) {
            if (selectedInfo != null) {
                selectedItem = selectedInfo.textColor
            }
        }
        binding.textColorConfigView.setColors(textColorList, textColorValue, selectedItem)
    }

    /**
     * 文字字体配置
     */
    private fun bindTextFontOptions(config: WidgetConfigData) {
        val configInfo = config.configInfo
        val fontTypeList = configInfo?.textFont
        val textFontList = mutableListOf<FontType>()
        // Fonts are copied from the configured list; a missing list gives an empty option list.
        if (fontTypeList != null) {
            fontTypeList.fontList?.forEach {
                textFontList.add(it)
            }
        }
        val baseInfo = infoForSize(config.widgetSize)
        // The default and selected values are font names, matching the FontType options in the
        // list.
        val textFontValue = baseInfo?.textFont?.fontName
        var selectedItem: FontType? = null
        val selectedInfo = selectedInfoForSize(config.widgetSize)
        if (selectedInfo?.textFontSelected == true || isEditMode) {
            if (selectedInfo != null) {
                selectedItem = selectedInfo.textFont?.fontName
            }
        }
        binding.textFontConfigView.setFontList(textFontList, textFontValue, selectedItem)
    }

    private fun bindShareConfig(config: WidgetConfigData) {
        val findWidget = infoForSize(config.widgetSize)
        // The record entry is made visible first; the Success check below may hide it again, so
        // this order matters.
        binding.shareConfigView.bindWidgetInfo(findWidget, false)
        binding.shareConfigView.setRecordVisible(true)

        val list = viewModel().currentShare.shareUsers
        val lastOne = list?.getOrNull(0)
        // The update time is shown only when at least one share user exists, and it comes from the
        // default widget's miss model.
        if (lastOne != null) {
            binding.shareConfigView.setUpdateTime((config.defaultWidgetInfo as? MissWidgetInfo)?.missModel?.updateTime)
        }
        val last = viewModel().currentShare.shareUsers?.getOrNull(0)
        // When the first share user's status is Success, the record entry is hidden.
        if (last?.shareStatus == ShareStatus.Success) {
            // 已发送
            binding.shareConfigView.setRecordVisible(false)
        }
        // The owner and share users are set only while the view has no owner, so later emissions
        // do not replace them; the signed-in user is the fallback owner.
        if (binding.shareConfigView.ownerUser == null) {
            val ownerUser = viewModel().currentShare.ownerUser ?: AccountInfo.userInfo?.toSimpleUserInfo()
            binding.shareConfigView.setOwnerAndShareUsers(ownerUser, viewModel().currentShare.shareUsers ?: emptyList())
        }
    }

}
