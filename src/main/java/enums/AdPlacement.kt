/*
 * Ad placements, each paired with the string it stands for.
 */
package enums

enum class AdPlacement(val value: String) {
    Coin("coin"),
    Prop("prop"),
    Egg("egg"),
}
