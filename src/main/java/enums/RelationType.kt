/*
 * Relation kinds; only Owner is defined, paired with its string.
 */
package enums

enum class RelationType(val value: String) {
    Owner("owner"),
}
