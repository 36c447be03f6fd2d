/*
 * Reads system properties through the hidden android.os.SystemProperties.get, by reflection; only
 * the MIUI check looks at a property.
 */
package rom

/**
 * Tells vendor ROMs apart by their system properties. The vendors behind RomA, RomB and RomC are
 * not named in this tree, so no device is taken for them and callers fall back to the platform.
 */
object RomChecker {
    fun isMiui(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    fun isRomA(): Boolean = false

    fun isRomB(): Boolean = false

    fun isRomC(): Boolean = false

    /**
     * Any reflection failure gives null, which isMiui treats the same as an unset, empty property.
     */
    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as? String
    } catch (e: Exception) {
        null
    }
}
