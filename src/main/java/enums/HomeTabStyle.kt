/*
 * Home tab style, with one constant paired with its string.
 */
package enums

enum class HomeTabStyle(val value: String) {
    UserWidgets("userWidgets"),
}
