/*
 * Ad networks, each carrying its platform name as a string.
 */
package enums

enum class AdPlatform(val platformName: String) {
    AppLovin("AppLovin"),
    AdMob("AdMob"),
}
