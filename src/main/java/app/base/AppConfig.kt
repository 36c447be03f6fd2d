/*
 * Process-wide holder for build and distribution settings, filled by init and read-only outside
 * it. Before init, fields keep their defaults (false, 0, "") and getToken2 returns "".
 */
package app.base

import android.app.Application
import app.foundation.getApplication
import app.common2.ChannelHelper
import com.blankj.utilcode.util.RomUtils
import app.common2.toJson

object AppConfig {

  private var tokenDelegate: TokenDelegate? = null
  /**
   * Reads the delegate on each call, so it returns the current token rather than a snapshot.
   */
  fun getToken2(): String = tokenDelegate?.token ?: ""

  var isDebug = false
    private set
  var versionCode = 0
    private set
  var versionName: String = ""
    private set
  var buildType: String = ""
    private set
  var buildTime: String = ""
    private set
  var channelId: String = ""
    private set
  var appKey: String = ""
    private set
  var romInfo: String = ""
    private set

  fun init(
    application: Application,
    tokenDelegate: TokenDelegate,
    isDebug: Boolean,
    versionCode: Int,
    versionName: String,
    buildType: String,
    buildTime: String
  ) {
    this.tokenDelegate = tokenDelegate
    this.isDebug = isDebug
    this.versionCode = versionCode
    this.versionName = versionName
    this.buildType = buildType
    this.buildTime = buildTime
    // Missing meta-data becomes "", which makes isGoogleChannel false.
    channelId = ChannelHelper.readMetaData(application, "CHANNEL_ID_VALUE") ?: ""
    appKey = ChannelHelper.readMetaData(application, "APP_KEY") ?: ""
    // Stored as a JSON string; a null serialization result becomes "".
    romInfo = toJson(RomUtils.getRomInfo()).orEmpty()
  }

  fun isMelviliaPackage(): Boolean = getApplication().packageName == "com.melvilia.ala"
  fun isGoogleChannel(): Boolean = channelId == "google"

  interface TokenDelegate {
    val token: String
  }
}
