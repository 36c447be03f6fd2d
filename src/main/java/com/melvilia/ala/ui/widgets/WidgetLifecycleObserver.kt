/*
 * Ties widget, step and location work to the lifecycle events of whatever owner it observes.
 * ON_START and ON_STOP both register the step listener, report steps and start location listening.
 * They differ in that ON_START launches the init job, while ON_STOP redraws the installed widgets.
 * ON_DESTROY detaches the observer, and all other events are ignored.
 */
package com.melvilia.ala.ui.widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.melvilia.ala.ui.distance.DistanceHelper
import app.fitness.HealthHelper

/**
 * 生命周期观察者，协调小组件的初始化、同步和刷新时机
 *
 * - **onCreate**：刷新所有已安装小组件的 UI
 * - **onStart**：启动初始化任务 → 注册步数监听并上报步数 → 开始距离定位监听
 * - **onStop**：刷新所有已安装小组件的 UI → 注册步数监听并上报步数 → 开始距离定位监听
 * - **onDestroy**：移除观察者
 */
class WidgetLifecycleObserver : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // 创建时刷新所有已安装小组件
                WidgetManager.refreshAllInstalledWidgets()
            }

            Lifecycle.Event.ON_START -> {
                // On start, the init job is launched before step registration and location
                // listening.
                WidgetManager.startInitJob()
                HealthHelper.registerStepListener()
                HealthHelper.reportSteps()
                DistanceHelper.startLocationListening(WidgetManager.appContext)
            }

            Lifecycle.Event.ON_STOP -> {
                WidgetManager.refreshAllInstalledWidgets()
                HealthHelper.registerStepListener()
                HealthHelper.reportSteps()
                DistanceHelper.startLocationListening(WidgetManager.appContext)
            }

            Lifecycle.Event.ON_DESTROY -> {
                // The observer removes itself only from the lifecycle passed in as source, so if
                // the same instance observes several owners, it stays attached to the others.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
