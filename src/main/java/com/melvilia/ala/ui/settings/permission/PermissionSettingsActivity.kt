/*
 * Shows a settings screen that lists notification, album, overlay, location and
 * activity-recognition permissions, plus a widget foreground-service switch on whitelisted
 * versions. refreshPermissionList rebuilds every row from live permission checks and pushes the
 * rows into the PermissionAdapter. It runs at creation, in onRestart and from the granted
 * callbacks of requestPermission. Tapping an ungranted row goes through onItemClick to
 * requestPermission, while the switch row writes AppPrefs directly.
 */
package com.melvilia.ala.ui.settings.permission

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.permission.PermissionLite
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivitySetPermissionBinding
import com.melvilia.ala.ui.distance.DistanceHelper
import com.melvilia.ala.ui.widgets.AppWidgetCoreService
import com.belrovio.core.rcv.LinearItemDecoration
import app.config.AppViewModel
import app.fitness.HealthHelper
import kotlinx.coroutines.launch
import app.player.MediaType
import app.permission.PermissionData
import app.permission.PermissionType
import i1.AppPrefs
import app.push.PushHelper

class PermissionSettingsActivity : AbsBaseActivity() {
    /**
     * The binding is lazy, so getBarConfig and onCreate share one inflated instance, whichever of
     * them touches it first.
     */
    private val binding by lazy { ActivitySetPermissionBinding.inflate(layoutInflater) }

    private val adapter = PermissionAdapter()

    /////////////////////////////////// Base Override /////////////////////////////////////////////
    override fun getBarConfig() = FragmentUiConfig(
        statusBarColor = 0,
        statusBarStyle = FragmentUiConfig.Style.Light,
        fitsSystemWindows = false,
        titleBarView = binding.backConstraint
    )

    /////////////////////////////////// Lifecycle /////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onRestart() {
        super.onRestart()
        // Grants can change elsewhere without any callback reaching this screen, for example in
        // system settings, so the list is recomputed on every restart.
        refreshPermissionList()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, in addition to the call made after a notification grant in
        // requestPermission.
        PushHelper.fetchFcmTokenWithCallback()
    }

    /////////////////////////////////// Init Views ////////////////////////////////////////////////
    private fun initViews() {
        binding.backFrame.setOnDebouncedClickListener { finish() }

        // 设置点击回调
        adapter.onItemClick = { item ->
            requestPermission(item)
        }

        // 设置开关回调（用于桌面 Widget 权限）
        adapter.onSwitchChanged = { item, isChecked ->
            when (item.type) {
                // Only WidgetFGS reacts to the switch. The choice is saved to AppPrefs, and
                // turning it off also stops AppWidgetCoreService, while turning it on starts
                // nothing here. Every other type falls through to the empty branch.
                PermissionType.WidgetFGS -> {
                    AppPrefs.isWidgetFgsEnabled = isChecked
                    if (!isChecked) AppWidgetCoreService.stopService(this)
                }
                else -> {}
            }
        }

        binding.permissionRecycler.apply {
            layoutManager = LinearLayoutManager(this@PermissionSettingsActivity)
            // The bottom spacing is 16 passed through intDpToPxFloat, then truncated to Int by
            // toInt().
            addItemDecoration(LinearItemDecoration(bottom = 16.intDpToPxFloat().toInt()))
            adapter = this@PermissionSettingsActivity.adapter
        }

        refreshPermissionList()
    }

    /////////////////////////////////// Logic /////////////////////////////////////////////////////

    /**
     * 根据类型请求对应权限
     */
    private fun requestPermission(item: PermissionData) {
        // Each branch refreshes the list only on success. The denial handlers are empty, so a
        // refused row keeps showing as ungranted until the next refresh. Types without a branch,
        // such as WidgetFGS, do nothing.
        when (item.type) {
            PermissionType.Notification -> {
                PermissionLite.requestNotificationsPermission(this,
                    onGranted = {
                        refreshPermissionList()
                        PushHelper.fetchFcmTokenWithCallback()
                    },
                    onDenied = {})
            }
            PermissionType.Album -> {
                PermissionLite.requestMediaPermission(
                    this,
                    MediaType.Image,
                    onGranted = { refreshPermissionList() },
                    onDenied = {}
                )
            }
            PermissionType.Floating -> {
                lifecycleScope.launch {
                    // requestFloatWindowPermissionAwait suspends, so it runs inside
                    // lifecycleScope, and the list refreshes only when it returns true.
                    if (PermissionLite.requestFloatWindowPermissionAwait(this@PermissionSettingsActivity)) {
                        refreshPermissionList()
                    }
                }
            }
            PermissionType.Location -> {
                lifecycleScope.launch {
                    // Fine and coarse location are requested together, with the rationale step
                    // turned off.
                    PermissionLite.forActivity(this@PermissionSettingsActivity)
                        .withPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        .withOnGranted { refreshPermissionList() }
                        .withOnDenied { _ -> }
                        .withShowRationale(false)
                        .request()
                }
            }
            PermissionType.Health -> {
                lifecycleScope.launch {
                    // Below Android 10 (Q) nothing is requested, so tapping the row has no effect.
                    // On Q and later, the request is made only when ACTIVITY_RECOGNITION is not
                    // already held.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val hasPermission = PermissionLite.hasAllPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))
                        if (!hasPermission) {
                            PermissionLite.forActivity(this@PermissionSettingsActivity)
                                .withPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))
                                .withOnGranted { refreshPermissionList() }
                                .withOnDenied { _ -> }
                                .withShowRationale(false)
                                .request()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * 刷新授权列表
     */
    private fun refreshPermissionList() {
        // The results of these five checks become the grant flags of the rows built below.
        val isNotificationEnable = PermissionLite.areNotificationsEnabled2(this)
        val isPhotoPermissionEnable = PermissionLite.hasMediaPermission(MediaType.Image)
        val isFloatingEnable = PermissionLite.canDrawOverlays(this)
        val isLocationEnable = DistanceHelper.hasLocationPermission()
        val isHealthEnable = HealthHelper.hasActivityPermission()

        val list = mutableListOf<PermissionData>()

        // Rows are added in a fixed order: Notification, Album, Floating, Location, Health, then
        // the optional widget row. That gives 5 rows, or 6 when the version is whitelisted. None
        // of these five rows set itemType, so their view type comes from PermissionData's default.
        list.add(
            PermissionData(
                type = PermissionType.Notification,
                icon = R.drawable.icon_notice,
                title = R.string.text_notification,
                desc = R.string.text_notification_desc,
                grant = isNotificationEnable
            )
        )

        list.add(
            PermissionData(
                type = PermissionType.Album,
                icon = R.drawable.icon_album,
                title = R.string.text_album,
                desc = R.string.text_album_desc,
                grant = isPhotoPermissionEnable
            )
        )

        list.add(
            PermissionData(
                type = PermissionType.Floating,
                icon = R.drawable.icon_floating,
                title = R.string.text_floating,
                desc = R.string.text_floating_desc,
                grant = isFloatingEnable
            )
        )

        list.add(
            PermissionData(
                type = PermissionType.Location,
                icon = R.drawable.icon_location,
                title = R.string.text_location,
                desc = R.string.text_location_desc,
                grant = isLocationEnable
            )
        )

        list.add(
            PermissionData(
                type = PermissionType.Health,
                icon = R.drawable.icon_health,
                title = R.string.text_health,
                desc = R.string.text_health_desc,
                grant = isHealthEnable
            )
        )
        addWidgetItem(list)

        // The shared adapter list is cleared and refilled in place. notifyDataSetChanged then
        // rebinds every row, because no per-item diff is computed.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /////////////////////////////////// Widget ////////////////////////////////////////////////////
    private fun addWidgetItem(list: MutableList<PermissionData>) {
        // The widget row appears only when AppViewModel.isVersionWhitelisted() returns true.
        // Otherwise the list stays at five entries.
        if (!AppViewModel.isVersionWhitelisted()) return
        // itemType = 1 makes the adapter inflate the switch layout. switchOn mirrors the stored
        // AppPrefs flag rather than a permission check.
        list.add(
            PermissionData(
                type = PermissionType.WidgetFGS,
                icon = R.drawable.icon_widget_fgs,
                title = R.string.text_widget_fgs,
                desc = R.string.text_widget_fgs_desc,
                switchOn = AppPrefs.isWidgetFgsEnabled,
                itemType = 1
            )
        )
    }

}
