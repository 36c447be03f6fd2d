/*
 * Animation kinds, each paired with the string it is sent as.
 */
package enums

enum class AnimationKind(val value: String) {
    Default("default"),
    Sad("sad"),
    RemindNotification("remindNotification"),
}
