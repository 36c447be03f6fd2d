/*
 * Repeat intervals for schedules, each paired with a string value.
 */
package enums

enum class RepeatMode(val value: String) {
    None("none"),
    Year("year"),
    Month("month"),
    Week("week"),
}
