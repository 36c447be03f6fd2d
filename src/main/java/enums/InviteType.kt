/*
 * Invite kinds; both constants use the same string for both fields.
 */
package enums

/**
 * value goes into the invite link; scene is the statistics scene of the share.
 */
enum class InviteType(val value: String, val scene: String) {
    Widget("widget", "widget"),
    Friends("friends", "friends"),
}
