/*
 * Reads the channel name from the app's manifest meta-data once and keeps it in a volatile cache,
 * so later calls skip the lookup. A missing or blank entry gives the default.
 */
package app.common2

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
  private const val DEFAULT_CHANNEL = "official"

  @Volatile
  private var cachedChannel: String? = null

  fun getChannel(context: Context): String {
    cachedChannel?.let { return it }
    synchronized(this) {
      // The cache is not checked again here, so a thread that missed the fast path reads the
      // meta-data again.
      val channel = readMetaData(context, "CHANNEL_ID_VALUE")?.takeIf { it.isNotBlank() } ?: DEFAULT_CHANNEL
      cachedChannel = channel
      return channel
    }
  }

  fun readMetaData(context: Context, key: String): String? {
    val pm = context.packageManager
    val info = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    return info.metaData?.getString(key)
  }
}
