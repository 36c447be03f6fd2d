/*
 * Supplies one device id per install. It is computed once per process and persisted in
 * AppPrefs.uuid, so a stored value is reused on later runs.
 */
package app.base

import android.annotation.SuppressLint
import android.provider.Settings
import app.foundation.getApplication
import app.logging.Logger
import i1.AppPrefs
import java.util.UUID

object DeviceInfo {

  /**
   * Captured only on the first getDeviceId call: true picks a random UUID, while false or null
   * picks the system ANDROID_ID.
   */
  private var deviceIdProvider: (() -> Boolean)? = null

  fun getDeviceId(): String = deviceIdLazy.value

  private val deviceIdLazy = lazy {
    val uuid = AppPrefs.uuid
    val uuid2 = if (uuid.isNullOrBlank()) {
      if (deviceIdProvider?.invoke() == true) {
        UUID.randomUUID().toString()
      } else {
        getSystemAndroidId()
      }
    } else {
      uuid
    }
    (uuid2.takeUnless { it.isNullOrBlank() || it.contains("0000") }
      ?: UUID.randomUUID().toString()).also { AppPrefs.uuid = it }
  }

  /**
   * Must run before the first getDeviceId; calling it later does not change the cached id.
   */
  fun init(provider: (() -> Boolean)? = null) {
    deviceIdProvider = provider
  }

  @SuppressLint("HardwareIds")
  private fun getSystemAndroidId(): String? = try {
    Settings.System.getString(getApplication().contentResolver, Settings.System.ANDROID_ID)
  } catch (tr: Exception) {
    Logger.e("DeviceInfo", "getSystemAndroidId fail", tr)
    null
  }
}
