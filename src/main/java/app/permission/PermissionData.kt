/*
 * Holds one permission entry; grant and switchOn default to false, itemType to 0.
 */
package app.permission

data class PermissionData(
    val type: PermissionType,
    val icon: Int,
    val title: Int,
    val desc: Int,
    val grant: Boolean = false,
    val switchOn: Boolean = false,
    val itemType: Int = 0
)
