/*
 * Notification sounds by name: the default one or the Christmas one.
 */
package app.notification

enum class Ringtone(val value: String) {
    Default("default"),
    Christmas("christmas"),
}
