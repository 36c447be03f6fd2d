/*
 * Discovery group layouts, each paired with its camel-case string value.
 */
package enums

enum class GroupType(val value: String) {
    Banners("banners"),
    Sideslips("sideslips"),
    ScrollBanners("scrollBanners"),
    MenuList("menuList"),
}
