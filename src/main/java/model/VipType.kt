/*
 * VIP types; ForeverVip is the single one, named by value.
 */
package model

enum class VipType(val value: String) {
    ForeverVip("foreverVip"),
}
