/*
 * Widget sizes, each with a string value and a code from 1 to 3.
 */
package model

enum class WidgetSize(val value: String, val code: Int) {
    Small("small", 1),
    Medium("medium", 2),
    Large("large", 3),
}
