// Stands in for the support library's android.support.v4.app.ActivityCompat (support-compat 28),
// which ARouter 1.5.2 calls to start the screens it routes to; the calls go to androidx.core.
package android.support.v4.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat

object ActivityCompat {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) {
        ContextCompat.startActivity(context, intent, options)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options)
    }
}
