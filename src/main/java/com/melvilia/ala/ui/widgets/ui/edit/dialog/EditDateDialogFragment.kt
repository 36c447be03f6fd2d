/*
 * Shows a dialog where the user picks a date and one of four repeat modes on wheel views, then
 * hands back the mode and an adjusted Calendar through a callback. show() puts the starting
 * calendar and mode into the arguments and attaches the listener. onViewCreated reads them back,
 * and setupViews wires the buttons and wheel listeners before forcing the first populateWheels.
 * Wheel listeners record choices in the selected* fields, where -1 means no choice. On confirm,
 * commitSelection writes those choices into the calendar according to the mode and invokes the
 * listener.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.utils.ext.setWidth
import com.garnera.res.R
import com.gyf.immersionbar.ImmersionBar
import com.melvilia.ala.databinding.LayoutEditDateDialogFragmentBinding
import enums.RepeatMode
import app.common2.ResourceUtils
import wheel.WheelItem
import java.util.Calendar

internal class EditDateDialogFragment : AbsBaseDialogFragment() {
    companion object {
        /**
         * Returns the new fragment, since apply and also both yield their receiver. The listener
         * is kept only in a field, not in the arguments. commitAllowingStateLoss lets the dialog
         * be added even after the host's state has been saved.
         */
        fun show(
            fragmentManager: FragmentManager,
            calendar: Calendar? = null,
            repeatMode: RepeatMode? = null,
            listener: ((repeatMode: RepeatMode, calendar: Calendar) -> Unit)? = null
        ) = EditDateDialogFragment()
            .apply {
                // These keys must match the ones read in onViewCreated. A null calendar or mode is
                // stored as null, and onViewCreated then falls back to the current time and None.
                this.arguments = bundleOf(
                    "time" to calendar,
                    "repeatMode" to repeatMode,
                )
                this.listener = listener
            }
            .also {
                fragmentManager.beginTransaction()
                    .add(it, EditDateDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
    }

    data class YearItem(val year: Int) : WheelItem {
        override val label get() = year.toString()
    }

    /**
     * month holds the zero-based Calendar.MONTH value, and the label shifts it by one, so
     * MonthItem(0) shows "1".
     */
    data class MonthItem(val month: Int) : WheelItem {
        override val label get() = (this.month + 1).toString()
    }

    data class DayItem(val day: Int) : WheelItem {
        override val label get() = this.day.toString()
    }

    /**
     * dayOfWeek holds a Calendar DAY_OF_WEEK constant from SUNDAY (1) to SATURDAY (7). Any other
     * value gets an empty label.
     */
    data class DayOfWeekItem(val dayOfWeek: Int) : WheelItem {
        override val label
            get() = this.dayOfWeek.let {
                when (it) {
                    Calendar.SUNDAY -> ResourceUtils.getString(R.string.text_sunday)
                    Calendar.MONDAY -> ResourceUtils.getString(R.string.text_monday)
                    Calendar.TUESDAY -> ResourceUtils.getString(R.string.text_tuesday)
                    Calendar.WEDNESDAY -> ResourceUtils.getString(R.string.text_wednesday)
                    Calendar.THURSDAY -> ResourceUtils.getString(R.string.text_thursday)
                    Calendar.FRIDAY -> ResourceUtils.getString(R.string.text_friday)
                    Calendar.SATURDAY -> ResourceUtils.getString(R.string.text_saturday)
                    else -> ""
                }
            }
    }

    /**
     * Assigned in onCreateView; any use before that throws because the property is lateinit.
     */
    lateinit var binding: LayoutEditDateDialogFragmentBinding

    var listener: ((repeatMode: RepeatMode, calendar: Calendar) -> Unit)? = null

    /**
     * Replaced in onViewCreated, then changed in place by commitSelection and passed as-is to the
     * listener.
     */
    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Changed only through setRepeatMode once onViewCreated has set the initial value, so the
     * button highlight and the wheels follow it.
     */
    private var repeatMode: RepeatMode = RepeatMode.None
        private set

    /**
     * Each value is -1 when its wheel has no choice; commitSelection leaves the matching calendar
     * field untouched for -1.
     */
    private var selectedYear = -1
    private var selectedMonth = -1
    private var selectedDay = -1
    private var selectedWeekDay = -1

    /**
     * Makes the status and navigation bars transparent with dark icons, with the layout fitting
     * system windows.
     */
    private fun setupStatusBar() {
        ImmersionBar.with(this)
            .statusBarColorInt(Color.TRANSPARENT)
            .statusBarDarkFont(true)
            .navigationBarColorInt(Color.TRANSPARENT)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(false)
            .init()
    }

    private fun setupViews() {
        this.setupStatusBar()
        val binding = this.binding
        // The spacer view takes the navigation bar's height so the buttons sit above it.
        val bottomNavigationHeight = ImmersionBar.getNavigationBarHeight(requireActivity())
        binding.navigationBarView.setHeight(bottomNavigationHeight)
        binding.tvCancel.setOnClickListener(DebouncedClickListener {
            this.dismissAllowingStateLoss()
        })
        // The selection is committed before dismissal, so the listener receives the updated
        // calendar.
        binding.tvConfirm.setOnClickListener(DebouncedClickListener {
            this.commitSelection()
            this.dismissAllowingStateLoss()
        })
        // Clicking the mode that is already active does nothing, because setRepeatMode returns
        // early when not forced.
        binding.tvNone.setOnClickListener(DebouncedClickListener {
            this.setRepeatMode(RepeatMode.None)
        })
        binding.tvYear.setOnClickListener(DebouncedClickListener {
            this.setRepeatMode(RepeatMode.Year)
        })
        binding.tvMonth.setOnClickListener(DebouncedClickListener {
            this.setRepeatMode(RepeatMode.Month)
        })
        binding.tvWeek.setOnClickListener(DebouncedClickListener {
            this.setRepeatMode(RepeatMode.Week)
        })
        // The year is only shown in None mode, and there it changes the day count of February, so
        // the day wheel is rebuilt from the chosen year and month.
        binding.yearWheelView.setOnItemSelectedListener { _, data, _ ->
            if (data is YearItem) {
                this.selectedYear = data.year
                val selectedMonth = binding.monthWheelView.selectedItemData
                if (this.repeatMode == RepeatMode.None && selectedMonth is MonthItem) {
                    this.updateDayWheel(data.year, selectedMonth.month)
                }
            }
        }
        // In None mode the day count follows the year wheel, while in Year mode it follows the
        // current year, so February's length matches this year. Month and Week modes leave the
        // month wheel empty, so nothing happens there.
        binding.monthWheelView.setOnItemSelectedListener { _, data, _ ->
            if (data is MonthItem) {
                this.selectedMonth = data.month
                when (this.repeatMode) {
                    RepeatMode.None -> {
                        val selectedYear = binding.yearWheelView.selectedItemData
                        if (selectedYear is YearItem) {
                            this.updateDayWheel(selectedYear.year, data.month)
                        }
                    }
                    RepeatMode.Year -> {
                        this.updateDayWheel(Calendar.getInstance().get(Calendar.YEAR), data.month)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
        binding.dayWheelView.setOnItemSelectedListener { _, data, _ ->
            if (data is DayItem) {
                this.selectedDay = data.day
            }
        }
        binding.weekWheelView.setOnItemSelectedListener { _, data, _ ->
            if (data is DayOfWeekItem) {
                this.selectedWeekDay = data.dayOfWeek
            }
        }
        // force is needed because repeatMode already equals the initial mode, and without it the
        // wheels would stay empty.
        this.setRepeatMode(this.repeatMode, true)
    }

    /**
     * Builds the result from the selected* fields for the active mode, changing the calendar in
     * place. When the listener is null, the calendar still changes but nobody is told.
     */
    private fun commitSelection() {
        when (this.repeatMode) {
            RepeatMode.None -> {
                if (this.selectedYear != -1) {
                    this.calendar.set(Calendar.YEAR, this.selectedYear)
                }
                if (this.selectedMonth != -1) {
                    this.calendar.set(Calendar.MONTH, this.selectedMonth)
                }
                if (this.selectedDay != -1) {
                    this.calendar.set(Calendar.DAY_OF_MONTH, this.selectedDay)
                }
                this.listener?.invoke(RepeatMode.None, this.calendar)
            }
            // Year mode pins the year to the current one and keeps only the chosen month and day.
            RepeatMode.Year -> {
                run {
                    val now = Calendar.getInstance()
                    this.calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
                }
                if (this.selectedMonth != -1) {
                    this.calendar.set(Calendar.MONTH, this.selectedMonth)
                }
                if (this.selectedDay != -1) {
                    this.calendar.set(Calendar.DAY_OF_MONTH, this.selectedDay)
                }
                this.listener?.invoke(RepeatMode.Year, this.calendar)
            }
            // Month mode yields the chosen day of January of the current year. The day wheel here
            // offers 1 to 31, which January always holds.
            RepeatMode.Month -> {
                run {
                    val now = Calendar.getInstance()
                    this.calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
                }
                this.calendar.set(Calendar.MONTH, 0)
                if (this.selectedDay != -1) {
                    this.calendar.set(Calendar.DAY_OF_MONTH, this.selectedDay)
                }
                this.listener?.invoke(RepeatMode.Month, this.calendar)
            }
            RepeatMode.Week -> {
                // Monday-first index (1..7) of the current and the selected day of week
                var offset = this.calendar.get(Calendar.DAY_OF_WEEK) - 1
                // Sunday (1) becomes 7, so the week runs Monday to Sunday. For example, a Sunday
                // date (offset 7) with Monday picked (offset 1) moves back 6 days.
                if (offset == 0) {
                    offset = 7
                }
                if (this.selectedWeekDay != -1) {
                    var selectedOffset = this.selectedWeekDay - 1
                    if (selectedOffset == 0) {
                        selectedOffset = 7
                    }
                    // The move is computed on a Monday-first scale, so the result stays within a
                    // Monday-to-Sunday week. For example, a Wednesday (4, offset 3) with Friday
                    // picked (6, offset 5) moves the date forward by 5 - 3 = 2 days.
                    this.calendar.add(
                        Calendar.DAY_OF_MONTH,
                        selectedOffset - offset
                    )
                }
                this.listener?.invoke(RepeatMode.Week, this.calendar)
            }
        }
    }

    /**
     * For each mode this shows the needed wheels and empties the hidden ones. It fills the visible
     * wheels with the item closest to the calendar's value, then reads the selections back from
     * the wheels and resets the fields of hidden wheels to -1.
     */
    private fun populateWheels(mode: RepeatMode) {
        when (mode) {
            RepeatMode.None -> {
                this.binding.yearWheelView.visibility = View.VISIBLE
                this.binding.monthWheelView.visibility = View.VISIBLE
                this.binding.dayWheelView.visibility = View.VISIBLE
                // The day wheel shares its row with other wheels here, but in Month mode it is
                // alone and fills the width.
                this.binding.dayWheelView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.binding.weekWheelView.visibility = View.GONE

                val yearItems = this.createYearItems()
                // The year list covers the current year plus or minus 100, so the calendar's year
                // is only found inside that range.
                val targetYearPosition =
                    yearItems.indexOfFirst { it.year == this.calendar.get(Calendar.YEAR) }
                this.binding.yearWheelView.setData(yearItems)
                this.binding.yearWheelView.setCurrentItem(targetYearPosition, false)

                val monthItems = this.createMonthItems()
                val targetMonthPosition =
                    monthItems.indexOfFirst { it.month == this.calendar.get(Calendar.MONTH) }
                this.binding.monthWheelView.setData(monthItems)
                this.binding.monthWheelView.setCurrentItem(targetMonthPosition, false)

                this.binding.weekWheelView.setData(emptyList())

                // In None mode the day wheel is not filled here, only by updateDayWheel, so
                // selectedDay reads whatever that wheel currently holds.
                this.selectedYear = (this.binding.yearWheelView.selectedItemData as? YearItem)?.year ?: -1
                this.selectedMonth = (this.binding.monthWheelView.selectedItemData as? MonthItem)?.month ?: -1
                this.selectedDay = (this.binding.dayWheelView.selectedItemData as? DayItem)?.day ?: -1
                this.selectedWeekDay = -1
            }
            RepeatMode.Year -> {
                this.binding.yearWheelView.visibility = View.GONE
                this.binding.monthWheelView.visibility = View.VISIBLE
                this.binding.dayWheelView.visibility = View.VISIBLE
                this.binding.dayWheelView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                this.binding.weekWheelView.visibility = View.GONE

                // The day wheel is not filled in this branch either; its items come from
                // updateDayWheel, which the month listener calls in Year mode.
                this.binding.yearWheelView.setData(emptyList())

                val monthItems = this.createMonthItems()
                val targetMonthPosition = monthItems.indexOfFirst {
                    it.month == this.calendar.get(
                        Calendar.MONTH
                    )
                }
                this.binding.monthWheelView.setData(monthItems)
                this.binding.monthWheelView.setCurrentItem(targetMonthPosition, false)

                this.binding.weekWheelView.setData(emptyList())

                this.selectedMonth = (this.binding.monthWheelView.selectedItemData as? MonthItem)?.month ?: -1

                this.selectedDay = (this.binding.dayWheelView.selectedItemData as? DayItem)?.day ?: -1

                this.selectedYear = -1
                this.selectedWeekDay = -1
            }
            RepeatMode.Month -> {
                this.binding.yearWheelView.visibility = View.GONE
                this.binding.monthWheelView.visibility = View.GONE
                this.binding.dayWheelView.visibility = View.VISIBLE
                this.binding.dayWheelView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                this.binding.weekWheelView.visibility = View.GONE

                this.binding.yearWheelView.setData(emptyList())
                this.binding.monthWheelView.setData(emptyList())

                // With no calendar given, the list always has 31 days, whatever the month.
                val dayItems = this.createDayItems()
                val targetDayPosition = dayItems.indexOfFirst { it.day == this.calendar.get(Calendar.DATE) }
                this.binding.dayWheelView.setData(dayItems)
                this.binding.dayWheelView.setCurrentItem(targetDayPosition, false)

                this.binding.weekWheelView.setData(emptyList())

                this.selectedDay = (this.binding.dayWheelView.selectedItemData as? DayItem)?.day ?: -1

                this.selectedYear = -1
                this.selectedMonth = -1
                this.selectedWeekDay = -1
            }
            RepeatMode.Week -> {
                this.binding.yearWheelView.visibility = View.GONE
                this.binding.monthWheelView.visibility = View.GONE
                this.binding.dayWheelView.visibility = View.GONE
                this.binding.weekWheelView.visibility = View.VISIBLE

                this.binding.yearWheelView.setData(emptyList())
                this.binding.monthWheelView.setData(emptyList())
                this.binding.dayWheelView.setData(emptyList())

                // The week items start at SUNDAY (1), so a calendar on a Sunday lands on index 0.
                val weekItems = this.createWeekItems()
                val targetPosition = weekItems.indexOfFirst {
                    it.dayOfWeek == this.calendar.get(
                        Calendar.DAY_OF_WEEK
                    )
                }
                this.binding.weekWheelView.setData(weekItems)
                this.binding.weekWheelView.setCurrentItem(targetPosition, false)

                this.selectedWeekDay = (this.binding.weekWheelView.selectedItemData as? DayOfWeekItem)?.dayOfWeek
                    ?: -1

                this.selectedYear = -1
                this.selectedMonth = -1
                this.selectedDay = -1
            }
        }
    }

    /**
     * Fills the day wheel with the real length of the given month. It keeps the user's selected
     * day if the new month has it, otherwise the calendar's day, otherwise day 1. For example,
     * with 31 selected and April chosen, 31 is missing, so position 0 is used.
     */
    private fun updateDayWheel(year: Int, month: Int) {
        val binding = this.binding
        val cal = Calendar.getInstance()
        // Start on the first day so that a shorter month does not roll over into the next one
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        val items = this.createDayItems(cal)
        // indexOfFirst returns -1 when the wanted day is past the month's end.
        var targetDayPosition = items.indexOfFirst { it.day == if (this.selectedDay != -1) this.selectedDay else this.calendar.get(Calendar.DATE) }
        if (targetDayPosition == -1) {
            targetDayPosition = 0
        }
        binding.dayWheelView.setData(items)
        binding.dayWheelView.setCurrentItem(targetDayPosition, false)
    }

    /**
     * Clears the selected state of every child of the repeat row, marks the button for the mode,
     * and rebuilds the wheels. All of this is skipped when the mode has not changed and force is
     * false.
     */
    private fun setRepeatMode(mode: RepeatMode, force: Boolean = false) {
        if (this.repeatMode != mode || force) {
            this.repeatMode = mode
            this.binding.llRepeatLayout.children.forEach { it.isSelected = false }
            when (mode) {
                RepeatMode.None -> this.binding.tvNone.isSelected = true
                RepeatMode.Year -> this.binding.tvYear.isSelected = true
                RepeatMode.Month -> this.binding.tvMonth.isSelected = true
                RepeatMode.Week -> this.binding.tvWeek.isSelected = true
            }
            this.populateWheels(mode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = LayoutEditDateDialogFragmentBinding.inflate(
            inflater, container, false
        )
        return this.binding.root
    }

    /**
     * The arguments are read before setupViews, because populateWheels positions the wheels from
     * calendar and repeatMode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.calendar = (this.arguments?.getSerializable("time") as? Calendar)
            ?: Calendar.getInstance()
        this.repeatMode = (this.arguments?.getSerializable("repeatMode") as? RepeatMode)
            ?: RepeatMode.None
        this.setupViews()
    }

    /**
     * With a calendar, the count comes from its month's actual maximum: a February in a non-leap
     * year gives 28 items, in a leap year 29.
     */
    private fun createDayItems(calendar: Calendar? = null): List<DayItem> =
        (1..(calendar?.getActualMaximum(Calendar.DAY_OF_MONTH) ?: 31)).map {
            DayItem(it)
        }

    /**
     * 1 to 7 matches Calendar.SUNDAY through Calendar.SATURDAY, which DayOfWeekItem's label
     * expects.
     */
    private fun createWeekItems(): List<DayOfWeekItem> =
        (1..7).map {
            DayOfWeekItem(it)
        }

    /**
     * The zero-based values match Calendar.MONTH, so they can be written back with calendar.set
     * unchanged.
     */
    private fun createMonthItems(): List<MonthItem> =
        (0..11).map {
            MonthItem(it)
        }

    /**
     * Builds 201 entries in ascending order, with the current year at index 100 and 100 years on
     * each side.
     */
    private fun createYearItems(): List<YearItem> {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val items: MutableList<YearItem> = mutableListOf()
        (-100..-1).forEach {
            items.add(YearItem(currentYear + it))
        }
        items.add(YearItem(currentYear))
        (1..100).forEach {
            items.add(YearItem(currentYear + it))
        }
        return items
    }
}
