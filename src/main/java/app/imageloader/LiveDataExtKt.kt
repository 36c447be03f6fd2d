package app.imageloader

import android.os.Looper
import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * 是否是主线程
 */
fun isMainThread(): Boolean {
    // Looper.myLooper() is null on a thread without a looper, so such threads count as not main.
    return Looper.getMainLooper() == Looper.myLooper()
}

/**
 * @Description 从SavedStateHandle中获取值
 * @param key      指定key
 * @param default  默认值
 * @param V        返回值类型
 */
fun <V> SavedStateHandle.getSavedOrDefault(key: String, default: V): V{
    // A key stored with a null value also yields the default.
    return this[key]?: default
}

/**========================
 * LiveData
 *======================*/

/**
 * 获取内联的 LiveData 的 value 的不可空引用
 * @param T 泛型真实类型
 * @return [LiveData]实际值
 */
inline fun <reified T> LiveData<T>.requireValue(): T {
    // Throws even when T is nullable and the value was set to null.
    return value ?: throw NullPointerException("LiveData<${T::class.java}> not contain value.")
}

/**
 * 用于映射内联 LiveData 的值
 * @param T 泛型
 * @param map lambda [LiveData]内新的值
 */
@AnyThread
inline fun <reified T> MutableLiveData<T>.mapValue(map: T.() -> T) {
    // setValue applies at once on the main thread; elsewhere postValue applies it later, so a read
    // right after a background call still sees the old value.
    if (isMainThread()) {
        value = requireValue<T>().map()
    } else {
        postValue(requireValue<T>().map())
    }
}

/**
 * 用于映射内联 UnPeekLiveData 的值
 * @param T 泛型
 * @param map lambda [UnPeekLiveData]内新的值
 */
@AnyThread
inline fun <reified T> UnPeekLiveData<T>.mapUnPeekValue(map: T.() -> T) {
    if (isMainThread()) {
        value = requireValue<T>().map()
    } else {
        postValue(requireValue<T>().map())
    }
}

/**
 * 获取不可空的值
 * @param T  LiveData 类型
 * @return 非空的值
 */
inline fun <reified T: Any> LiveData<T>.requireValueNonNull(): T {
    return value ?: throw NullPointerException("LiveData<${T::class.java}> not contain value.")
}
