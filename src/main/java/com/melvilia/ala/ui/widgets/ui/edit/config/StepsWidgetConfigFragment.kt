/*
 * Configures a steps widget and asks for step-tracking access. On Android Q and later it requests
 * ACTIVITY_RECOGNITION before registering the step listener; if the request is refused, a dialog
 * offers the app settings page, and onResume checks again when the user returns. Each preview
 * state from the view model is bound one message later: it sets the ranking cover and fills the
 * background, text color and font pickers from the server config and the per-size infos. Picker
 * callbacks write the user's choice into editingInfo, or restore the originalInfo value when the
 * choice is cleared, and then refresh the preview for currentPosition.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common2.ResourceUtils
import app.config.AppViewModel
import app.foundation.getApplication
import app.fitness.HealthHelper
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.scheme.SchemeHandler
import com.blankj.utilcode.util.ClipboardUtils
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.utils.ext.finishActivity
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.permission.PermissionLite
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutStepsWidgetConfigViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.StepsWidgetInfo
import com.melvilia.ala.ui.widgets.model.TextFontInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import enums.FontType
import toast.ToastHelper
import widgetconfig.PreviewWidgetConfigViewState

class StepsWidgetConfigFragment : BaseWidgetConfigFragment<StepsWidgetInfo>() {

    /**
     * Assigned in onCreateView; the listeners and the posted binding code read it, so they must
     * not run before the view is created.
     */
    private lateinit var binding: LayoutStepsWidgetConfigViewBinding

    // Set while the user is sent to the app settings to grant the activity permission
    private var awaitingPermissionReturn = false

    /**
     * Null when the fragment has no activity and true only when the launch intent carries
     * showStepsRanking set to true; callers compare with == true, so null and false both skip.
     */
    private val showRankingExtra: Boolean?
        get() = activity?.intent?.getBooleanExtra("showStepsRanking", false)

    private fun requestActivityPermission() {
        // Clears awaitingPermissionReturn first, so a later onResume does not run the request
        // again; it then reports the permission and registers the step listener.
        val realAutoRegister = {
            awaitingPermissionReturn = false
            HealthHelper.reportPermission()
            HealthHelper.registerStepListener()
        }
        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q; on older versions the
        // listener is registered directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PermissionLite.hasAllPermissions(
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
                )
            ) {
                realAutoRegister()
            } else {
                // On a grant the listener is registered. The result callback ignores its arguments
                // and shows the settings dialog: cancel closes the activity, and confirm opens
                // this app's details screen and sets the flag that onResume checks.
                PermissionLite.forActivity(requireActivity())
                    .withPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))
                    .withOnGranted {
                        realAutoRegister.invoke()
                    }
                    .withOnResult { _, _ ->
                        SystemDialogFragment.show(
                            requireActivity().supportFragmentManager,
                            ResourceUtils.getString(R.string.text_go_health_settings_title),
                            message = ResourceUtils.getString(R.string.text_go_health_settings),
                            onCancel = { finishActivity() },
                            onConfirm = {
                                startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI
                                    // with this app's package name to open this app's page.
                                    data = getApplication().packageName.let {
                                        Uri.fromParts("package", it, null)
                                    }
                                })
                                awaitingPermissionReturn = true
                            }
                        )
                    }
                    .withShowRationale(false)
                    .request()
            }
        } else {
            realAutoRegister.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false; the fragment manager attaches the returned root
        // itself.
        binding =
            LayoutStepsWidgetConfigViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Back from the settings screen without the permission: close the editor
        if (awaitingPermissionReturn && !HealthHelper.hasActivityPermission()) {
            finishActivity()
        } else if (awaitingPermissionReturn) {
            // The permission is now held, so the request path runs again; it finds the grant,
            // calls realAutoRegister and clears the flag.
            requestActivityPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindEditorListeners()
        observeWidgetConfig()
        // Runs on every view creation, so a recreated view checks the permission again.
        requestActivityPermission()
        // A launch with the ranking extra opens the steps click action at once, without waiting
        // for the cover to be tapped.
        if (showRankingExtra == true) {
            openStepsClickAction()
        }
    }

    private fun bindEditorListeners() {
        // Either info being null drops the toggle. The flag is written into the existing
        // bgPickedData, so with no picked data the toggle is lost, yet the preview still receives
        // the null value.
        binding.backgroundConfigView.onDecorationCheckedChanged = setOnDecorationCheckedChanged@{ isShowDecoration ->
            val position = currentPosition
            val oldData = originalInfo ?: return@setOnDecorationCheckedChanged
            val newData = editingInfo ?: return@setOnDecorationCheckedChanged
            newData.bgPickedData?.isShowDecoration = isShowDecoration
            updatePreview(position) { preview ->
                preview.bgPickedData = newData.bgPickedData
            }
        }

        // A null themeBackground means the pick was cleared: the original bgPickedData comes back
        // and backgroundSelected becomes false. Otherwise a new layer keeps the original
        // decoration URLs and the current decoration toggle. The preview uses currentPosition, not
        // the position argument.
        binding.backgroundConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, themeBackground ->
            val sizePos = currentPosition
            val oldData = originalInfo ?: return@setOnItemSelectedByUser
            val newData = editingInfo ?: return@setOnItemSelectedByUser
            if (themeBackground == null) {
                newData.bgPickedData = oldData.bgPickedData
                newData.backgroundSelected = false
            } else {
                newData.bgPickedData = ThemeLayerData(
                    bg = themeBackground,
                    decorationURLs = oldData.bgPickedData?.decorationURLs,
                    isShowDecoration = newData.bgPickedData?.isShowDecoration
                )
                newData.backgroundSelected = true
            }
            updatePreview(sizePos) { preview ->
                preview.bgPickedData = newData.bgPickedData
            }
        }

        // For example, picking "#FFFFFF" stores it and sets textColorSelected to true; clearing
        // the pick restores the original color and sets the flag to false.
        binding.textColorConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, colorStr ->
            val sizePos = currentPosition
            val oldData = originalInfo ?: return@setOnItemSelectedByUser
            val newData = editingInfo ?: return@setOnItemSelectedByUser
            if (colorStr == null) {
                newData.textColor = oldData.textColor
                newData.textColorSelected = false
            } else {
                newData.textColor = colorStr
                newData.textColorSelected = true
            }
            updatePreview(sizePos) { preview ->
                preview.textColor = newData.textColor
            }
        }

        // Follows the same rule as text color: a picked FontType is wrapped in a new TextFontInfo,
        // and a cleared pick restores the original font.
        binding.textFontConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ position, fontType ->
            val sizePos = currentPosition
            val oldData = originalInfo ?: return@setOnItemSelectedByUser
            val newData = editingInfo ?: return@setOnItemSelectedByUser
            if (fontType == null) {
                newData.textFont = oldData.textFont
                newData.textFontSelected = false
            } else {
                newData.textFont = TextFontInfo(fontName = fontType)
                newData.textFontSelected = true
            }
            updatePreview(sizePos) { preview ->
                preview.textFont = newData.textFont
            }
        }
    }

    private fun observeWidgetConfig() {
        // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel().previewLiveData.observe(viewLifecycleOwner) {
            onWidgetConfigData(it)
        }
    }

    private fun onWidgetConfigData(currentData: PreviewWidgetConfigViewState?) {
        // Null states are ignored, so the pickers keep whatever they last showed.
        currentData ?: return
        // The zero delay moves the binding to a later main-thread message instead of running it
        // inside the observer callback.
        binding.root.postDelayed({
            postWidgetConfigData(currentData)
        }, 0)
    }

    private fun postWidgetConfigData(currentData: PreviewWidgetConfigViewState) {
        bindRankingCover(currentData.configData)
        bindBackgroundPicker(currentData.configData)
        bindTextColorPicker(currentData.configData)
        bindTextFontPicker(currentData.configData)
    }

    private fun bindRankingCover(data: WidgetConfigData) {
        // Only a StepsWidgetInfo that has a rank model and cover info gets a banner; otherwise the
        // cover keeps no image and no click listener.
        val source = data.themeWidgetInfo as? StepsWidgetInfo
        val ranking = source?.stepsRankModel ?: return
        val cover = ranking.coverInfo ?: return
        binding.coverBinding.bannerImage.loadImage(
            cover.bgImageURL,
            size = ImageSize.XL,
            crossFade = true
        )
        binding.coverBinding.root.setOnDebouncedClickListener {
            openStepsClickAction()
        }
    }

    private fun bindBackgroundPicker(data: WidgetConfigData) {
        // Image backgrounds are added first and colors after them, each in server order; with no
        // bgItem the list is empty.
        val themeList = mutableListOf<ThemeBackground>()
        data.configInfo?.layerData?.bgItem?.let { background ->
            background.imgURLs?.forEach { url ->
                themeList.add(ThemeBackground(imgURL = url))
            }
            background.colors?.forEach { color ->
                themeList.add(ThemeBackground(color = color))
            }
        }
        val oldData = infoForSize(data.widgetSize)
        val oldBgValue = oldData?.bgPickedData?.bg

        val newData = selectedInfoForSize(data.widgetSize)
        // The picker gets a new background only if the user picked one or the editor is in edit
        // mode; otherwise null. For example, backgroundSelected false outside edit mode passes
        // null even when bgPickedData is set.
        val newBgValue = if (newData?.backgroundSelected == true || isEditMode) {
            newData?.bgPickedData?.bg
        } else {
            null
        }
        // Layer flags are taken from the original data for the old side and from the edited data
        // for the new side.
        val oldHasLayers = BaseWidgetInfo.hasLayerItems(oldData?.bgPickedData)
        val newLayerVisible = BaseWidgetInfo.isLayerVisible(newData?.bgPickedData)
        binding.backgroundConfigView.updateBackgrounds(
            data.widgetSize,
            themeList,
            true,
            oldBgValue,
            newBgValue,
            oldHasLayers,
            newLayerVisible
        )
    }

    private fun bindTextColorPicker(data: WidgetConfigData) {
        val serverColor = data.configInfo?.textColor
        val colors = mutableListOf<String>()
        // A missing server color list leaves colors empty; oldColor still comes from the per-size
        // original info.
        serverColor?.list?.forEach { color ->
            colors.add(color)
        }
        val oldData = infoForSize(data.widgetSize)
        val oldColor = oldData?.textColor
        val newData = selectedInfoForSize(data.widgetSize)
        // Follows the same selection rule as the background: outside edit mode, only an explicit
        // pick is passed as the new color.
        val newColor = if (newData?.textColorSelected == true || isEditMode) {
            newData?.textColor
        } else {
            null
        }
        binding.textColorConfigView.setColors(
            colors,
            oldColor,
            newColor,
        )
    }

    private fun bindTextFontPicker(data: WidgetConfigData) {
        val serverFont = data.configInfo?.textFont
        val fonts = mutableListOf<FontType>()
        // Fonts keep their server order; a missing list gives an empty picker.
        serverFont?.fontList?.forEach { font ->
            fonts.add(font)
        }
        val oldData = infoForSize(data.widgetSize)
        val oldFont = oldData?.textFont?.fontName
        val newData = selectedInfoForSize(data.widgetSize)
        // The new font name is passed only after an explicit pick or in edit mode.
        val newFont = if (newData?.textFontSelected == true || isEditMode) {
            newData?.textFont?.fontName
        } else {
            null
        }
        binding.textFontConfigView.setFontList(
            fonts,
            oldFont,
            newFont,
        )
    }

    private fun showOfficialEmailDialog() {
        // With no configured email the message and the copied text fall back to an empty string;
        // confirm copies the address and shows a toast.
        val officialEmail = AppViewModel.appConfigInfo?.officialEmail.orEmpty()
        SystemDialogFragment.show(
            childFragmentManager,
            message = ResourceUtils.getString(R.string.text_tort_tips_desc, officialEmail),
            confirmText = ResourceUtils.getString(R.string.text_invite_copy),
            onConfirm = {
                ClipboardUtils.copyText(officialEmail)
                ToastHelper.show(R.string.toast_copy_success)
            },
        )
    }

    private fun openStepsClickAction() {
        // Nothing happens when the config, mini-app entry or action string is missing; otherwise
        // the parsed URI goes to SchemeHandler.
        AppViewModel.appConfigInfo?.miniApp?.stepsClickAction?.let { Uri.parse(it) }?.also {
            SchemeHandler.handle(it)
        }
    }
}
