/*
 * Shows incoming push messages as system notifications and reports their impressions, removals and
 * clicks to StatisticsCenter. init must run first: it stores the activity class used for opening
 * click links, creates the channel group, registers the delete-broadcast receiver and starts
 * observing the process lifecycle. showNotification builds a notification, assigns it an id
 * through resolveNotificationId and posts it from an IO coroutine, with a downloaded large icon
 * when one is given. onNotificationDeleted and onNotificationOpened clear a tag's entries in the
 * shared notificationIds and pendingMessages maps, so the next message with that tag gets a fresh
 * id and is not logged as replacing an earlier one.
 */
package com.belrovio.push

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.PendingIntentCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.push.misc.NotificationMessage
import com.melvilia.ala.R
import app.foundation.application
import kotlinx.coroutines.launch
import app.logging.Logger
import app.push.PushHelper
import app.common2.ResourceUtils
import app.notification.Ringtone
import app.imageloader.AppScope
import app.imageloader.loadBitmapSuspend
import app.imageloader.setQueryParameter
import kotlinx.coroutines.Dispatchers

object PushNotificationManager : LifecycleEventObserver {

    /**
     * Id of the channel group made in createChannelGroup, and also the group key that
     * showNotification sets on every notification.
     */
    const val PUSH_GROUP_ID = "push_group"
    /**
     * Action of the delete broadcast. The receiver is registered as not exported, so broadcasts
     * from other apps do not reach it.
     */
    const val DELETE_ACTION = "delete_push_notification_action"

    private val appContext: Context
        get() = application.applicationContext

    /**
     * True between the process ON_START and ON_STOP events delivered to onStateChanged.
     */
    private var appStarted = false

    private val DELETE_BROADCAST_RECEIVER = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the same "pushMessage" extra that showNotification puts on the delete intent.
            // It may be null, and onNotificationDeleted accepts that.
            val pushMessage = intent.getParcelableExtra<NotificationMessage>("pushMessage")
            when (intent.action) {
                DELETE_ACTION -> onNotificationDeleted(pushMessage)
            }
        }
    }

    private var openActivityClass: Class<*>? = null

    /**
     * Call this once before showing notifications, so dismissals reach onNotificationDeleted and
     * onNotificationOpened has an activity to open.
     */
    fun init(clazz: Class<*>) {
        openActivityClass = clazz
        createChannelGroup()
        ContextCompat.registerReceiver(
            appContext, DELETE_BROADCAST_RECEIVER,
            IntentFilter(DELETE_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun createChannelGroup() {
        val notificationManager = NotificationManagerCompat.from(appContext)
        val group = NotificationChannelGroupCompat.Builder(PUSH_GROUP_ID)
            .setName(appContext.getString(com.garnera.res.R.string.share_group_name))
            .build()
        notificationManager.createNotificationChannelGroup(group)
    }

    private fun createChannel(channelId: String, soundUri: Uri?) {
        val notificationManager = NotificationManagerCompat.from(appContext)
        // An existing channel is left unchanged, so a later call with the same id but a different
        // ringtone does not change that channel's sound.
        if (notificationManager.getNotificationChannelCompat(channelId) != null) return
        val builder = NotificationChannelCompat.Builder(
            channelId, NotificationManagerCompat.IMPORTANCE_MAX
        ).setName(channelId).setLightsEnabled(true).setVibrationEnabled(true)
        if (soundUri != null) {
            builder.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }
        notificationManager.createNotificationChannel(builder.build())
    }

    private fun getRingtoneUri(ringtone: Ringtone?): Uri {
        // Ringtone.Christmas maps to a bundled raw resource. Any other value, including null,
        // falls back to the system default notification sound.
        return when (ringtone) {
            Ringtone.Christmas -> {
                Uri.parse("android.resource://${appContext.packageName}/${R.raw.chrismas}")
            }
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    /**
     * Ids start at 1. The counter advances once for each untagged message and once for each tag
     * that has no id yet.
     */
    private var nextNotificationId = 1
    /**
     * Maps a tag to its notification id, so a later message with the same tag replaces the earlier
     * notification instead of adding a new one.
     */
    private val notificationIds = mutableMapOf<String, Int>()
    /**
     * Holds the last message posted for each tag, so that replacing it can be logged as a removal.
     */
    private val pendingMessages = mutableMapOf<String, NotificationMessage>()

    /**
     * 通知栏显示
     */
    fun showNotification(message: NotificationMessage) {
        val notificationManager = NotificationManagerCompat.from(appContext)
        if (!notificationManager.areNotificationsEnabled()) {
            Logger.warn(TAG, "showPushNotification cancel: notification disabled, message=$message")
            return
        }
        val messageTag = message.tag
        val notificationId = resolveNotificationId(message)
        Logger.info(TAG, "showPushNotification start: tag=$messageTag, id=$notificationId, message=$message")
        // A null or blank channelId falls back to PushHelper.getChannelName().
        val channelId = message.channelId?.takeIf { it.isNotBlank() } ?: PushHelper.getChannelName()
        val ringtoneUri = getRingtoneUri(message.ringtone)
        createChannel(channelId, ringtoneUri)
        val builder = NotificationCompat.Builder(appContext, channelId)
        builder.setSmallIcon(com.garnera.res.R.drawable.icon_notification_logo)
        builder.setColor(ResourceUtils.getColor(com.garnera.res.R.color.c_3378F5))
        builder.setContentTitle(message.title)
        if (message.body != null) {
            builder.setContentText(message.body)
            // Only bodyStyle "1" makes the notification expandable to show the full body text.
            if (message.bodyStyle == "1") {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
            }
        }
        // For example, "2" gives PRIORITY_MAX. Any unlisted value, including null, gives
        // PRIORITY_DEFAULT.
        builder.priority = when (message.priority) {
            "1" -> NotificationCompat.PRIORITY_HIGH
            "2" -> NotificationCompat.PRIORITY_MAX
            "-1" -> NotificationCompat.PRIORITY_LOW
            "-2" -> NotificationCompat.PRIORITY_MIN
            else -> NotificationCompat.PRIORITY_DEFAULT
        }
        // 静默推送
        if (message.silent == "1") {
            builder.setSilent(true)
        } else {
            // Non-silent messages get the default sound, vibration and lights, with the sound then
            // replaced by the resolved ringtone.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.setSound(ringtoneUri, AudioManager.STREAM_NOTIFICATION)
        }
        builder.setAutoCancel(true)
        builder.setOngoing(false)
        // set content intent
        if (message.clickAction != null) {
            // Uses notificationId as the request code, so each notification keeps its own
            // PendingIntent. Otherwise FLAG_UPDATE_CURRENT would overwrite another notification's
            // message extra.
            val intent = Intent(appContext, PushNotificationActivity::class.java)
            intent.putExtra("pushMessage", message)
            builder.setContentIntent(
                PendingIntentCompat.getActivity(
                    appContext, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT, false
                )
            )
        }
        // set delete intent
        val deleteIntent = Intent(DELETE_ACTION)
        deleteIntent.putExtra("pushMessage", message)
        builder.setDeleteIntent(
            PendingIntentCompat.getBroadcast(
                appContext,
                notificationId,
                deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
        )
        // set group
        builder.setGroup(PUSH_GROUP_ID)
        // notify
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, a missing POST_NOTIFICATIONS grant stops here. The id from
            // resolveNotificationId has already been used up by then.
            if (ContextCompat.checkSelfPermission(
                    appContext, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        if (!messageTag.isNullOrBlank()) {
            // The message is recorded as pending only once it is known that it will be posted.
            pendingMessages[messageTag] = message
        }
        // Posting happens asynchronously after showNotification returns. The impression event in
        // finally is logged whether the notification was posted with or without an image.
        AppScope.launch(Dispatchers.IO) {
            try {
                if (message.largeImageUrl.isNullOrBlank()) {
                    notificationManager.notify(messageTag, notificationId, builder.build())
                } else {
                    val drawable = loadBitmapSuspend(appContext, message.largeImageUrl!!)
                    // A null bitmap posts the notification without a large icon. A thrown
                    // exception falls to the catch block, which also posts it without one.
                    if (drawable != null) {
                        Logger.info(TAG, "large image download success: ${message.largeImageUrl}")
                        builder.setLargeIcon(drawable)
                    }
                    notificationManager.notify(messageTag, notificationId, builder.build())
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "large image download fail: ${message.largeImageUrl}")
                notificationManager.notify(messageTag, notificationId, builder.build())
            } finally {
                StatisticsCenter.logEvent(
                    "push_notification_impr",
                    mapOf("notification_id" to message.id.toString()),
                    true
                )
            }
        }
    }

    fun onNotificationDeleted(pushMessage: NotificationMessage?) {
        Logger.info(TAG, "onNotificationDeleteByUser message=$pushMessage")
        // Untagged messages have no map entries to clear. A null message logs the id string
        // "null".
        if (pushMessage?.tag != null) {
            notificationIds.remove(pushMessage.tag)
            pendingMessages.remove(pushMessage.tag)
        }
        StatisticsCenter.logEvent(
            "push_notification_remove",
            mapOf("notification_id" to pushMessage?.id.toString()),
            true
        )
    }

    fun onNotificationOpened(activity: Activity, message: NotificationMessage) {
        Logger.info(TAG, "onNotificationOpenByUser message=$message")
        if (message.tag != null) {
            notificationIds.remove(message.tag)
            pendingMessages.remove(message.tag)
        }
        // jump
        val uri = message.clickAction?.toUri()
        val openActivityClass = openActivityClass
        // Navigation happens only when clickAction is set and init has supplied an activity class.
        // The click event is logged either way.
        if (uri != null && openActivityClass != null) {
            // Adds app_open_source=notification to the link, and the explicit component sends the
            // ACTION_VIEW intent straight to the activity class passed to init.
            val intent = uri.setQueryParameter("app_open_source", "notification").let {
                Intent(Intent.ACTION_VIEW, it)
            }
            intent.component = ComponentName(
                appContext, openActivityClass
            )
            activity.startActivity(intent)
        }
        StatisticsCenter.logEvent(
            "push_notification_click",
            mapOf("notification_id" to message.id.toString()),
            true
        )
    }

    /**
     * Untagged messages get 1, then 2, and so on. For a first tag "a" with the counter at 3, the
     * method stores a→3 and returns 3. A second "a" while the first is still pending logs a
     * removal for the first message and returns 3 again, so the new notification replaces the old
     * one.
     */
    private fun resolveNotificationId(message: NotificationMessage): Int {
        return if (message.tag.isNullOrBlank()) {
            nextNotificationId++
        } else {
            val exist = notificationIds[message.tag]
            val pendingMessage = pendingMessages[message.tag]
            if (pendingMessage != null) {
                StatisticsCenter.logEvent(
                    "push_notification_remove",
                    mapOf("notification_id" to pendingMessage.id.toString()),
                    true
                )
            }
            // The post-increment yields the old counter value, which apply stores under the tag
            // before returning it.
            return exist ?: nextNotificationId++.apply {
                notificationIds[message.tag] = this
            }
        }
    }

    /*****************************************************************************
     * app启动跟踪
     *****************************************************************************/

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                appStarted = true
            }
            Lifecycle.Event.ON_STOP -> {
                appStarted = false
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Stops observing once the lifecycle reports ON_DESTROY.
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * Log tag used by every Logger call in this object.
     */
    private const val TAG = "PushHelper"
}
