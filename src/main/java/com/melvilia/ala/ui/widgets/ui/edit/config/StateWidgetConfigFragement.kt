package com.melvilia.ala.ui.widgets.ui.edit.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.AccountInfo
import app.common2.ResourceUtils
import app.extension.showEmojiFrames
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutStateWidgetConfigViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.model.StateWidgetInfo
import com.melvilia.ala.ui.widgets.model.StatusEmojiModel
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.UserEmoji
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.dialog.StateEmojiListDialogFragement
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import toast.ToastHelper

class StateWidgetConfigFragement : BaseWidgetConfigFragment<StateWidgetInfo>() {

	private lateinit var binding: LayoutStateWidgetConfigViewBinding
	private var currentWidgetInfo: StateWidgetInfo? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = LayoutStateWidgetConfigViewBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initShareConfigView()
		initWidgetDataObserver()
		initEvents()
	}

	private fun initShareConfigView() {
		binding.shareConfigView.editMode = isEditMode()
		binding.shareConfigView.title = ResourceUtils.getString(R.string.text_shared_status)
		binding.shareConfigView.updateLimitAndRecordVisibility(
			showRecord = true,
			showLimitWarningHint = !isEditMode(),
		)

		binding.shareConfigView.shareUserCallback = object : WidgetShareConfigView.ShareUserCallback {
			override fun onShareUsersChanged(shareMembers: List<ShareUser>) {
				parentViewModel().shareState().updateShareUsers(shareMembers)

				val widgetSize = currentWidgetSize()
				val widgetInfo = editingWidgetInfo()
					?: return
				// Only in edit mode is the stored emoji list cut down to the remaining share
				// members. Outside edit mode only the share users in the view model change.
				if (isEditMode()) {
					val newPreitonmoji = mutableListOf<UserEmoji>()
					// An emoji is added once for each member whose userNumber matches. Emojis with
					// a null userInfo are always dropped.
					widgetInfo.statusEmojiModel?.userEmojiList?.forEach { emj ->
						shareMembers.forEach { member ->
							if (emj.userInfo != null && emj.userInfo?.userNumber == member.userInfo.userNumber) {
								newPreitonmoji.add(emj)
							}
						}
					}
					// The new StatusEmojiModel reuses the previous update time, so changing
					// members alone does not change the recorded emoji time.
					val previous_lastEmojiUpdateTime =
						widgetInfo.statusEmojiModel?.lastEmojiUpdateTime
					// If no member matches, the owner's emoji entries are kept, so the list is not
					// emptied just because every friend was removed.
					if (newPreitonmoji.isEmpty()) {
						widgetInfo.statusEmojiModel?.userEmojiList?.forEach { emj ->
							if (emj.isOwnerUser) {
								newPreitonmoji.add(emj)
							}
						}
					}
					widgetInfo.statusEmojiModel = StatusEmojiModel(
						newPreitonmoji, previous_lastEmojiUpdateTime
					)
					updatePreview(widgetSize) { preview ->
						preview.statusEmojiModel = widgetInfo.statusEmojiModel
					}
				}
			}
		}
	}

	private fun initWidgetDataObserver() {
		parentViewModel().configDataEvent().observe(viewLifecycleOwner) { event ->
			event ?: return@observe
			// 强制异步刷新
			binding.root.postDelayed({
				refreshEmojiState(event.data)
				bindShareState(event.data)
				bindBackgroundState(event.data)
				bindTextColorState(event.data)
			}, 0L)
		}
	}

	private fun initEvents() {
		initEmojiPickEvent()
		initBackgroundEvent()
		initTextColorEvent()
	}

	private fun initBackgroundEvent() {
		binding.backgroundConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ _, themeBackg: ThemeBackground? ->
			val widgetSize = currentWidgetSize()
			val configInfo = defaultWidgetInfo()
			val widgetProps = editingWidgetInfo()
			if (configInfo == null || widgetProps == null) return@setOnItemSelectedByUser
			// A null selection resets the background to the default config value and clears the
			// selected flag. A chosen background keeps the default decoration URLs and the current
			// show-decoration flag.
			if (themeBackg == null) {
				widgetProps.bgPickedData = configInfo.bgPickedData
				widgetProps.backgroundSelected = false
			} else {
				widgetProps.bgPickedData = ThemeLayerData(
					themeBackg,
					configInfo.bgPickedData?.decorationURLs,
					isShowDecorationValue = widgetProps.bgPickedData?.isShowDecoration,
				)
				widgetProps.backgroundSelected = true
			}
			updatePreview(widgetSize) { preview ->
				preview.bgPickedData = widgetProps.bgPickedData
			}
		}
	}

	fun initEmojiPickEvent() {
		binding.myState.root.setOnClickListener(
			DebouncedClickListener {
				// Picking a state needs at least one share user. Otherwise only a toast is shown.
				if (parentViewModel().shareState().shareUsers().isNullOrEmpty()) {
					ToastHelper.show(R.string.toast_no_share_users)
					return@DebouncedClickListener
				}

				StateEmojiListDialogFragement.showEmojiListDlg(
					parentFragmentManager = childFragmentManager,
					currentEmojiInfo = getCurrentEmojiInfo(),
				) { emojiInfo ->
					val widgetSize = currentWidgetSize()
					val configInfo = defaultWidgetInfo()
					val widgetProps = editingWidgetInfo()
					if (configInfo == null || widgetProps == null) return@showEmojiListDlg
					val oldEmojiList = mutableListOf<UserEmoji>()
					// Only entries flagged isMyEmoji get the new emoji. Other users' entries are
					// copied unchanged.
					if (!widgetProps.statusEmojiModel?.userEmojiList.isNullOrEmpty()) {
						widgetProps.statusEmojiModel?.userEmojiList?.forEach {
							if (it.isMyEmoji) {
								oldEmojiList.add(
									UserEmoji(
										it.userInfo,
										emojiInfo,
										true,
										it.isOwnerUser
									)
								)
							} else {
								oldEmojiList.add(it)
							}
						}
					} else {
						// With no stored entries, one is created for the current account as owner.
						// If no account info exists, the list stays empty.
						AccountInfo.userInfo?.toSimpleUserInfo()?.let {
							oldEmojiList.add(UserEmoji(it, emojiInfo, true, true))
						}
					}

					val previous_lastEmojiUpdateTime =
						widgetProps.statusEmojiModel?.lastEmojiUpdateTime
					widgetProps.statusEmojiModel = StatusEmojiModel(
						oldEmojiList, previous_lastEmojiUpdateTime
					)
					updatePreview(widgetSize) { preview ->
						preview.statusEmojiModel = widgetProps.statusEmojiModel
						preview.emojiInfo = emojiInfo
					}
					// This also stores the emoji in emojiInfoMap, which getCurrentEmojiInfo later
					// passes to the dialog as the current selection.
					showEmojiState(emojiInfo)
				}
			})
	}

	fun initTextColorEvent() {
		binding.textColorConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ index: Int, themeTextColor: String? ->
			val widgetSize = currentWidgetSize()
			val configInfo = defaultWidgetInfo()
			val widgetProps = editingWidgetInfo()
			if (configInfo == null || widgetProps == null) return@setOnItemSelectedByUser
			if (themeTextColor == null) {
				widgetProps.textColor = configInfo.textColor
				widgetProps.textColorSelected = false
			} else {
				widgetProps.textColor = themeTextColor
				widgetProps.textColorSelected = true
			}

			updatePreview(widgetSize) { preview ->
				preview.textColor = widgetProps.textColor
			}
		}
	}

	private fun applyWidgetInfo(widgetInfo: BaseWidgetInfo) {
		if (widgetInfo is StateWidgetInfo) {
			currentWidgetInfo = widgetInfo
			// 从 widgetInfo 中读取表情信息
			if (!widgetInfo.statusEmojiModel?.userEmojiList.isNullOrEmpty()) {
				widgetInfo.statusEmojiModel?.userEmojiList?.forEach {
					if (it.isMyEmoji) {
						// 传入 emojiInfo 并更新 UI
						showEmojiState(it.emojiInfo)
						return
					}
				}
			} else {
				//若用户没选择表情
				showEmojiState(null)
			}
		}
	}

	private fun bindBackgroundState(configData: WidgetConfigData) {
		val bgConfigDataItems = mutableListOf<ThemeBackground>()
		// Image backgrounds are listed before color backgrounds.
		configData.configInfo?.layerData?.bgItem?.let { background ->
			background.imgURLs?.forEach {
				bgConfigDataItems.add(ThemeBackground(it))
			}
			background.colors?.forEach {
				bgConfigDataItems.add(ThemeBackground(color = it))
			}
		}

		val previewPropsCopy = previewWidgetInfo(configData.widgetSize)
		val currentBgColor = previewPropsCopy?.bgPickedData?.bg

		val editPropsCopy =
			editedWidgetInfo(configData.widgetSize)
		// A value is marked selected only after a user choice or in edit mode. Otherwise null is
		// passed while the preview value still drives the display.
		val selectedBgColor =
			if (editPropsCopy?.backgroundSelected == true || isEditMode()) {
				editPropsCopy?.bgPickedData?.bg
			} else {
				null
			}

		val hasItems = BaseWidgetInfo.hasLayerItems(previewPropsCopy?.bgPickedData)
		val layerVisible = BaseWidgetInfo.isLayerVisible(editPropsCopy?.bgPickedData)
		binding.backgroundConfig.bindBackgrounds(
			configData.widgetSize,
			bgConfigDataItems,
			true,
			currentBgColor,
			selectedBgColor,
			hasItems,
			layerVisible,
		)
	}

	/**
	 * 显示表情状态
	 * @param emoji 表情信息，null表示没有选择表情
	 */
	private fun showEmojiState(emoji: EmojiInfo?) {
		if (emoji == null) {
			//若用户没选择表情
			binding.myState.tvState.apply {
				text = ResourceUtils.getString(R.string.text_select_state)
				setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.c2))
			}
			binding.myState.ivSelelctState.visibility = View.VISIBLE
			binding.myState.viewFlipperFriendState.visibility = View.GONE
		} else {
			saveEmojiInfo(emoji)
			//若是有emojiInfo，显示动画
			binding.myState.tvState.apply {
				text = emoji.emojiName
				setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.textColor))
			}
			binding.myState.ivSelelctState.visibility = View.GONE
			binding.myState.viewFlipperFriendState.showEmojiFrames(emoji)
		}
	}

	private fun refreshEmojiState(configData: WidgetConfigData) {
		val editPropsCopy =
			editedWidgetInfo(configData.widgetSize)
		editPropsCopy?.let { applyWidgetInfo(it) }
	}

	private fun bindTextColorState(configData: WidgetConfigData) {
		val textColorConfig = configData.configInfo?.textColor
		val textColorConfigItems = mutableListOf<String>()
		textColorConfig?.list?.forEach { value ->
			textColorConfigItems.add(value)
		}
		val previewValue = previewWidgetInfo(configData.widgetSize)?.textColor
		val editInfoCopy =
			editedWidgetInfo(configData.widgetSize)
		val selectedValue =
			if (editInfoCopy?.textColorSelected == true || isEditMode()) {
				editInfoCopy?.textColor
			} else {
				null
			}
		binding.textColorConfig.bindTextColors(textColorConfigItems, previewValue, selectedValue)
	}

	private fun bindShareState(configData: WidgetConfigData) {
		// Owner, share users and the update time are set only on the first bind, while ownerUser
		// is still null. Later events only rebind the widget info.
		if (binding.shareConfigView.ownerUser == null) {
			//需要设置一次
			val ownerUser = parentViewModel().shareState().ownerUser()
				?: AccountInfo.userInfo?.toSimpleUserInfo()
			val shareUsers = parentViewModel()
				.shareState()
				.shareUsers()
				.orEmpty()

			// 更新表情组件时间
			val editInfoCopy =
				editedWidgetInfo(configData.widgetSize)
			editInfoCopy?.let {
				if (it.statusEmojiModel?.lastEmojiUpdateTime != null) {
					binding.shareConfigView.updateTime =
						it.statusEmojiModel?.lastEmojiUpdateTime
				} else {
					binding.shareConfigView.clearUpdateTime()
				}
			}

			binding.shareConfigView.setOwnerAndShareUsers(ownerUser, shareUsers)
		}
		val widgetInfo =
			findWidgetInfo(configData.widgetSize)
		binding.shareConfigView.bindWidgetInfo(widgetInfo, !isEditMode())
	}

	private fun getCurrentEmojiInfo(): EmojiInfo? {
		val parentVModel = parentViewModel()
		val configData = parentVModel.currentConfigData() ?: return null
		return parentVModel.emojiInfoMap()[configData.widgetSize]
	}

	/**
	 * 保存表情信息到 ViewModel
	 */
	private fun saveEmojiInfo(emojiInfo: EmojiInfo?) {
		val parentVModel = parentViewModel()
		val configData = parentVModel.currentConfigData() ?: return
		val editState = parentVModel.emojiInfoMap()
		// Entries are keyed by widget size, so each size keeps its own emoji.
		editState[configData.widgetSize] = emojiInfo
	}
}
