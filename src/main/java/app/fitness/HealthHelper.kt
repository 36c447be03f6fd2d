/*
 * Tracks today's step count from the hardware step-counter sensor, keeps its running state in
 * shared preferences, and uploads it to a server. registerStepListener restores the saved state,
 * resets today's count if the last reading was not today, then registers a StepListener and starts
 * a loop that calls reportSteps every five minutes. Each sensor event turns the sensor's
 * cumulative value into a delta that is added to today's count. The three mutable fields are
 * shared by the listener and the upload coroutines, and every setter writes through to
 * preferences.
 */
package app.fitness

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.text.format.DateUtils
import app.common2.DateUtils2
import app.dispatch.AppExecutors
import app.foundation.getApplication
import app.imageloader.AppScope
import app.imageloader.runRetry
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.garnera.permission.PermissionLite
import com.melvilia.ala.ui.widgets.WidgetManager
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.logging.Logger
import i6.HealthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HealthHelper {

    const val TAG = "health"

    val appContext: Context get() = getApplication().applicationContext

    /**
     * The "sp_health" preferences file holds the keys lastStepTimeMs, totalStepCount and
     * todayStepCount, written by the three setters below.
     */
    private val prefs by lazy { return@lazy appContext.getSharedPreferences("sp_health", Context.MODE_PRIVATE) }
    /**
     * Null when the sensor service is unavailable, in which case registerStepListener never
     * registers a listener.
     */
    private val sensorManager: SensorManager? = appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var stepListener: StepListener? = null
    /**
     * Receives today's count when state is restored and on every counted sensor event, while
     * stepCountUpdates receives it only after a successful upload.
     */
    val stepCountLiveData = UnPeekLiveData.Builder<Int>().create()
    val stepCountUpdates = UnPeekLiveData.Builder<Int>().create()

    /**
     * A value of -1 means no reading has been taken yet, and DateUtils.isToday treats it as not
     * today.
     */
    private var lastStepTimeMs: Long = -1
    /**
     * The last raw cumulative value from the sensor, used as the baseline for the next delta; 0
     * means no baseline yet.
     */
    private var totalStepCount: Int = 0
    private var todayStepCount: Int = 0

    private var stepJob: Job? = null

    fun hasActivityPermission(): Boolean {
        // The ACTIVITY_RECOGNITION runtime permission exists only from Android Q (API 29) onward,
        // so earlier versions count as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            PermissionLite.hasAllPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"))
        else
            true
    }

    fun registerStepListener() {
        // State is restored only while no listener exists, so a repeated call does not overwrite
        // in-memory counts that have moved ahead of preferences.
        if (stepListener == null) {
            setLastStepTimeMs(prefs.getLong("lastStepTimeMs", -1))
            setTotalStepCount(prefs.getInt("totalStepCount", 0))
            setTodayStepCount(prefs.getInt("todayStepCount", 0))
            // If the last reading was yesterday or never happened (-1), today's count starts at 0
            // before it is posted.
            if (!DateUtils.isToday(lastStepTimeMs)) {
                setTodayStepCount(0)
            }
            stepCountLiveData.postValue(todayStepCount)
            Logger.d(TAG, "lastStepTimeMs=$lastStepTimeMs, totalStepCount=$totalStepCount, todayStepCount=$todayStepCount")
        }
        if (!hasActivityPermission()) {
            Logger.d(TAG, "register has no Permission")
            return
        }
        val stepSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // The stepListener null check stops a second registration, and unregistering first leaves
        // at most one registration for this instance.
        if (sensorManager != null && stepSensor != null && stepListener == null) {
            val listener = StepListener().also { stepListener = it }
            with(sensorManager) {
                unregisterListener(listener)
                registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_FASTEST)
            }
            Logger.i(TAG, "stepSensor register success")
            startUpdateTimer()
        }
    }

    fun reportPermission() {
        AppScope.launch {
            try {
                // isSuccess reflects the permission state, not the upload result, and it is sent
                // as status 1 or 0.
                val isSuccess = kotlin.run {
                    val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        PermissionLite.hasAllPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"))
                    else
                        true
                    if (hasPermission) {
                        registerStepListener()
                    }
                    hasPermission
                }
                val param = mapOf("permissionList" to arrayListOf(mapOf("permissionCode" to "steps", "status" to (if (isSuccess) 1 else 0))))
                // The block yields true when the server reports success and false otherwise, and
                // that value is what runRetry receives.
                runRetry {
                    withContext(Dispatchers.IO) {
                        val service = RetrofitHolder.instance.createService(HealthApi::class.java)
                        val result = service.uploadPermission(param)
                        if (result.isSuccess) {
                            Logger.i(TAG, "reportPermission success $param")
                            return@withContext true
                        }
                        Logger.w(TAG, "reportPermission fail ${result.toApiErrorInfo()}")
                        return@withContext false
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "reportPermission error", e)
            }
        }
    }

    fun reportSteps() {
        AppScope.launch {
            try {
                Logger.d(TAG, "reportSteps, todayStepCount=$todayStepCount")
                // A zero or negative count is never uploaded, so nothing is sent before the first
                // counted step of the day.
                if (todayStepCount <= 0) {
                    return@launch
                }
                val dayDate = DateUtils2.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd")
                val param = mapOf("permissionList" to arrayListOf(mapOf("permissionCode" to "steps", "count" to todayStepCount, "dayDate" to dayDate)))
                runRetry {
                    withContext(Dispatchers.IO) {
                        val service = RetrofitHolder.instance.createService(HealthApi::class.java)
                        val result = service.uploadSteps(param)
                        if (result.isSuccess) {
                            // Observers and the widget sync are triggered only after a successful
                            // upload, and the widget call is posted to the main thread.
                            stepCountUpdates.postValue(todayStepCount)
                            Logger.i(TAG, "reportSteps success $param")
                            AppExecutors.runOnMainThread {
                                WidgetManager.startSync(true)
                            }
                            return@withContext true
                        }
                        Logger.w(TAG, "reportSteps fail ${result.toApiErrorInfo()}")
                        return@withContext false
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "reportSteps error", e)
            }
        }
    }

    private fun setLastStepTimeMs(timeMs: Long) {
        // The field is set before the asynchronous apply(), so readers in this process see the new
        // value immediately.
        lastStepTimeMs = timeMs; prefs.edit().putLong("lastStepTimeMs", timeMs).apply()
    }

    private fun setTotalStepCount(count: Int) {
        totalStepCount = count; prefs.edit().putInt("totalStepCount", count).apply()
    }

    private fun setTodayStepCount(count: Int) {
        todayStepCount = count; prefs.edit().putInt("todayStepCount", count).apply()
    }

    private fun startUpdateTimer() {
        // Cancelling the previous job keeps a single reporting loop running.
        stepJob?.cancel()
        stepJob = AppScope.launch(Dispatchers.IO) {
            while (true) {
                Logger.i(TAG, "updateTimer $todayStepCount")
                // The delay comes before the report, so the first upload happens 300000 ms after
                // registration, not immediately.
                delay(5 * 60 * 1000L)
                reportSteps()
            }
        }
    }

    class StepListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            Logger.d(TAG, "onSensorChanged ${event?.values?.joinToString(",")}")
            // The lock is the listener instance, so it orders sensor events against each other
            // only, and the upload coroutines read todayStepCount without it.
            synchronized(this) {
                try {
                    if (event?.sensor?.type == Sensor.TYPE_STEP_COUNTER) {
                        // A step counter reports steps since the last device reboot as a float in
                        // values[0], and a missing value is treated as 0.
                        val newStepCount = (event.values.getOrNull(0) ?: 0f).toInt()
                        val currentTimeMs = System.currentTimeMillis()
                        if (lastStepTimeMs == -1L) {
                            // 第一次要建立基线
                            setLastStepTimeMs(currentTimeMs)
                        }
                        // The first reading becomes the baseline, so its delta is 0 and steps
                        // taken before registration are not counted.
                        if (totalStepCount == 0) {
                            // 尚未记录传感器累计步数
                            setTotalStepCount(newStepCount)
                        }
                        // For example, with baseline 1200 and today at 300, a reading of 1250
                        // gives 350. After a reboot, a reading of 40, which is below 1200, gives
                        // 340. On a new day the count becomes 0 and the steps in that event are
                        // not added.
                        if (DateUtils.isToday(lastStepTimeMs)) {
                            // 今天
                            if (newStepCount < totalStepCount) {
                                // 说明传感器重启了
                                Logger.d(TAG, "传感器重启了 传感器数据：$newStepCount 记录步数：$totalStepCount")
                                setTodayStepCount(todayStepCount + newStepCount)
                            } else {
                                setTodayStepCount(todayStepCount + (newStepCount - totalStepCount))
                            }
                        } else {
                            // 新的一天
                            setTodayStepCount(0)
                        }
                        Logger.d(TAG, "onSensorChanged stepCount=$newStepCount, currentTimeMs=$currentTimeMs, todayStepCount=$todayStepCount")
                        // The baseline moves to this reading only after the delta is applied, so
                        // the next event measures from here.
                        setLastStepTimeMs(currentTimeMs)
                        setTotalStepCount(newStepCount)
                        stepCountLiveData.postValue(todayStepCount)
                    }
                } catch (e: Exception) {
                    Logger.w(TAG, "onSensorChanged fail", e)
                }
            }
        }

        /**
         * Accuracy changes do not affect the count.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }
}
