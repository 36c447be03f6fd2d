/*
 * Stores the startup objects in lateinit fields and exposes them through top-level accessors, so
 * code without a Context can reach the application and preferences; reading any of them before
 * initialize throws UninitializedPropertyAccessException.
 */
package app.foundation

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Process
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils

/**
 * Holds the application, the foundation preferences and the configuration that App passes in
 * attachBaseContext; the top-level accessors below read them.
 */
object Foundation {
    class Configuration(val versionCode: Int)

    lateinit var app: Application
        private set
    lateinit var preferences: SharedPreferences
        private set
    lateinit var configuration: Configuration
        private set

    /**
     * Private setters make this the only writer, and each call replaces all three values.
     */
    fun initialize(app: Application, preferences: SharedPreferences, configuration: Configuration) {
        this.app = app
        this.preferences = preferences
        this.configuration = configuration
    }
}

fun getApplication(): Application = Foundation.app

/**
 * Renames the Java getter, which would otherwise clash with the getApplication function above.
 */
@get:JvmName("application")
val application: Application
    get() = Foundation.app

fun getPreferences(): SharedPreferences = Foundation.preferences

/**
 * Values the foundation does not know read as [Placeholders.UNKNOWN_VALUE].
 */
val appInfo: AppInfo = object : AppInfo {
    override fun getAppId(): String = Foundation.app.packageName
    override fun getUserId(): String = Placeholders.UNKNOWN_VALUE
    override fun getVersionName(): String = AppUtils.getAppVersionName()
    override fun getVersionCode(): Int = Foundation.configuration.versionCode
    override fun getChannel(): String = Placeholders.UNKNOWN_VALUE
    override fun getSignature(): String = Placeholders.UNKNOWN_VALUE
    override fun getDeviceId(): String = Placeholders.UNKNOWN_VALUE
    override fun getAppKey(): String = Placeholders.UNKNOWN_VALUE
    override fun getSessionId(): String = Placeholders.UNKNOWN_VALUE
    override fun getProcessName(): String = ProcessUtils.getCurrentProcessName()
    override fun getPid(): Int = Process.myPid()
    // Bundle.EMPTY is one shared immutable instance, so it must not be written to.
    override fun getExtras(): Bundle = Bundle.EMPTY
}
