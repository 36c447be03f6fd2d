/*
 * Reports whether the manufacturer string contains xiaomi, lowercased under Locale.ROOT on every
 * read.
 */
package app.common2

import android.os.Build
import java.util.Locale

object ManufacturerChecker {
    /**
     * 判断当前设备是否为小米设备
     * @return true 表示是小米设备，false 表示不是
     */
    val isXiaomi: Boolean
        get() {
            val manufacturer = Build.MANUFACTURER
            return manufacturer.lowercase(Locale.ROOT).contains("xiaomi")
        }
}
