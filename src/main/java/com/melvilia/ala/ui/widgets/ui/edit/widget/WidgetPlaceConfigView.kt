/*
 * Configures place sharing for a widget, using a horizontal list of places and two switches: one
 * shares the user's primary locations and one turns on friend distance reminders. setData stores
 * the config and fills the list and switches. In edit mode the reminder switch can only be on when
 * friendsShareLocation is true; otherwise it is forced off. Switch changes are reported through
 * onCheckedChanged with both current values. setCurrentDefaultConfigWidget copies the stored
 * config, not the switch states, into a widget's distanceReminder. Adding a place or tapping the
 * settings row routes to "/app/editPlace" with the config as JSON. Set isEditMode before setData,
 * because setData and the reminder listener both read it.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.ResourceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutWidgetPlaceViewBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceConfigInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo
import com.melvilia.ala.ui.widgets.model.WidgetPlaceReminderInfo
import com.melvilia.ala.ui.widgets.ui.edit.adapter.WidgetPlaceConfigViewAdapter
import app.common2.toJson

class WidgetPlaceConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutWidgetPlaceViewBinding
    private var config: WidgetPlaceConfigInfo? = null
    fun addPlaceItem(data: WidgetPlaceInfo) {
        // adapter is created in init, so this only does nothing if it is later set to null.
        adapter?.addPlace(data)
    }

    private var adapter: WidgetPlaceConfigViewAdapter? = null
    var isEditMode: Boolean = false
    var onCheckedChanged: ((shareMyPrimaryLocations: Boolean, reminderFriendsLocation: Boolean) -> Unit)? =
        null

    private fun showNoShareDialog() {
        SystemDialogFragment.show(
            (context as FragmentActivity).supportFragmentManager, message = ResourceUtils.getString(
                R.string.text_tip_no_use_share
            ), confirmText = ResourceUtils.getString(R.string.text_submit)
        )
    }

    /**
     * The result comes from config alone. For example, in edit mode with reminderFriendsLocation
     * true but friendsShareLocation false, the reminder is written as false. A null config gives
     * (false, false).
     */
    fun setCurrentDefaultConfigWidget(defaultConfigWidget: BaseWidgetInfo) {
        var reminder = config?.distanceReminder?.reminderFriendsLocation == true
        if (isEditMode && config?.distanceReminder?.friendsShareLocation != true) {
            reminder = false
        }
        defaultConfigWidget.distanceReminder = WidgetPlaceReminderInfo(
            config?.distanceReminder?.shareMyPrimaryLocations == true,
            reminder
        )
    }

    fun setData(data: WidgetPlaceConfigInfo) {
        this.config = data
        // A null primaryLocations leaves the list as it was.
        data.primaryLocations?.let {
            adapter?.setPlaces(it)
        }
        binding.switchSharePlace.isChecked = config?.distanceReminder?.shareMyPrimaryLocations == true
        if (isEditMode) {
            // Changing isChecked here fires the listeners set in init when the value changes, so
            // setData itself may call onCheckedChanged.
            binding.switchNotice.isChecked = false
            if (config?.distanceReminder?.friendsShareLocation == true) {
                binding.switchNotice.isChecked =
                    config?.distanceReminder?.reminderFriendsLocation == true
            }
        } else {
            binding.switchNotice.isChecked = config?.distanceReminder?.reminderFriendsLocation == true
        }
        // The tip shows whenever friends do not share their location, in either mode.
        binding.tvTip.visibility = if (config?.distanceReminder?.friendsShareLocation == true) GONE else VISIBLE
    }

    fun setIsInvitedFriend(isInvitedFriend: Boolean) {
        adapter?.invitable = isInvitedFriend
    }

    init {
        binding = LayoutWidgetPlaceViewBinding.inflate(getInflater(), this)
        orientation = VERTICAL
        adapter = WidgetPlaceConfigViewAdapter()
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        binding.recyclerView.adapter = adapter
        binding.switchSharePlace.setOnCheckedChangeListener { _, isChecked ->
            val shareMyPrimaryLocations = isChecked
            val reminderFriendsLocation = binding.switchNotice.isChecked
            onCheckedChanged?.invoke(shareMyPrimaryLocations, reminderFriendsLocation)
        }
        binding.switchNotice.setOnCheckedChangeListener { _, isChecked ->
            if (isEditMode) {
                // In edit mode, turning the switch on while friends do not share shows a notice
                // and resets the switch. That reset re-enters this listener with isChecked false,
                // which does nothing. Turning it off in that state is not reported.
                if (config?.distanceReminder?.friendsShareLocation?.equals(true) == true) {
                    onCheckedChanged?.invoke(binding.switchSharePlace.isChecked, isChecked)
                } else if (isChecked) {
                    showNoShareDialog()
                    binding.switchNotice.isChecked = false
                }
            } else {
                onCheckedChanged?.invoke(binding.switchSharePlace.isChecked, isChecked)
            }
        }
        // The add button and the settings row go to the same route. A null config passes a null
        // extra.
        adapter?.onAddClick = {
            ARouter.getInstance().build("/app/editPlace")
                .withString("widgetPlaceConfigInfo", config?.let { toJson(it) })
                .navigation(context)
        }
        binding.rlSetting.setOnClickListener {
            ARouter.getInstance().build("/app/editPlace")
                .withString("widgetPlaceConfigInfo",
                    config?.let { toJson(it) }).navigation(context)
        }
        // The same notice text as the dialog, with a leading asterisk.
        binding.tvTip.text = "*" + ResourceUtils.getString(R.string.text_tip_no_use_share)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPlaceData(primaryLocations: List<WidgetPlaceInfo>) {
        // The list is written into config too, so a later navigation sends the updated places in
        // the JSON.
        config?.primaryLocations = primaryLocations
        adapter?.setPlaces(primaryLocations)
    }
}
