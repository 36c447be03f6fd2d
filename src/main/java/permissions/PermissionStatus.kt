/*
 * Reads one app-op mode for this app's uid and package through AppOpsManager's hidden
 * checkOpNoThrow(int, int, String). The method is reached by reflection because that overload is
 * not public API.
 */
package permissions

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/** MIUI's "create home screen shortcuts" permission, which pinning a widget needs there. */
object PermissionStatus {
    private const val OP_INSTALL_SHORTCUT = 10017

    /** The app-op mode: 0 allowed, 1 denied, 5 ask; -1 when the system cannot tell. */
    fun grantState(context: Context): Int {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // Any failure gives -1 instead of throwing, whether the method is missing, the call is
            // refused or the result is not an Int.
            method.invoke(appOps, OP_INSTALL_SHORTCUT, Process.myUid(), context.packageName) as Int
        } catch (e: Exception) {
            -1
        }
    }
}
