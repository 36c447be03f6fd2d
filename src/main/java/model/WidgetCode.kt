/*
 * Widget kinds with a string value and an integer code; NotSupported is 0.
 */
package model

enum class WidgetCode(val value: String, val code: Int) {
    Pet("pet", 1),
    Countdown("countdown", 2),
    ImgShare("imgShare", 3),
    Steps("steps", 4),
    Plant("plant", 5),
    DigitalClock("digitalClock", 6),
    Distance("distance", 7),
    State("state", 8),
    Miss("miss", 9),
    NotSupported("notSupported", 0);

    /**
     * Exact, case-sensitive match against value only, never against code.
     */
    fun matches(name: String): Boolean = value == name
}
