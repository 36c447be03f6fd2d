/*
 * Groups an action belongs to; value is its string form.
 */
package app.notification

enum class ActionGroup(val value: String) {
    Pet("pet"),
    Plant("plant"),
    Other("other"),
}
