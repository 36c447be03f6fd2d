/*
 * Receives Firebase Cloud Messaging callbacks. Each data message becomes a NotificationMessage
 * routed by its type, and each new registration token is passed to PushHelper. Fields are read by
 * key from the data map, and enum-valued keys are resolved by matching their value strings. The
 * whole map is also kept as JSON. Parsing runs on the worker thread the service is called on, and
 * the routing step moves to the main thread.
 */
package com.belrovio.push

import androidx.annotation.WorkerThread
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.push.misc.NotificationMessage
import json.JsonUtil
import app.logging.Logger
import app.push.NotificationMessageBus
import app.push.PushHelper
import app.notification.ActionGroup
import app.notification.MessageType
import app.notification.NotificationAction
import app.notification.Ringtone
import app.threading.runOnMainThread

class PushFirebaseMessagingService: FirebaseMessagingService() {
    /**
     * Linear search over NotificationAction by value. A missing or unknown string yields null
     * rather than a default.
     */
    private fun findAction(action: String?): NotificationAction? {
        for (v in NotificationAction.values()) {
            if (action == v.value) {
                return v
            }
        }
        return null
    }

    /**
     * Unlike findAction, this falls back to ActionGroup.Other when the string is absent or matches
     * no value.
     */
    private fun findActionGroup(actionGroup: String?): ActionGroup {
        for (v in ActionGroup.values()) {
            if (actionGroup == v.value) {
                return v
            }
        }
        return ActionGroup.Other
    }

    /**
     * Falls back to Ringtone.Default for a missing or unrecognised ringtone string.
     */
    private fun findRingtone(ringtone: String?): Ringtone {
        for (v in Ringtone.values()) {
            if (ringtone == v.value) {
                return v
            }
        }
        return Ringtone.Default
    }

    @WorkerThread
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only the body of the notification payload is logged, and the message itself is built
        // from the data map alone.
        Logger.info("PushHelper", "onMessageReceived senderId=${remoteMessage.senderId} from=${remoteMessage.from} to=${remoteMessage.to} data=${remoteMessage.data} notification=${remoteMessage.notification?.body}")

        val data = remoteMessage.data
        // Any type string other than the two known values leaves type null. Such a message is
        // still built, but it is then neither shown nor posted.
        val type = when (data["type"]) {
            MessageType.Notification.value -> MessageType.Notification
            MessageType.RTMessage.value -> MessageType.RTMessage
            else -> null
        }
        val id = data["id"]
        val title = data["title"]
        val body = data["body"]
        val bodyStyle = data["bodyStyle"]
        val largeImageUrl = data["largeImageUrl"]
        val tag = data["tag"]
        val channelId = data["channelId"]
        // These fields stay raw strings and are null when their key is absent. No parsing or
        // validation happens here.
        val silent = data["silent"]
        val priority = data["priority"]
        val clickAction = data["clickAction"]
        val duration = data["duration"]
        val extraArgs = data["extraArgs"]
        val scene = data["scene"]

        val action = findAction(data["action"])
        val actionGroup = findActionGroup(data["actionGroup"])
        val ringtone = findRingtone(data["ringtone"])

        // Serialising the full data map lets the receiver keep keys that are not copied into
        // fields. If serialisation fails, the error is logged and rawData becomes an empty string.
        val json = try {
            JsonUtil.moshi().adapter<Map<*, *>>(Map::class.java).toJson(data)
        } catch (e: Exception) {
            Logger.error("JsonUtil", "toJson parse failed!!!", e)
            null
        }
        val rawData = json ?: ""
        val message = NotificationMessage(
            type = type,
            id = id,
            title = title,
            body = body,
            bodyStyle = bodyStyle,
            largeImageUrl = largeImageUrl,
            tag = tag,
            channelId = channelId,
            silent = silent,
            priority = priority,
            clickAction = clickAction,
            duration = duration,
            extraArgs = extraArgs,
            scene = scene,
            action = action,
            actionGroup = actionGroup,
            ringtone = ringtone,
            rawData = rawData
        )

        // Showing the notification and posting to the bus both happen on the main thread.
        runOnMainThread {
            if (message.type == MessageType.Notification) {
                // message.id.toString() gives the text null when the id key was absent, so the
                // event is still logged.
                StatisticsCenter.logEvent("push_notification_arrived", mapOf("notification_id" to message.id.toString()), true)
                PushNotificationManager.showNotification(message)
            } else if (message.type == MessageType.RTMessage) {
                StatisticsCenter.logEvent("silent_notification_arrived", mapOf("notification_id" to message.id.toString()), true)
                NotificationMessageBus.postMessage(message)
            }
        }
    }

    @WorkerThread
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.info("PushHelper", "onNewToken token=$token")

        // Each new token, including the first one issued, is passed on here.
        PushHelper.bindFcmToken(token)
    }
}
