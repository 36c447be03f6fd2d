/*
 * Discovery card kinds, each paired with its lowercase string value.
 */
package enums

enum class DiscoveryCardType(val value: String) {
    Banner("banner"),
    Menu("menu"),
}
