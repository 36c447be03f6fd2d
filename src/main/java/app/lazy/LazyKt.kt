package app.lazy

/**
 * 将标准 lazy 适配为 Function0，调用 invoke() 时获取值
 */
inline fun <T> lazy(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION, noinline input: Function0<T>): Function0<T> {
    // PUBLICATION lets concurrent first calls each run input; the first stored result wins.
    return LazyProvider(kotlin.lazy(mode, input))
}

// 创建可指定锁对象的同步 lazy
fun <T> lazyWithLock(lock: Any? = null, initializer: Function0<T>): SynchronizedLazy<T> =
    SynchronizedLazy(initializer, lock)
