/*
 * Widget types; HomeScreen, the single one, has value homeScreen and code 1.
 */
package model

enum class WidgetType(val value: String, val code: Int) {
    HomeScreen("homeScreen", 1),
}
