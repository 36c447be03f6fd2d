/*
 * A foreground service that shows a low-importance ongoing notification and, while the app process
 * is in the background, repeatedly asks WidgetManager to refresh every installed widget. Callers
 * use the companion's startService and stopService. onCreate registers a process-lifecycle
 * observer and enters the foreground. That observer then starts the refresh loop on ON_STOP and
 * cancels it on ON_START. onDestroy undoes both the registration and any running loop.
 */
package com.melvilia.ala.ui.widgets

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.PendingIntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.garnera.base.utils.ext.cancelIfActive
import com.melvilia.ala.scheme.SchemeActivity
import app.base.AppConfig
import app.imageloader.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import app.common2.ResourceUtils
import app.scheme.DeepLinkPage
import app.threading.runOnMainThread

/**
 * Widget 核心服务
 */
class AppWidgetCoreService : Service() {

    companion object {
        const val TAG = "tag_widget_service"

        const val NOTIFICATION_ID = 10001

        /**
         * A getter rather than a stored value, so it is read again on every loop pass: 60,000 ms
         * (one minute) in debug builds, 30 × 60,000 = 1,800,000 ms (thirty minutes) otherwise.
         */
        private val refreshInterval: Long
            get() = if (AppConfig.isDebug) 60_000L else 30 * 60_000L

        /**
         * The channel id comes from a string resource and must match between channel creation and
         * the notification builder, or the notification would target a missing channel.
         */
        private fun getChannelId(): String {
            return ResourceUtils.getString(com.melvilia.ala.R.string.text_widget_core_service_channel_id)
        }

        private fun getChannelName(): String {
            return ResourceUtils.getString(com.melvilia.ala.R.string.text_widget_core_service_channel_name)
        }

        fun startService(context: Context) {
            // startService can throw, for example when the platform refuses to start a service
            // while the app is in the background, so failure is only logged and the caller
            // continues.
            try {
                val intent = Intent(context, AppWidgetCoreService::class.java)
                context.startService(intent)
                Logger.info(TAG, "AppWidgetCoreService start success")
            } catch (e: Exception) {
                Logger.warn(TAG, "AppWidgetCoreService start fail", e)
            }
        }

        fun stopService(context: Context) {
            try {
                context.stopService(Intent(context, AppWidgetCoreService::class.java))
            } catch (e: Exception) {
                Logger.warn(TAG, "AppWidgetCoreService stop fail", e)
            }
        }
    }

    // Refreshing runs only while the app process is in the background
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> cancelRefreshWidgetsTask()

                Lifecycle.Event.ON_STOP -> startRefreshWidgetsTask()

                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)

                else -> {}
            }
        }
    }

    /**
     * The currently running refresh loop, or null when none runs; there is at most one at a time
     * because starting always cancels the previous one first.
     */
    private var refreshJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        Logger.info(TAG, "AppWidgetCoreService onCreate")

        // Removing before adding keeps the observer registered once. A new observer is only
        // brought up to the current state, so if the process is already in the background no
        // ON_STOP arrives and refreshing waits for the next move to the background.
        ProcessLifecycleOwner.get().lifecycle.run {
            removeObserver(lifecycleObserver)
            addObserver(lifecycleObserver)
        }

        // The channel is created before startForeground, because the notification posted there
        // refers to this channel id.
        NotificationManagerCompat.from(this).run {
            val channel = NotificationChannelCompat.Builder(getChannelId(), NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(getChannelName())
                    .setSound(null, null)
                    .setVibrationEnabled(false)
                    .setLightsEnabled(false)
                    .build()
            createNotificationChannel(channel)
        }

        startForeground(NOTIFICATION_ID, buildForegroundNotification())
    }

    override fun onDestroy() {
        Logger.info(TAG, "AppWidgetCoreService onDestroy")

        // The loop runs in AppScope rather than in a scope owned by this service, so it must be
        // cancelled here or it would outlive the service.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        cancelRefreshWidgetsTask()

        stopForeground(STOP_FOREGROUND_REMOVE)

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.error(TAG, "AppWidgetCoreService onStartCommand")
        return START_REDELIVER_INTENT or START_STICKY
    }

    private fun buildForegroundNotification(): Notification {
        val scheme = DeepLinkPage.Discovery.path

        val intent = Intent(this, SchemeActivity::class.java)
        intent.data = Uri.Builder().scheme("ala").authority("com.melvilia.ala").path(scheme).build()
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent; the last argument
        // requests an immutable one.
        val pending = PendingIntentCompat.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, false)

        return NotificationCompat.Builder(this, getChannelId()).apply {
            setContentIntent(pending)
            setContentTitle(ResourceUtils.getString(com.melvilia.ala.R.string.text_widget_core_service_title))
            setContentText(ResourceUtils.getString(com.melvilia.ala.R.string.text_widget_core_service_text))
            setSmallIcon(com.garnera.res.R.drawable.icon_notification_logo)
            setColor(ResourceUtils.getColor(com.garnera.res.R.color.c_3378F5))
            setPriority(NotificationCompat.PRIORITY_LOW)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setDefaults(Notification.DEFAULT_ALL)
            setOngoing(true)
            setSilent(true)
            setAutoCancel(false)
        }.build()
    }

    private fun cancelRefreshWidgetsTask() {
        Logger.info(TAG, "cancelRefreshWidgetsTask")
        // Clearing the field after cancelling lets startRefreshWidgetsTask relaunch cleanly; when
        // nothing is running this does nothing.
        refreshJob?.run {
            cancelIfActive()
            refreshJob = null
        }
    }

    private fun startRefreshWidgetsTask() {
        cancelRefreshWidgetsTask()

        Logger.info(TAG, "startRefreshWidgetsTask")

        // Each pass waits before refreshing, so the first refresh comes one full interval after
        // the app leaves the foreground. Cancellation takes effect at delay. The refresh itself is
        // posted to the main thread, while the waiting happens on the IO dispatcher.
        refreshJob = AppScope.launch(Dispatchers.IO) {
            while (true) {
                delay(refreshInterval)
                Logger.info("tag", "startRefreshWidgetsTask run")
                runOnMainThread {
                    WidgetManager.refreshAllInstalledWidgets()
                }
            }
        }
    }

}
