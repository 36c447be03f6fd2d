/*
 * Permissions the app asks for, such as notifications, album and location.
 */
package app.permission

enum class PermissionType {
    Notification,
    Album,
    Floating,
    Location,
    Health,
    WidgetFGS,
}
