/*
 * Day and night modes, each paired with its string value.
 */
package enums

enum class DayNightMode(val value: String) {
    Day("day"),
    Night("night"),
}
