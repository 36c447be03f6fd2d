/*
 * Shows a dialog that asks the user to turn on notifications, opens the system notification
 * settings for the app, and decides whether the running process is the app's main process. The
 * process-name lookup tries Application.getProcessName on Android P and later. It then tries the
 * ActivityManager's running processes matched by pid, and then reflection. The first non-empty
 * name is stored in a field that later calls reuse. The main process is the one whose name equals
 * the package name.
 */
package app.common2

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.garnera.base.utils.ext.centerDialogWidth
import com.garnera.base.utils.ext.dismissOnDestroy
import com.garnera.base.utils.ext.isAtLeastCreated
import com.garnera.res.R
import app.logging.Logger

object NotificationHelper {
  private var cachedProcessName: String = ""

  /**
   * 显示通知权限说明弹窗
   */
  fun showOpenNotificationDialog(
    activity: FragmentActivity,
    lifecycle: Lifecycle? = activity.lifecycle,
  ) {
    // The dialog is shown only for an activity that is at least created; otherwise a warning is
    // logged and nothing is shown.
    if (!activity.isAtLeastCreated.also {
        if (!it) {
          Logger.warn("tag", "showOpenNotificationDialog cancel: activity lifecycle invalid")
        }
      }
    ) {
      return
    }

    // The shown dialog is passed to centerDialogWidth and then to dismissOnDestroy with the given
    // lifecycle, which callers may pass as null.
    AlertDialog.Builder(activity)
      .setTitle(ResourceUtils.getString(R.string.text_notification_dialog_title))
      .setMessage(ResourceUtils.getString(R.string.text_notification_dialog_message))
      .setPositiveButton(ResourceUtils.getString(R.string.text_notification_dialog_open)) { dialog, _ ->
        dialog.dismiss()
        openNotificationSettings(activity)
      }
      .setNegativeButton(ResourceUtils.getString(R.string.text_notification_dialog_cancel)) { dialog, _ ->
        dialog.dismiss()
      }
      .show()
      .centerDialogWidth()
      .dismissOnDestroy(lifecycle)
  }

  private fun resolveProcessName(context: Context): String {
    // An empty result is never cached, so a failed lookup is tried again on the next call.
    if (cachedProcessName.isNotEmpty()) {
      return cachedProcessName
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val processName = Application.getProcessName()
      cacheProcessName(processName)
      return processName
    }
    val activityProcess = findProcessNameFromActivityManager(context)
    if (activityProcess.isNotEmpty()) {
      cacheProcessName(activityProcess)
      return activityProcess
    }
    val reflectionProcess = findProcessNameViaReflection(context)
    if (reflectionProcess.isNotEmpty()) {
      cacheProcessName(reflectionProcess)
      return reflectionProcess
    }
    return ""
  }

  private fun findProcessNameFromActivityManager(context: Context): String {
    try {
      val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      // A null list means there is nothing to match, so the lookup ends with an empty name.
      val runningApps = am.runningAppProcesses ?: return ""
      val pid = android.os.Process.myPid()
      for (process in runningApps) {
        if (process.pid == pid) {
          process.processName?.let { return it }
        }
      }
    } catch (error: Exception) {
      error.printStackTrace()
    }
    return ""
  }

  private fun findProcessNameViaReflection(context: Context): String {
    try {
      // Any exception, such as an application context that is not an Application or a field that
      // is not found, is caught and gives an empty name.
      val app = context.applicationContext as Application
      val loadedApkField = app.javaClass.getField("mLoadedApk")
      loadedApkField.setAccessible(true)
      val loadedApk = loadedApkField.get(app)
      val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
      activityThreadField.setAccessible(true)
      val activityThread = activityThreadField.get(loadedApk)
      val getProcessName = activityThread.javaClass.getDeclaredMethod("getProcessName")
      // Kotlin lets the reflected Method's invoke be called with call syntax, so this runs
      // getProcessName on the activity thread object.
      return getProcessName(activityThread) as String
    } catch (error: Exception) {
      error.printStackTrace()
    }
    return ""
  }

  fun isMainProcess(context: Context): Boolean {
    // An empty process name never matches the package name, so a failed lookup reports that this
    // is not the main process.
    return context.packageName == resolveProcessName(context)
  }

  private fun cacheProcessName(processName: String) {
    cachedProcessName = processName
    Log.i("tag", "currentProcessName=$processName")
  }

  fun openNotificationSettings(context: Context) {
    // From Android O the per-app notification settings screen opens; older versions fall back to
    // the app details screen, reached through a package URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
          putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
          putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
        }
      context.startActivity(intent)
    } else {
      context.startActivity(
        Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.fromParts("package", context.packageName, null),
        ),
      )
    }
  }
}
