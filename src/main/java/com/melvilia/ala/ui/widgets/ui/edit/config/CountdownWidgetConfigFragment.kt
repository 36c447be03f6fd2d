/*
 * Builds the settings panel for a countdown widget: title and date editors, share users, style,
 * background, text color and font pickers. Each time the view model's preview data changes, the
 * pickers are refilled from the widget config for the current widget size. User picks write into
 * editingInfo, then updatePreview copies the changed field into the preview item at
 * currentPosition. A null pick restores the value from originalInfo, or savedInfo for the title,
 * and clears the matching "Selected" flag. onCreateView must inflate binding before onViewCreated
 * wires listeners and starts observing.
 */
package com.melvilia.ala.ui.widgets.ui.edit.config

import app.account.AccountInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.garnera.base.utils.ext.clearTimeOfDay
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutCountdownWidgetConfigViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.model.TextFontInfo
import com.melvilia.ala.ui.widgets.model.ThemeBackground
import com.melvilia.ala.ui.widgets.model.ThemeLayerData
import com.melvilia.ala.ui.widgets.model.WidgetConfigData
import com.melvilia.ala.ui.widgets.ui.edit.dialog.EditDateDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.EditTitleDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import java.util.Calendar
import app.common2.DateUtils2
import app.common2.ResourceUtils
import enums.RepeatMode
import enums.FontType
import model.WidgetStyle

class CountdownWidgetConfigFragment : BaseWidgetConfigFragment<CountdownWidgetInfo>() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutCountdownWidgetConfigViewBinding

    /**
     * Set only by setWidgetInfo; the date and title dialogs read their initial values from it, and
     * it is null until a countdown info arrives.
     */
    var widgetInfo: CountdownWidgetInfo? = null

    private fun observeConfigData() {
        // Null emissions are skipped. The rebinding is posted with zero delay, so it runs on a
        // later pass of the main looper rather than inside the observer call.
        viewModel().previewLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            binding.root.postDelayed({
                binding.root.apply {
                    // Runs first so widgetInfo and the title and date labels match the selected
                    // info before the pickers are filled.
                    applyBackgroundSelection(it.configData)
                    bindShareUsers(it.configData)
                    bindWidgetStyles(it.configData)
                    bindThemeBackgrounds(it.configData)
                    bindTextColors(it.configData)
                    bindTextFonts(it.configData)
                }
            }, 0)
        }
    }

    private fun setupListeners() {
        // Clears the title label and sets the date label to empty until real info arrives through
        // setWidgetInfo.
        this.bindWidgetInfo(null)

        binding.editTitleLayout.setOnClickListener(DebouncedClickListener {
            showTitleDialog()
        })

        binding.editDateLayout.setOnClickListener(DebouncedClickListener{
            showDatePicker()
        })

        binding.shareConfigView.editMode = isEditMode
        binding.shareConfigView.shareUserCallback = (object: WidgetShareConfigView.ShareUserCallback {
            override fun onShareUsersChanged(users: List<ShareUser>) {
                // The share list lives on the view model's currentShare; the preview refresh here
                // changes no field of the item.
                viewModel().currentShare.shareUsers = users

                val position = currentPosition
                updatePreview(position) {

                }
            }
        })

        // Each picker callback captures currentPosition first and does nothing when either
        // originalInfo or editingInfo is missing.
        binding.styleConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, info ->
            val position = currentPosition
            val original = originalInfo ?: return@setOnItemSelectedByUser
            val editing = editingInfo ?: return@setOnItemSelectedByUser

            if (info == null) {
                // A null item means the user reverted to the default, so the original style is
                // restored.
                editing.widgetStyle = original.widgetStyle
            } else {
                editing.widgetStyle = info.widgetStyle
            }

            updatePreview(position) {
                it.widgetStyle = editing.widgetStyle
            }
        }

        binding.backgroundConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, bg ->
            val position = currentPosition
            val original = originalInfo ?: return@setOnItemSelectedByUser
            val editing = editingInfo ?: return@setOnItemSelectedByUser

            if (bg == null) {
                editing.bgPickedData = original.bgPickedData
                editing.backgroundSelected = false
            } else {
                // Only the background changes: decoration URLs come from the original data and the
                // show-decoration flag from the current edit.
                editing.bgPickedData = ThemeLayerData(
                    bg = bg,
                    decorationURLs = original.bgPickedData?.decorationURLs,
                    isShowDecoration = editing.bgPickedData?.isShowDecoration
                )
                editing.backgroundSelected = true
            }

            updatePreview(position) {
                it.bgPickedData = editing.bgPickedData
            }
        }

        binding.backgroundConfigView.onDecorationCheckedChanged = setOnDecorationCheckedChanged@{ isDecoration ->
            val position = currentPosition
            val original = originalInfo ?: return@setOnDecorationCheckedChanged
            val editing = editingInfo ?: return@setOnDecorationCheckedChanged

            // If there is no picked background data, the flag is not stored, but the preview is
            // still refreshed.
            editing.bgPickedData?.isShowDecoration = isDecoration

            updatePreview(position) {
                it.bgPickedData = editing.bgPickedData
            }
        }

        binding.textColorConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, color ->
            val position = currentPosition
            val original = originalInfo ?: return@setOnItemSelectedByUser
            val editing = editingInfo ?: return@setOnItemSelectedByUser

            if (color == null) {
                editing.textColor = original.textColor
                // Clearing textColorSelected makes bindTextColors stop marking a custom color
                // unless the fragment is in edit mode.
                editing.textColorSelected = false
            } else {
                editing.textColor = color
                editing.textColorSelected = true
            }

            updatePreview(position) {
                it.textColor = editing.textColor
            }
        }

        binding.textFontConfigView.onItemSelectedByUser = setOnItemSelectedByUser@{ _, font ->
            val position = currentPosition
            val original = originalInfo ?: return@setOnItemSelectedByUser
            val editing = editingInfo ?: return@setOnItemSelectedByUser

            if (font == null) {
                editing.textFont = original.textFont
                editing.textFontSelected = false
            } else {
                // The picker supplies only a font type, so a fresh TextFontInfo is built around
                // it.
                editing.textFont = TextFontInfo(fontName = font)
                editing.textFontSelected = true
            }

            updatePreview(position) {
                it.textFont = editing.textFont
            }
        }
    }

    /**
     * Stores the date and repeat mode picked in EditDateDialogFragment on editingInfo and mirrors
     * them into the preview item.
     */
    fun applyTimeAndRepeat(repeatMode: RepeatMode, time: Calendar) {

        val position = currentPosition
        val editing = this.editingInfo ?: return

        // inverse is set only for one-off dates and stays null for repeating modes. Whole days are
        // compared: with today 10 March, picking 12 March gives true, 8 March gives false, and any
        // time on 10 March gives true.
        var inverse: Boolean? = null
        if (repeatMode == RepeatMode.None) {
            inverse = time.clearTimeOfDay().timeInMillis >= Calendar.getInstance().clearTimeOfDay().timeInMillis
        }

        editing.repeatMode = repeatMode
        editing.time = DateUtils2.formatCalendar(time)
        editing.inverse = inverse

        updatePreview(position) {
            it.repeatMode = repeatMode
            it.time = editing.time
            it.inverse = inverse
        }
    }

    /**
     * Takes the title from EditTitleDialogFragment. An empty title falls back to savedInfo's
     * title, not originalInfo's.
     */
    fun applyTitle(title: String) {
        val position = currentPosition
        val original = savedInfo ?: return
        val editing = editingInfo ?: return

        if (title.isEmpty()) {
            editing.title = original.title
        } else {
            editing.title = title
        }

        updatePreview(position) {
            it.title = editing.title
        }
    }

    /**
     * Fills the title and date labels. A null info empties both, and a missing repeat mode is
     * shown as RepeatMode.None.
     */
    fun bindWidgetInfo(widgetInfo: CountdownWidgetInfo?) {
        binding.editTitleText.text = widgetInfo?.title

        if (widgetInfo != null) {
            val calendar = DateUtils2.parseCalendar(widgetInfo.time)
            updateRepeatText(widgetInfo.repeatMode ?: RepeatMode.None, calendar = calendar)
        } else {
            updateRepeatText(null, null)
        }
    }

    /**
     * Writes the date label for a repeat mode. A null mode or null calendar empties it. Week shows
     * a weekday name; None, Month and Year format the date with their own string templates. Any
     * other mode leaves the label unchanged.
     */
    fun updateRepeatText(repeatMode: RepeatMode?, calendar: Calendar?) {
        if (calendar == null || repeatMode == null) {
            binding.dateText.text = ""
        } else {
            when (repeatMode) {
                RepeatMode.None -> {
                    val title = DateUtils2.formatTimeMillis(
                        calendar.timeInMillis,
                        ResourceUtils.getString(R.string.text_repeat_none_temp)
                    )
                    binding.dateText.text = title
                }
                RepeatMode.Week -> {
                    val title = ResourceUtils.getString(
                        R.string.text_repeat_week_temp, DateUtils2.getWeekdayName(calendar)
                    )
                    binding.dateText.text = title
                }
                RepeatMode.Month -> {
                    val title = DateUtils2.formatTimeMillis(
                        calendar.timeInMillis,
                        ResourceUtils.getString(R.string.text_repeat_month_temp)
                    )
                    binding.dateText.text = title
                }
                RepeatMode.Year -> {
                    val title = DateUtils2.formatTimeMillis(
                        calendar.timeInMillis,
                        ResourceUtils.getString(R.string.text_repeat_year_temp)
                    )
                    binding.dateText.text = title
                }
                else -> {}
            }
        }
    }

    /**
     * Infos of other widget types are ignored, so widgetInfo keeps its previous value.
     */
    fun setWidgetInfo(widgetInfo: BaseWidgetInfo?) {
        if (widgetInfo is CountdownWidgetInfo) {
            this.widgetInfo = widgetInfo
            bindWidgetInfo(widgetInfo)
        }
    }

    /**
     * Builds the background choices from the size's config, image URLs first and then plain
     * colors.
     */
    fun bindThemeBackgrounds(configData: WidgetConfigData) {
        val questDatas = mutableListOf<ThemeBackground>()
        val config = configData.configInfo?.layerData?.bgItem

        if (config != null) {
            val images: List<String>? = config.imgURLs
            images?.forEach { url ->
                questDatas.add(ThemeBackground(imgURL = url))
            }

            val colors: List<String>? = config.colors
            colors?.forEach { color ->
                questDatas.add(ThemeBackground(color = color))
            }
        }

        // The default item comes from infoForSize; the custom item comes from selectedInfoForSize,
        // and only when a background was picked or the fragment is in edit mode.
        val baseInfo = infoForSize(configData.widgetSize)
        val defaultBg: ThemeBackground? = baseInfo?.bgPickedData?.bg

        val selectedInfo = selectedInfoForSize(configData.widgetSize)
        var selectedBg: ThemeBackground? = null
        if (selectedInfo != null && (selectedInfo.backgroundSelected || isEditMode)) {
            selectedBg = selectedInfo.bgPickedData?.bg
        }

        // Decoration support follows the base info's layer items; the toggle's state follows the
        // selected info.
        val isDecoration = BaseWidgetInfo.hasLayerItems(baseInfo?.bgPickedData)
        val custom = BaseWidgetInfo.isLayerVisible(selectedInfo?.bgPickedData)

        binding.backgroundConfigView.updateBackgrounds(
            widgetSize = configData.widgetSize,
            backgrounds = questDatas,
            isAllowCustomImage = true,
            currentItem = defaultBg,
            customImage = selectedBg,
            isSupportDecoration = isDecoration,
            isDecorationEnable = custom
        )
    }

    /**
     * Pushes the selected info for the current size into widgetInfo and the labels; nothing
     * changes when there is none.
     */
    fun applyBackgroundSelection(configData: WidgetConfigData) {
        val selectedInfo = selectedInfoForSize(configData.widgetSize)
        if (selectedInfo != null) {
           setWidgetInfo(selectedInfo)
        }
    }

    /**
     * Builds one sample countdown per configured style, all sharing one date, background and
     * repeat mode, so the thumbnails differ only by style.
     */
    fun bindWidgetStyles(configData: WidgetConfigData) {
        val config = configData.configInfo?.style

        val questDatas = mutableListOf<CountdownWidgetInfo>()

        // The sample date lies 365 days ahead. Calendar is lenient by default, so a day-of-year
        // past the year's end rolls into the next year.
        val time = Calendar.getInstance()
        time.set(Calendar.DAY_OF_YEAR, time.get(Calendar.DAY_OF_YEAR) + 365)
        val timeStr = DateUtils2.formatCalendar(time)

        if (config != null) {
            config.styleList.forEach { style ->
                val newInfo = CountdownWidgetInfo()
                // true here matches what applyTimeAndRepeat computes for a future one-off date.
                newInfo.inverse = true
                newInfo.time = timeStr
                newInfo.repeatMode = RepeatMode.None
                newInfo.bgPickedData = ThemeLayerData(
                    bg = ThemeBackground(color = "#F7F7FA"),
                    isShowDecoration = true
                )
                newInfo.widgetCode = configData.widgetCode
                newInfo.widgetSize = configData.widgetSize
                newInfo.widgetStyle = style
                questDatas += newInfo
            }
        }

        val baseInfo = infoForSize(configData.widgetSize)
        // Without base info, WidgetStyle.Common is shown as the default.
        val defaultStyle = baseInfo?.widgetStyle ?: WidgetStyle.Common

        val selectedInfo = selectedInfoForSize(configData.widgetSize)
        // Unlike the color, font and background pickers, the selected style is passed without
        // checking a "Selected" flag or edit mode.
        val selectedStyle = selectedInfo?.widgetStyle

        binding.styleConfigView.setWidgetStyles(questDatas, defaultStyle, selectedStyle)
    }

    /**
     * Lists the configured text colors in order. The selected color is passed only when
     * textColorSelected is set or the fragment is in edit mode; otherwise null.
     */
    fun bindTextColors(configData: WidgetConfigData) {
        val config = configData.configInfo?.textColor

        val datas = mutableListOf<String>()
        config?.list?.forEach { color ->
            datas.add(color)
        }

        val baseInfo = infoForSize(configData.widgetSize)
        val defaultColor = baseInfo?.textColor

        val selectedInfo = selectedInfoForSize(configData.widgetSize)
        var selectedColor: String? = null
        if (selectedInfo != null && (selectedInfo.textColorSelected || isEditMode)) {
            selectedColor = selectedInfo.textColor
        }

        binding.textColorConfigView.setColors(datas, defaultColor, selectedColor)
    }

    /**
     * Same pattern as bindTextColors, for font types taken from the config's fontList.
     */
    fun bindTextFonts(configData: WidgetConfigData) {
        val config = configData.configInfo?.textFont

        val datas = mutableListOf<FontType>()
        config?.fontList?.forEach { font ->
            datas.add(font)
        }

        val baseInfo = infoForSize(configData.widgetSize)
        val defaultFont = baseInfo?.textFont?.fontName

        val selectedInfo = selectedInfoForSize(configData.widgetSize)
        var selectedFont: FontType? = null
        if (selectedInfo != null && (selectedInfo.textFontSelected || isEditMode)) {
            selectedFont = selectedInfo.textFont?.fontName
        }

        binding.textFontConfigView.setFontList(datas, defaultFont, selectedFont)
    }

    /**
     * Sets the owner and share users only while the view has no owner yet, so later preview
     * emissions do not overwrite the list. Without a stored owner, the current account's user info
     * is used.
     */
    fun bindShareUsers(configData: WidgetConfigData) {
        if (binding.shareConfigView.ownerUser == null) {
            val owner = viewModel().currentShare.ownerUser ?: AccountInfo.getUserInfo()?.toSimpleUserInfo()
            val users = viewModel().currentShare.shareUsers ?: emptyList()
            binding.shareConfigView.setOwnerAndShareUsers(owner, users)
        }

        val baseInfo = infoForSize(configData.widgetSize)
        // Unlike the owner and user list, the widget info is rebound on every emission.
        binding.shareConfigView.bindWidgetInfo(baseInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutCountdownWidgetConfigViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are wired before observation starts, so the labels are blanked by
     * bindWidgetInfo(null) before any preview data can fill them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeConfigData()
    }

    fun showDatePicker() {
        // No dialog is shown if the context is not a FragmentActivity or isLifecycleAtLeastStarted is
        // false.
        val fragmentActivity = this.context as? FragmentActivity ?: return
        if (!fragmentActivity.isLifecycleAtLeastStarted) return

        val manager = fragmentActivity.supportFragmentManager
        // The dialog opens on the stored time and repeat mode of widgetInfo, which may both be
        // null.
        val calendar = DateUtils2.parseCalendar(widgetInfo?.time)
        EditDateDialogFragment.show(
            manager,
            calendar,
            widgetInfo?.repeatMode
        ) { repeatMode, time ->
            updateRepeatText(repeatMode, time)
            // The label is updated from the dialog's values directly, and then the edit and
            // preview receive the same values.
            applyTimeAndRepeat(repeatMode, time)
        }
    }

    /**
     * Same lifecycle guard as showDatePicker: there is no dialog without a started
     * FragmentActivity.
     */
    fun showTitleDialog() {
        val fragmentActivity = this.context as? FragmentActivity ?: return
        if (!fragmentActivity.isLifecycleAtLeastStarted) return

        val manager = fragmentActivity.supportFragmentManager
        EditTitleDialogFragment.newInstance(
            manager,
            widgetInfo?.title
        ) { title ->
            widgetInfo?.title = title
            binding.editTitleText.text = title
            applyTitle(title)
        }
    }
}
