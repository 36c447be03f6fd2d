/*
 * Task states, done or pending, each paired with its string.
 */
package enums

enum class TaskStatus(val value: String) {
    Done("done"),
    Pending("pending"),
}
