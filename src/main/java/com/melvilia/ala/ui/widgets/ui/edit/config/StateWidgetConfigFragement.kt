/*
 * Edits a status-emoji widget through four pickers (share members, emoji dialog, background and
 * text color). Each picker writes into editingInfo and then mirrors the change into the preview at
 * currentPosition through updatePreview. When the view model's previewLiveData emits, the bind and
 * refresh methods re-read that size's copies from infoForSize and selectedInfoForSize and redraw
 * every picker. The shown emoji is stored in viewModel().emojiMap by widget size, so the emoji
 * dialog opens on the emoji last shown for that size. The picker callbacks do nothing when
 * editingInfo is null, and all but the share callback also stop when originalInfo is null.
 */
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

	/**
	 * Assigned in onCreateView, so it must not be touched before that runs.
	 */
	private lateinit var binding: LayoutStateWidgetConfigViewBinding
	/**
	 * Holds the last StateWidgetInfo passed to applyWidgetInfo.
	 */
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
		binding.shareConfig.editMode = isEditMode
		binding.shareConfig.setTitle(ResourceUtils.getString(R.string.text_shared_status))
		// The second flag is false in edit mode and true otherwise.
		binding.shareConfig.updateLimitAndRecordVisibility(true, !isEditMode)

		binding.shareConfig.shareUserCallback = object : WidgetShareConfigView.ShareUserCallback {
			override fun onShareUsersChanged(shareMembers: List<ShareUser>) {
				// The members are stored before the editingInfo and edit-mode checks, so the emoji
				// picker's empty-share check sees the change in every mode.
				viewModel().currentShare.shareUsers = shareMembers

				val position = currentPosition
				val widgetInfo = editingInfo
					?: return
				if (isEditMode) {
					// Keeps only the emojis whose user number matches a new member. For example,
					// emojis for users 1, 2 and 3 with members 1 and 3 keep 1 and 3. Duplicate
					// member numbers add the same emoji once per match.
					val newPreitonmoji = mutableListOf<UserEmoji>()
					widgetInfo.statusEmojiModel?.userEmojiList?.forEach { emj ->
						shareMembers.forEach { member ->
							if (emj.userInfo != null && emj.userInfo?.userNumber == member.user.userNumber) {
								newPreitonmoji.add(emj)
							}
						}
					}
					// Carried into the rebuilt model so that changing members does not reset the
					// last update time.
					val previous_lastEmojiUpdateTime =
						widgetInfo.statusEmojiModel?.lastEmojiUpdateTime
					// When no member matched, it falls back to the owner entries. The list stays
					// empty only if none was marked isOwnerUser.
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
					updatePreview(position) { preview ->
						preview.statusEmojiModel = widgetInfo.statusEmojiModel
					}
				}
			}
		}
	}

	private fun initWidgetDataObserver() {
		viewModel().previewLiveData.observe(viewLifecycleOwner) { event ->
			event ?: return@observe
			// 强制异步刷新
			binding.root.postDelayed({
				// Each emission queues its own runnable, so several quick emissions each redraw
				// all four parts in arrival order, after the current main-thread message.
				refreshEmojiState(event.configData)
				bindShareState(event.configData)
				bindBackgroundState(event.configData)
				bindTextColorState(event.configData)
			}, 0L)
		}
	}

	private fun initEvents() {
		initEmojiPickEvent()
		initBackgroundEvent()
		initTextColorEvent()
	}

	private fun initBackgroundEvent() {
		// A null theme means the choice was cleared. The original background comes back and
		// backgroundSelected is reset, which the bind step uses to drop the highlighted item.
		binding.backgroundConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ _, themeBackg: ThemeBackground? ->
			val position = currentPosition
			val configInfo = originalInfo
			val widgetProps = editingInfo
			if (configInfo == null || widgetProps == null) return@setOnItemSelectedByUser
			if (themeBackg == null) {
				widgetProps.bgPickedData = configInfo.bgPickedData
				widgetProps.backgroundSelected = false
			} else {
				// The new layer takes the decoration URLs from originalInfo but keeps the
				// isShowDecoration flag already on the edited copy.
				widgetProps.bgPickedData = ThemeLayerData(
					themeBackg,
					configInfo.bgPickedData?.decorationURLs,
					isShowDecoration = widgetProps.bgPickedData?.isShowDecoration,
				)
				widgetProps.backgroundSelected = true
			}
			updatePreview(position) { preview ->
				preview.bgPickedData = widgetProps.bgPickedData
			}
		}
	}

	fun initEmojiPickEvent() {
		binding.myState.root.setOnClickListener(
			DebouncedClickListener {
				// The dialog never opens while the shared member list is null or empty.
				if (viewModel().currentShare.shareUsers.isNullOrEmpty()) {
					ToastHelper.show(R.string.toast_no_share_users)
					return@DebouncedClickListener
				}

				StateEmojiListDialogFragement.showEmojiListDlg(
					parentFragmentManager = childFragmentManager,
					currentEmojiInfo = getCurrentEmojiInfo(),
				) { emojiInfo ->
					val position = currentPosition
					val configInfo = originalInfo
					val widgetProps = editingInfo
					if (configInfo == null || widgetProps == null) return@showEmojiListDlg
					// Each isMyEmoji entry is rebuilt with the picked emoji, keeping its user and
					// owner flag. Other entries are copied as they are. A non-empty list with no
					// isMyEmoji entry gets no new entry, so the pick then reaches only
					// preview.emojiInfo.
					val oldEmojiList = mutableListOf<UserEmoji>()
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
						// With no entries, a single entry is made for the signed-in account. If
						// the account info is null, the list stays empty.
						AccountInfo.userInfo?.toSimpleUserInfo()?.let {
							oldEmojiList.add(UserEmoji(it, emojiInfo, true, true))
						}
					}

					val previous_lastEmojiUpdateTime =
						widgetProps.statusEmojiModel?.lastEmojiUpdateTime
					widgetProps.statusEmojiModel = StatusEmojiModel(
						oldEmojiList, previous_lastEmojiUpdateTime
					)
					updatePreview(position) { preview ->
						preview.statusEmojiModel = widgetProps.statusEmojiModel
						preview.emojiInfo = emojiInfo
					}
					// This also stores the emoji in emojiMap, which getCurrentEmojiInfo later
					// passes to the dialog as the current selection.
					showEmojiState(emojiInfo)
				}
			})
	}

	fun initTextColorEvent() {
		// The same pattern as the background picker: a null color restores originalInfo's text
		// color and clears textColorSelected.
		binding.textColorConfig.onItemSelectedByUser = setOnItemSelectedByUser@{ index: Int, themeTextColor: String? ->
			val position = currentPosition
			val configInfo = originalInfo
			val widgetProps = editingInfo
			if (configInfo == null || widgetProps == null) return@setOnItemSelectedByUser
			if (themeTextColor == null) {
				widgetProps.textColor = configInfo.textColor
				widgetProps.textColorSelected = false
			} else {
				widgetProps.textColor = themeTextColor
				widgetProps.textColorSelected = true
			}

			updatePreview(position) { preview ->
				preview.textColor = widgetProps.textColor
			}
		}
	}

	/**
	 * Only StateWidgetInfo is handled. The first entry marked isMyEmoji is shown and the rest are
	 * skipped.
	 */
	private fun applyWidgetInfo(widgetInfo: BaseWidgetInfo) {
		if (widgetInfo is StateWidgetInfo) {
			currentWidgetInfo = widgetInfo
			// 从 widgetInfo 中读取表情信息
			if (!widgetInfo.statusEmojiModel?.userEmojiList.isNullOrEmpty()) {
				widgetInfo.statusEmojiModel?.userEmojiList?.forEach {
					if (it.isMyEmoji) {
						// 传入 emojiInfo 并更新 UI
						showEmojiState(it.emojiInfo)
						// Because forEach is inline, this return leaves applyWidgetInfo itself. A
						// non-empty list with no isMyEmoji entry leaves the emoji row as it was.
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
		// Image URLs are listed first and colors after them. For example, two URLs and one color
		// give three items in that order.
		val bgConfigDataItems = mutableListOf<ThemeBackground>()
		configData.configInfo?.layerData?.bgItem?.let { background ->
			background.imgURLs?.forEach {
				bgConfigDataItems.add(ThemeBackground(it))
			}
			background.colors?.forEach {
				bgConfigDataItems.add(ThemeBackground(color = it))
			}
		}

		val previewPropsCopy = infoForSize(configData.widgetSize)
		val currentBgColor = previewPropsCopy?.bgPickedData?.bg

		val editPropsCopy =
			selectedInfoForSize(configData.widgetSize)
		val selectedBgColor =
			if (editPropsCopy?.backgroundSelected == true || isEditMode) {
				editPropsCopy?.bgPickedData?.bg
			} else {
				null
			}

		val hasItems = BaseWidgetInfo.hasLayerItems(previewPropsCopy?.bgPickedData)
		val layerVisible = BaseWidgetInfo.isLayerVisible(editPropsCopy?.bgPickedData)
		binding.backgroundConfig.updateBackgrounds(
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
		// Only a non-null emoji is written to emojiMap. A null leaves the older map entry in
		// place, so the dialog may still open on that emoji.
		if (emoji == null) {
			//若用户没选择表情
			binding.myState.emojiName.apply {
				text = ResourceUtils.getString(R.string.text_select_state)
				setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.c2))
			}
			binding.myState.stateIcon.visibility = View.VISIBLE
			binding.myState.stateFlipper.visibility = View.GONE
		} else {
			saveEmojiInfo(emoji)
			//若是有emojiInfo，显示动画
			binding.myState.emojiName.apply {
				text = emoji.emojiName
				setTextColor(ResourceUtils.getColor(com.garnera.res.R.color.textColor))
			}
			binding.myState.stateIcon.visibility = View.GONE
			binding.myState.stateFlipper.showEmojiFrames(emoji)
		}
	}

	private fun refreshEmojiState(configData: WidgetConfigData) {
		val editPropsCopy =
			selectedInfoForSize(configData.widgetSize)
		// Does nothing when there is no edited copy for the size.
		editPropsCopy?.let { applyWidgetInfo(it) }
	}

	private fun bindTextColorState(configData: WidgetConfigData) {
		val textColorConfig = configData.configInfo?.textColor
		val textColorConfigItems = mutableListOf<String>()
		// A null text-color config gives an empty list.
		textColorConfig?.list?.forEach { value ->
			textColorConfigItems.add(value)
		}
		val previewValue = infoForSize(configData.widgetSize)?.textColor
		val editInfoCopy =
			selectedInfoForSize(configData.widgetSize)
		val selectedValue =
			if (editInfoCopy?.textColorSelected == true || isEditMode) {
				editInfoCopy?.textColor
			} else {
				null
			}
		binding.textColorConfig.setColors(textColorConfigItems, previewValue, selectedValue)
	}

	private fun bindShareState(configData: WidgetConfigData) {
		// This block runs until shareConfig holds an owner. After that, emissions only rebind the
		// widget info below. The owner falls back to the signed-in account.
		if (binding.shareConfig.ownerUser == null) {
			//需要设置一次
			val ownerUser = viewModel().currentShare.ownerUser
				?: AccountInfo.userInfo?.toSimpleUserInfo()
			val shareUsers = viewModel().currentShare.shareUsers.orEmpty()

			// 更新表情组件时间
			val editInfoCopy =
				selectedInfoForSize(configData.widgetSize)
			editInfoCopy?.let {
				// The last emoji update time is shown when present, and the share tips otherwise.
				// Both are skipped when there is no edited copy.
				if (it.statusEmojiModel?.lastEmojiUpdateTime != null) {
					binding.shareConfig.setUpdateTime(it.statusEmojiModel?.lastEmojiUpdateTime)
				} else {
					binding.shareConfig.setShareTips()
				}
			}

			binding.shareConfig.setOwnerAndShareUsers(ownerUser, shareUsers)
		}
		val widgetInfo =
			infoForSize(configData.widgetSize)
		// Runs on every emission, unlike the owner setup above.
		binding.shareConfig.bindWidgetInfo(widgetInfo, !isEditMode)
	}

	/**
	 * Returns null when there is no current widget config. Otherwise it reads the entry for that
	 * config's widget size.
	 */
	private fun getCurrentEmojiInfo(): EmojiInfo? {
		val parentVModel = viewModel()
		val configData = parentVModel.currentWidgetConfig ?: return null
		return parentVModel.emojiMap[configData.widgetSize]
	}

	/**
	 * 保存表情信息到 ViewModel
	 */
	private fun saveEmojiInfo(emojiInfo: EmojiInfo?) {
		val parentVModel = viewModel()
		val configData = parentVModel.currentWidgetConfig ?: return
		val editState = parentVModel.emojiMap
		editState[configData.widgetSize] = emojiInfo
	}
}
