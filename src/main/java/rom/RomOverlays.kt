/*
 * Decides whether this app may draw over other apps from its SYSTEM_ALERT_WINDOW app-op mode; all
 * four vendor objects share this one check.
 */
package rom

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.os.Build

/** Vendor ROMs keep the draw-over-other-apps grant as the SYSTEM_ALERT_WINDOW app-op. */
private fun overlayOpAllowed(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
    // From Android Q the check is unsafeCheckOpNoThrow; older releases use the deprecated
    // checkOpNoThrow with the same arguments.
    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.packageName)
    } else {
        @Suppress("DEPRECATION")
        appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.packageName)
    }
    // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
    return mode == AppOpsManager.MODE_ALLOWED
}

object MiuiOverlay {
    fun canDrawOverlays(context: Context): Boolean = overlayOpAllowed(context)
}

object RomAOverlay {
    fun canDrawOverlays(context: Context): Boolean = overlayOpAllowed(context)
}

object RomBOverlay {
    fun canDrawOverlays(context: Context): Boolean = overlayOpAllowed(context)
}

object RomCOverlay {
    fun canDrawOverlays(context: Context): Boolean = overlayOpAllowed(context)
}
