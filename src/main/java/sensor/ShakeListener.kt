/*
 * Turns raw accelerometer readings into a throttled shake callback; it has to be registered with a
 * SensorManager, and the callback set with setOnShake.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.sqrt

/**
 * Accelerometer listener: a reading above [SHAKE_THRESHOLD_G] times gravity counts as a shake,
 * reported at most once per [SHAKE_INTERVAL_MS].
 */
class ShakeListener : SensorEventListener {

    private var onShake: (() -> Unit)? = null
    /**
     * Starting one interval in the past lets the first shake fire at once: at now = 500ms, 500 -
     * (-1000) = 1500 > 1000.
     */
    private var lastShakeTime = -SHAKE_INTERVAL_MS

    fun setOnShake(listener: () -> Unit) {
        onShake = listener
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // At rest the vector is about 9.81 m/s², so gForce is about 1; going over 2.5 needs
        // roughly 24.5 m/s².
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = SystemClock.elapsedRealtime()
        if (gForce > SHAKE_THRESHOLD_G && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now
            onShake?.invoke()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        private const val SHAKE_THRESHOLD_G = 2.5f
        private const val SHAKE_INTERVAL_MS = 1000L
    }
}
