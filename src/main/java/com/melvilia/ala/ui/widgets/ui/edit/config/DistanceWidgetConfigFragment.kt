/*
 * Drives the settings screen for a distance widget: it gates the screen on location permission,
 * fills the share, background, text color, unit and place controls from each preview event, and
 * turns user choices into edits of the editing widget info. Every control callback follows one
 * pattern: capture currentPosition, bail out while originalInfo or editingInfo is still null,
 * write the choice into editingInfo, then call updatePreview with a lambda that copies that field.
 * Preview events from the view model flow the other way and repopulate the controls through the
 * apply methods. Place lists arrive through the shared placesLiveData in the companion object.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import app.account.AccountInfo
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.AppViewModel
import com.blankj.utilcode.util.ClipboardUtils
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.utils.ext.finishActivity
import com.garnera.permission.PermissionLite
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDistanceWidgetConfigViewBinding
import com.melvilia.ala.ui.distance.DistanceHelper
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DistanceWidgetInfo
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.model.WidgetPlaceConfigInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceReminderInfo
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.common2.ResourceUtils
import app.foundation.getApplication
import span.ClickableColorSpan
import android.text.SpannableStringBuilder
import toast.ToastHelper

class DistanceWidgetConfigFragment : BaseWidgetConfigFragment<DistanceWidgetInfo>() {

    val widgetType = "distance"

    /**
     * Set in onCreateView and read by every setup and apply method, so none of them may run before
     * the view is created.
     */
    private lateinit var binding: LayoutDistanceWidgetConfigViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutDistanceWidgetConfigViewBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    /**
     * True only between confirming the settings dialog and the next onResume that finds both
     * location permissions granted. onResume reads it to choose between closing the screen and
     * reporting the permission.
     */
    private var settingsReturned = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only shows dialogs or starts a request, so the setup calls below run right away without
        // waiting for the user's answer.
        requestLocationPermission()

        // 配置各种视图组件
        setupShareConfig()
        setupTortTips()
        observeWidgetData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set only after the user is sent to the app's system settings page from the
        // rationale dialog. Coming back without both location permissions then closes the screen;
        // coming back with them reports the permission. Before that trip, a resume never closes it.
        if (settingsReturned && !PermissionLite.hasAllPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        ) {
            finishActivity()
        } else if (settingsReturned) {
            // Cleared so the permission is reported once per trip to settings, and later resumes
            // do nothing.
            settingsReturned = false
            DistanceHelper.reportPermission()
        }
    }

    /**
     * When either location permission is missing, an explanatory dialog comes first: cancelling it
     * closes the activity, and confirming starts the system request. When both are already held,
     * the permission is reported at once with no dialog, and background location is not requested
     * on that path.
     */
    private fun requestLocationPermission() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Built as a lambda so the system request only starts after the explanatory dialog is
        // confirmed. A grant reports the permission and moves on to background location. The
        // result callback ignores its arguments and shows a second dialog on the activity's
        // fragment manager: its confirm opens this app's system details page and raises
        // settingsReturned, while its cancel closes the activity.
        val openPermissionsSettings = {
            // 请求定位权限
            PermissionLite.forActivity(requireActivity())
                .withPermissions(permissions)
                .withOnGranted {
                    DistanceHelper.reportPermission()
                    requestBackgroundLocation()
                }
                .withOnResult { _, _ ->
                    SystemDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        title = ResourceUtils.getString3(R.string.text_tip_title_permission_location),
                        message = ResourceUtils.getString3(R.string.text_tip_permission_location),
                        onCancel = { finishActivity() },
                        onConfirm = {
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI makes the settings intent open this app's own
                                // details page rather than a general settings list.
                                data = Uri.fromParts("package", getApplication().packageName, null)
                            })
                            settingsReturned = true
                        },
                    )
                }
                .withShowRationale(false)
                .request()
        }
        // Both fine and coarse must be held; holding only one still goes through the explanatory
        // dialog.
        if (!PermissionLite.hasAllPermissions(permissions)) {
            // 创建并显示解释性对话框
            SystemDialogFragment.show(
                childFragmentManager,
                title = ResourceUtils.getString3(R.string.text_use_location_title),
                message = ResourceUtils.getString3(R.string.text_use_location_message),
                onCancel = { finishActivity() },
                confirmText = ResourceUtils.getString3(R.string.text_open_permission),
                onConfirm = {
                    openPermissionsSettings()
                },
            )
        } else {
            DistanceHelper.reportPermission()
        }
    }

    private fun requestBackgroundLocation() {
        // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (Q), so older versions skip the
        // request. It is asked for only when not already held, and its denied and granted handlers
        // do nothing, so the outcome never changes this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val backgroundPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
            if (!PermissionLite.hasAllPermissions(arrayOf(backgroundPermission))) {
                PermissionLite.forFragment(this)
                    .withPermissions(arrayOf(backgroundPermission))
                    .withOnDenied {
                    }
                    .withOnGranted {
                    }
                    .request()
            }
        }
    }

    companion object {
        /**
         * One instance for the whole process, shared by every fragment of this class.
         * setupShareConfig observes it with the view lifecycle, so place lists posted from
         * elsewhere reach the place control and editingInfo.primaryLocations of each visible
         * instance.
         */
        val placesLiveData = UnPeekLiveData.Builder<List<WidgetPlaceInfo>>().create()
    }

    /**
     * 配置侵权提示文本
     */
    private fun setupTortTips() {
        // The text is three appended pieces, each carrying its own span; only the middle one is
        // underlined and opens the infringement dialog when tapped.
        binding.tipsText.run {
            // A transparent highlight keeps the tapped piece from flashing a selection color.
            highlightColor = Color.TRANSPARENT
            // Without a link movement method the TextView does not route taps to clickable spans,
            // so the middle piece would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableStringBuilder().apply {
                append(
                    ResourceUtils.getString3(R.string.text_tort_tips1),
                    ClickableColorSpan(
                        Color.parseColor("#9393A6"),
                    ),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append(
                    ResourceUtils.getString3(R.string.text_tort_tips2),
                    ClickableColorSpan(
                        Color.parseColor("#3378F5"),
                        underline = true,
                    ) {
                        showTortTipsDialog()
                    },
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append(
                    ResourceUtils.getString3(R.string.text_tort_tips3),
                    ClickableColorSpan(
                        Color.parseColor("#9393A6"),
                    ),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * 配置分享视图
     */
    private fun setupShareConfig() {
        binding.shareConfig.editMode = isEditMode
        binding.shareConfig.setTitle(ResourceUtils.getString3(R.string.text_shared_distance))

        // 更新顶部视图标签显示状态
        binding.shareConfig.updateLimitAndRecordVisibility(true) // 距离小组件显示标签

        // 设置分享用户回调
        binding.shareConfig.shareUserCallback = (object : WidgetShareConfigView.ShareUserCallback {
            // Stores the new list on the view model's current share, then refreshes the preview
            // with an empty lambda, since no field of the info needs copying.
            override fun onShareUsersChanged(users: List<ShareUser>) {
                viewModel().currentShare.shareUsers = users
                // 刷新预览
                val previewPosition = currentPosition
                updatePreview(previewPosition) {}
            }
        })

        // 设置背景配置相关回调
        binding.backgroundConfig.onDecorationCheckedChanged = setOnDecorationCheckedChanged@{ checked ->
            val previewPosition = currentPosition
            val baseInfo = originalInfo
            val editInfo = editingInfo
            if (baseInfo == null || editInfo == null) return@setOnDecorationCheckedChanged
            // 更新编辑信息并刷新预览
            editInfo.bgPickedData?.isShowDecoration = checked
            updatePreview(previewPosition) { info ->
                    info.bgPickedData = editInfo.bgPickedData
                }
        }
        binding.backgroundConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ _, theme ->
            val previewPosition = currentPosition
            val baseInfo = originalInfo
            val editInfo = editingInfo
            if (baseInfo == null || editInfo == null) return@setOnItemSelectedByUser
            // Clearing backgroundSelected means applyBackgroundConfig, outside edit mode, later
            // shows no custom override for this size.
            if (theme == null) {
                // 选择"透明"时，使用 primary 的配置
                editInfo.bgPickedData = baseInfo.bgPickedData
                editInfo.backgroundSelected = false
            } else {
                // 用户选择了背景，保留当前的「装饰」勾选
                val editedDeco = editInfo.bgPickedData
                // Example: the original has decoration URLs [d1], the user had decoration turned
                // off, and then picks theme T. The new data is bg T, decorationURLs [d1],
                // isShowDecoration false, so the decoration choice survives a background change.
                editInfo.bgPickedData = ThemeLayerData(bg = theme,
                    decorationURLs = baseInfo.bgPickedData?.decorationURLs,
                    isShowDecoration = editedDeco?.isShowDecoration
                )
                editInfo.backgroundSelected = true
            }
            updatePreview(previewPosition) { info ->
                info.bgPickedData = editInfo.bgPickedData
            }
        }

        // 设置文字颜色配置相关回调
        binding.textColorConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ _, color ->
            val previewPosition = currentPosition
            val baseInfo = originalInfo
            val editInfo = editingInfo
            if (baseInfo == null || editInfo == null) return@setOnItemSelectedByUser
            // Like the background flag, textColorSelected decides whether applyTextColorConfig
            // later passes the edited color as an override outside edit mode.
            if (color == null) {
                // 选择什么都没有，使用默认颜色
                editInfo.textColor = baseInfo.textColor
                editInfo.textColorSelected = false
            } else {
                // 用户选择了颜色
                editInfo.textColor = color
                editInfo.textColorSelected = true
            }
            updatePreview(previewPosition) { info ->
                info.textColor = editInfo.textColor
            }
        }

        // 设置距离单位配置相关回调
        binding.unitConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ _, _, unit ->
            val baseInfo = originalInfo
            val editInfo = editingInfo
            val previewPosition = currentPosition
            if (baseInfo == null || editInfo == null) return@setOnItemSelectedByUser
            // Unlike the other controls, no selected flag is kept; the unit is written straight
            // into editingInfo.
            editInfo.distanceUnit = unit
            updatePreview(previewPosition) { info ->
                info.distanceUnit = editInfo.distanceUnit
            }
        }

        // 重置共享状态，确保每次初始化时都是关闭状态
        resetShareState()

        // 设置获取信息配置相关回调
        binding.placeConfig.isEditMode = isEditMode
        binding.placeConfig.onCheckedChanged = setOnCheckedChanged@{ sharePlace, friendNotice ->
            val previewPosition = currentPosition
            val baseInfo = originalInfo
            val editInfo = editingInfo
            if (baseInfo == null || editInfo == null) return@setOnCheckedChanged
            editInfo.isSharePlace = sharePlace
            editInfo.isFriendNotice = friendNotice
            // The reminder object is rebuilt from both flags on each change; for example, sharing
            // on and notice off gives WidgetPlaceReminderInfo(true, false).
            editInfo.distanceReminder = WidgetPlaceReminderInfo(sharePlace, friendNotice)
            updatePreview(previewPosition) { info ->
                info.distanceReminder = editInfo.distanceReminder
            }
        }
        // 利用邀请好友的情况更新地址配置的交互
        binding.placeConfig.setIsInvitedFriend(viewModel().currentShare.shareUsers != null)
        // 设置位置数据
        placesLiveData.observe(viewLifecycleOwner) { places ->
            binding.placeConfig.setPlaceData(places)
            // The place data is handed to the control even while the infos are null; only the
            // editing info and the preview wait for them.
            val previewPosition = currentPosition
            val baseInfo = originalInfo
            val editInfo = editingInfo
            if (baseInfo == null || editInfo == null) return@observe
            editInfo.primaryLocations = places
            updatePreview(previewPosition) { info ->
                info.primaryLocations = editInfo.primaryLocations
            }
        }
    }

    /**
     * 设置数据观察
     */
    private fun observeWidgetData() {
        // 监听小组件数据变化，更新view显示
        viewModel().previewLiveData.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            // The zero delay posts the work to the view's message queue, so the controls are
            // filled after the current observer dispatch returns rather than inside it.
            binding.root.postDelayed({
                // 配置分享视图
                applyShareConfig(event.configData)

                applyBackgroundConfig(event.configData)
                applyTextColorConfig(event.configData)

                applyUnitsConfig(event.configData)
                applyPlaceConfig(event.configData)
            }, 0)
        }
    }

    /**
     * config基础值发生变化时触发
     */
    private fun applyPlaceConfig(data: WidgetConfigData) {
        // 初始化 UI 状态
        binding.placeConfig.visibility = View.GONE

        // The control starts hidden. In edit mode it is shown when the default widget info is a
        // DistanceWidgetInfo, built from its distance model's locations and reminder. Outside edit
        // mode it is shown only when the config has a place section.
        if (isEditMode) {
            val widgetInfo = data.defaultWidgetInfo
            if (widgetInfo is DistanceWidgetInfo) {
                val placeConfigInfo = WidgetPlaceConfigInfo().apply {
                    primaryLocations = widgetInfo.distanceModel?.primaryLocations
                    distanceReminder = widgetInfo.distanceModel?.distanceReminder
                }
                binding.placeConfig.visibility = View.VISIBLE
                binding.placeConfig.setData(placeConfigInfo)
            }
        } else {
            data.configInfo?.place?.let { placeConfigInfo ->
                binding.placeConfig.visibility = View.VISIBLE
                binding.placeConfig.setData(placeConfigInfo)
            }
        }
        // 给位置配置设置当前默认的小组件信息
        originalInfo?.let { defaultInfo ->
            binding.placeConfig.setCurrentDefaultConfigWidget(defaultInfo)
        }
        // Copied on every event, so a config without a place section sets the URL to null.
        editingInfo?.togetherBackgroundURL = data.configInfo?.place?.togetherBackgroundURL
    }

    /**
     * 重置共享状态，确保每次初始化时都是关闭状态
     */
    private fun resetShareState() {
        // Turns sharing and friend notice off in editingInfo and in the preview. It runs once from
        // setupShareConfig; if either info is still null at that moment, nothing is reset.
        val baseInfo = originalInfo
        val editInfo = editingInfo
        val previewPosition = currentPosition
        if (baseInfo == null || editInfo == null) return
        editInfo.apply {
            isSharePlace = false
            isFriendNotice = false
            distanceReminder = WidgetPlaceReminderInfo(false, false)
        }
        updatePreview(previewPosition) { info ->
                info.distanceReminder = editInfo.distanceReminder
            }
    }

    // ===== 共享逻辑 =====
    /**
     * 从位置配置配置距离单位配置
     */
    private fun applyUnitsConfig(data: WidgetConfigData) {
        // 首先隐藏配置项，等确定有配置时再显示
        binding.unitConfig.visibility = View.GONE
        // The default widget is handed over before the visibility and data decisions, even when no
        // units end up shown.
        originalInfo?.let { defaultInfo ->
            binding.unitConfig.setDefaultConfigWidget(defaultInfo)
        }
        if (isEditMode) {
            val widgetInfo = data.defaultWidgetInfo

            // In edit mode every unit item gets the widget's own unitSlug written into it, or null
            // when the distance model is null. This changes the items inside the config data
            // itself. The control is then shown even when the unit list is null or empty.
            if (widgetInfo is DistanceWidgetInfo) {
                // 由于distanceModel返回可空，这里需要处理可空情况
                data.configInfo?.place?.distanceUnits?.forEach {
                    it.unitSlug = widgetInfo.distanceModel?.unitSlug
                }
                binding.unitConfig.visibility = View.VISIBLE
                data.configInfo?.place?.distanceUnits?.let { unitInfo ->
                    binding.unitConfig.setData(unitInfo.toMutableList())
                }
            }
        } else {
            // 只有在有配置内容时才显示unitConfig
            val hasDistanceUnitItems = data.configInfo?.place?.distanceUnits?.isNotEmpty() ?: false
            // Outside edit mode, an absent or empty unit list keeps the control hidden, though an
            // empty list is still passed to setData.
            if (hasDistanceUnitItems) binding.unitConfig.visibility = View.VISIBLE
            data.configInfo?.place?.distanceUnits?.let { unitInfo ->
                binding.unitConfig.setData(unitInfo.toMutableList())
            }
        }
    }

    /**
     * 从位置配置配置背景
     */
    private fun applyBackgroundConfig(data: WidgetConfigData) {
        // Images are listed before colors: imgURLs [a, b] and colors [c] give three themes, the
        // two image ones first.
        val themeList = mutableListOf<ThemeBackground>()
        val configInfo = data.configInfo
        configInfo?.layerData?.bgItem?.let { background ->
            background.imgURLs?.forEach { url ->
                themeList.add(ThemeBackground(url))
            }
            background.colors?.forEach { color ->
                themeList.add(ThemeBackground(null, null, color))
            }
        }
        val primaryInfo = infoForSize(data.widgetSize)
        val distancePrimary = primaryInfo?.bgPickedData?.bg
        val editedSizeInfo = selectedInfoForSize(data.widgetSize)
        // Example: outside edit mode with backgroundSelected false, the override is null, so only
        // the primary background is marked. In edit mode the edited background is always passed.
        val editedOverride  = editedSizeInfo?.let {
            when {
                it.backgroundSelected || isEditMode -> {
                    it.bgPickedData?.bg
                }
                else -> null
            }
        }
        // Decoration is offered only when the primary info has layer items, while its checked
        // state follows the edited info's layer visibility, and is false when there is no edited
        // info.
        val primaryHasDeco = BaseWidgetInfo.hasLayerItems(primaryInfo?.bgPickedData)
        val editedShowDeco = when {
            BaseWidgetInfo.isLayerVisible(editedSizeInfo?.bgPickedData) -> true
            else -> false
        }
        binding.backgroundConfig.updateBackgrounds(
            widgetSize = data.widgetSize,
            backgrounds = themeList,
            isAllowCustomImage = true,
            currentItem = distancePrimary,
            customImage = editedOverride,
            isSupportDecoration = primaryHasDeco,
            isDecorationEnable = editedShowDeco
        )
    }

    /**
     * 从位置配置配置文字颜色
     */
    private fun applyTextColorConfig(data: WidgetConfigData) {
        val colorInfo = data.configInfo?.textColor
        val colorList = mutableListOf<String>()
        colorInfo?.list?.forEach { hex ->
            colorList.add(hex)
        }
        // 获取编辑中的默认颜色与是否已选择标志
        val primaryDistanceColor: String?  = infoForSize(data.widgetSize)?.textColor
        // Same rule as backgrounds: the edited color is passed as an override only when the user
        // picked one or the screen is in edit mode; otherwise it is null.
        val editedTextColorOverride: String? = selectedInfoForSize(data.widgetSize)?.let {
            if (it.textColorSelected || isEditMode)  it.textColor  else null
        }
        // 将默认与选中项应用到View 配置中
        binding.textColorConfig.setColors(colorList, primaryDistanceColor, editedTextColorOverride)
    }

    /**
     * Rebinds the widget info on every event, but sets owner and share users only while the
     * control has no owner, so later events do not overwrite choices made in the control.
     */
    private fun applyShareConfig(data: WidgetConfigData) {
        // 获取最新的 widgetInfo 数据
        val widgetInfo = infoForSize(data.widgetSize)
        
        // 将 widgetInfo 传入给 shareConfig，用于显示策略的判断
        binding.shareConfig.bindWidgetInfo(widgetInfo)
        
        // 只有在没有设置过分享用户时才重新设置分享用户
        if (binding.shareConfig.ownerUser == null) {
            // 获取新的分享用户数据
            val owner = viewModel().currentShare.ownerUser ?: AccountInfo.getUserInfo()?.toSimpleUserInfo()
            // The owner falls back to the signed-in account when the view model has none. A null
            // share list becomes empty, and in that case no update time is set.
            val shareUsers = viewModel().currentShare.shareUsers ?: emptyList()
            binding.shareConfig.setOwnerAndShareUsers(owner, shareUsers)

            // 如果有分享用户，更新日期
            if (shareUsers.isNotEmpty()) {
                widgetInfo?.distanceModel?.lastUpdateTime?.let { it ->
                    binding.shareConfig.setUpdateTime(it)
                }
            }
        }
    }

    /**
     * 显示侵权提示对话框
     */
    private fun showTortTipsDialog() {
        // The email from the app config fills the message placeholder and is also what the confirm
        // button copies to the clipboard.
        val gOfficialEmail = AppViewModel.appConfigInfo?.officialEmail ?: ""
        SystemDialogFragment.show(
            childFragmentManager,
            message = ResourceUtils.getString(R.string.text_tort_tips_desc, gOfficialEmail),
            confirmText = ResourceUtils.getString3(R.string.text_invite_copy),
            onConfirm = {
                ClipboardUtils.copyText(gOfficialEmail)
                ToastHelper.show(R.string.toast_copy_success)
            },
        )
    }
}
