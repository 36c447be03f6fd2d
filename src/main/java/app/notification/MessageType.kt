/*
 * Message delivery kinds, notification or real-time, with their string values.
 */
package app.notification

enum class MessageType(val value: String) {
    Notification("notification"),
    RTMessage("rtMessage"),
}
