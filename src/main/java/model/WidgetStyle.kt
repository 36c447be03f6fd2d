/*
 * Widget styles with string values; codes run from 0 for Common to 2.
 */
package model

enum class WidgetStyle(val value: String, val code: Int) {
    Common("common", 0),
    Left("left", 1),
    Right("right", 2),
}
