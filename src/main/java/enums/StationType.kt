/*
 * Station kinds; only Room is defined, paired with its string.
 */
package enums

enum class StationType(val value: String) {
    Room("room"),
}
