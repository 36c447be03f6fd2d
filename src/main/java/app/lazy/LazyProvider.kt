package app.lazy

// 通用封装类，作为 Lazy 和 Function0 的桥梁
class LazyProvider<T>(private val lazy: Lazy<T>) : Function0<T> {
    /**
     * Each call reads lazy.value, so the initializer runs only until a value is stored.
     */
    override fun invoke(): T = lazy.value
}
