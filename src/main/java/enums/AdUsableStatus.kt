/*
 * Ad availability states, each paired with its lowercase string value.
 */
package enums

enum class AdUsableStatus(val value: String) {
    Usable("usable"),
    Limited("limited"),
}
