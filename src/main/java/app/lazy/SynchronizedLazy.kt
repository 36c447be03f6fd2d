/*
 * Caches the result of a one-off initializer and exposes it both as a Lazy and as a read-write
 * property delegate, guarding creation with a caller-supplied lock or, by default, the instance
 * itself. A private sentinel marks the not-yet-computed state, so null can be a real cached value.
 */
package app.lazy

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// 未初始化标记
private object UninitializedValue
open class SynchronizedLazy<T>(@Volatile var initializer: Function0<T>?, lock: Any? = null) :
    Lazy<T>, ReadWriteProperty<Any?, T> {

    @Volatile
    private var cachedValue: Any? = UninitializedValue
    val lock: Any = lock ?: this

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }

            // If the initializer throws, nothing is cached and the initializer is kept, so the
            // next read tries again.
            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    val typedValue = initializer!!.invoke()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized() = cachedValue !== UninitializedValue

    override fun getValue(thisRef: Any?, property: KProperty<*>) = value
    /**
     * Setting a value before the first read means the initializer never runs.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            cachedValue = value
            this.initializer = null
        }
    }
}
