/*
 * Holds the process-wide current Env, saved as its ordinal in shared preferences and emitted to
 * subscribers on each change. Assigning current goes through CurrentEnvProperty, which saves and
 * emits; the preference listener reloads the value whenever the key changes.
 */
package foundation

import android.content.SharedPreferences
import app.foundation.getPreferences
import app.lazy.SynchronizedLazy
import kotlin.reflect.KProperty
import rx.Observable
import rx.subjects.PublishSubject

object EnvManager {
    const val PREF_KEY = "foundation:env"
    // Create the observable.
    private val subject: PublishSubject<Env> = PublishSubject.create<Env>()

    init {
        getPreferences().registerOnSharedPreferenceChangeListener(EnvPrefListener)
    }

    private val currentDelegate = CurrentEnvProperty(provider)
    @JvmStatic
    var current: Env by currentDelegate

    @JvmStatic
    fun observe(): Observable<Env> {
        // Only values set after subscribing are delivered and the current value is not replayed,
        // so read current first.
        return subject.serialize()
    }

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun release() {
    }

    class CurrentEnvProperty(init: () -> Env): SynchronizedLazy<Env>(init) {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) {
            synchronized(lock) {
                // skip if value is the same as current
                if (getValue(thisRef, property) == value) return

                super.setValue(thisRef, property, value)
                getPreferences().edit().putInt(PREF_KEY, value.ordinal).apply()
                subject.onNext(value)
            }
        }
    }

    private val provider: () -> Env
        get() = DefaultEnvProvider

    object DefaultEnvProvider: () -> Env {
        override fun invoke(): Env {
            // A missing key reads 0 and gives PROD, a stored 1 gives TEST, and any other nonzero
            // number also gives TEST.
            val id = getPreferences().getInt(PREF_KEY, 0)
            return when (id) {
                0 -> Env.PROD
                else -> Env.TEST
            }
        }
    }

    object EnvPrefListener: SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String) {
            if (PREF_KEY == key) {
                current = provider()
            }
        }
    }

}
