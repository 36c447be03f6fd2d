/*
 * Holds process-wide test settings: API host type, country type and custom host. These are stored
 * in the "test_config" preferences and resolved into the API base host by getApiHost. setup must
 * run first. It stores the optional callbacks and registers this object on the process lifecycle
 * to track whether the app is in the foreground. In test mode it also adds an accelerometer shake
 * listener that opens TestConfigActivity only while the app is in the foreground. Test mode means
 * a debug build or a marker file in external storage. The object also provides a ten-tap deviceId
 * copy and relays picked URLs to a listener.
 */
package com.garnera.test

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Environment
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import app.base.AppConfig
import configtype.ApiHostType
import configtype.CountryType
import sensor.ShakeListener
import java.io.File

@SuppressLint("ApplySharedPref")
object TestConfigCenter : LifecycleEventObserver {
    //region LifecycleObserver
    private var isForeground = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Observing ProcessLifecycleOwner, ON_START and ON_STOP bracket the time when any activity
        // of the app is started. This is what gates the shake launch.
        when (event) {
            Lifecycle.Event.ON_START -> {
                isForeground = true
            }

            Lifecycle.Event.ON_STOP -> {
                isForeground = false
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
    //endregion

    //region 初始化流程
    private var isEnabledProvider: (() -> Boolean)? = null
    private var onFirstAction: (() -> Unit)? = null
    private var onSecondAction: (() -> Unit)? = null
    private var onThirdAction: (() -> Unit)? = null
    private var deviceIdProvider: (() -> String)? = null

    /**
     * 初始化接口
     */
    fun setup(
        onFirstAction: (() -> Unit)? = null,
        isEnabledProvider: (() -> Boolean)? = null,
        onSecondAction: (() -> Unit)? = null,
        onThirdAction: (() -> Unit)? = null,
        deviceIdProvider: (() -> String)? = null
    ) {
        // Each call replaces all five callbacks, and any argument left out becomes null.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.onFirstAction = onFirstAction
        this.isEnabledProvider = isEnabledProvider
        this.onSecondAction = onSecondAction
        this.onThirdAction = onThirdAction
        this.deviceIdProvider = deviceIdProvider
        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.run {
            if (isTestMode()) {
                ShakeListener().apply {
                    setOnShake {
                        launchActivityIfForeground()
                    }
                }.let {
                    registerListener(it, getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
                }
            }
        }
    }

    /**
     * Each run method does nothing when the matching callback was not supplied.
     */
    fun runFirstAction() {
        onFirstAction?.invoke()
    }

    fun runSecondAction() {
        onSecondAction?.invoke()
    }

    fun runThirdAction() {
        onThirdAction?.invoke()
    }

    private fun launchActivityIfForeground() {
        if (isForeground) {
            TestConfigActivity.launch()
        }
    }

    //endregion

    //region 配置成员
    private val context: Context
        get() = Utils.getApp().applicationContext

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("test_config", Context.MODE_PRIVATE)
    }

    private const val fileName = "test_config_mate.png"

    /**
     * Computed once, when the object is first initialized, from the external storage root.
     */
    private val filePath = Environment.getExternalStorageDirectory().toString() + File.separator + fileName

    fun getDeviceId(): String = deviceIdProvider?.invoke() ?: ""

    fun isEnabled(): Boolean = isEnabledProvider?.invoke() ?: false

    private fun hasTestConfigFile() = FileUtils.isFileExists(filePath)

    /**
     * Evaluated in setup to decide on the shake listener, and again on each call.
     */
    fun isTestMode() = AppConfig.isDebug || hasTestConfigFile()

    var apiHostType: ApiHostType
        get() {
            var hostType = if (AppConfig.isDebug) ApiHostType.Debug else ApiHostType.Release
            try {
                // The stored int is used as an index into values(), so it must match the enum
                // ordinal. An index out of range throws, is caught, and yields the default. For
                // example, with three entries, a stored 5 returns Debug on a debug build.
                val typeInt = prefs.getInt("api_host_type", hostType.value)
                hostType = ApiHostType.values()[typeInt]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hostType
        }
        set(value) {
            prefs.edit().apply {
                putInt("api_host_type", value.value)
                // commit writes synchronously, so the value is on disk before TestConfigActivity
                // relaunches the process.
                commit()
            }
        }

    var countryType: CountryType
        get() {
            var hostType = CountryType.System
            try {
                val typeInt = prefs.getInt("country_type", hostType.value)
                hostType = CountryType.values()[typeInt]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hostType
        }
        set(value) {
            prefs.edit().apply {
                putInt("country_type", value.value)
                commit()
            }
        }

    var customHost: String?
        get() = prefs.getString("api_custom_host", null)
        set(value) {
            prefs.edit().apply {
                // In SharedPreferences, putting null removes the key, so the getter returns null
                // again.
                putString("api_custom_host", value)
                commit()
            }
        }

    private val releaseHost: String
        get() = if (isEnabled()) {
            "https://api.example/"
        } else {
            "https://api.example/"
        }

    fun getApiHost(): String {
        var host = "https://test-api.example/app/"
        // Custom with an empty custom host falls back and also rewrites the stored type. On a
        // debug build it stores Debug and returns the initial test host. Otherwise it stores
        // Release and returns releaseHost. A non-empty custom host is returned as is.
        when (apiHostType) {
            ApiHostType.Debug -> host = "https://test-api.example/app/"
            ApiHostType.Release -> host = releaseHost
            ApiHostType.Custom -> {
                val custom = customHost
                if (custom.isNullOrEmpty()) {
                    if (AppConfig.isDebug) {
                        apiHostType = ApiHostType.Debug
                    } else {
                        apiHostType = ApiHostType.Release
                        host = releaseHost
                    }
                } else {
                    host = custom
                }
            }
        }
        return host
    }
    //endregion

    //region 开发者工具入口
    // 10次点击拷贝deviceId到剪切板
    private var tapCount = 0
    /**
     * -1 marks that no tap series is in progress.
     */
    private var lastTapTime: Long = -1

    /**
     * 绑定设备id点击事件
     */
    fun bindDeviceIdTap(view: View) {
        view.setOnClickListener { view: View? ->
            val timeMillis = SystemClock.uptimeMillis()
            // A gap of 1000 ms or more starts a new series. Ten taps each less than a second apart
            // copy the deviceId, while a one-second pause at the fifth tap resets the count to 1.
            if (timeMillis - lastTapTime >= 1000) {
                tapCount = 0
                lastTapTime = timeMillis
            }
            lastTapTime = timeMillis
            ++tapCount
            if (tapCount >= 10) {
                ClipboardUtils.copyText(getDeviceId())
                ToastUtils.showShort("deviceId 已复制到剪切板~")
                // Resetting both values makes the next copy require ten fresh taps.
                tapCount = 0
                lastTapTime = -1
            }
        }
    }

    //endregion

    //region webview debug

    var urlListener: ((String) -> Unit)? = null

    fun notifyUrlSelected(url: String) {
        // Does nothing when no listener is set.
        urlListener?.invoke(url)
    }
    //endregion
}
