/*
 * Gender values; only Unknown is defined, paired with its string.
 */
package enums

enum class Gender(val value: String) {
    Unknown("unknown"),
}
