/*
 * Wraps one private SharedPreferences file with typed reads, a single type-dispatching write, and
 * removal. The file is opened lazily on first use through the application context, so the
 * application must exist before any call.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import app.foundation.getApplication

object PrefStore {

    private val prefsSingleton: SharedPreferences by lazy {
        getContext().getSharedPreferences("ala_PrefData", Context.MODE_PRIVATE)
    }

    /**
     * As with SharedPreferences generally, reading a key stored under another type throws
     * ClassCastException.
     */
    @JvmStatic
    fun getBoolean2(key: String, defaultValue: Boolean = false): Boolean {
        return prefsSingleton.getBoolean(key, defaultValue)
    }

    /**
     * 获取通用的 String 值
     *
     * @param key String 存储的键
     * @param defaultValue String? 默认值
     * @return String? 存储的值
     */
    @JvmStatic
    fun getString2(key: String, defaultValue: String? = null): String? {
        return prefsSingleton.getString(key, defaultValue)
    }

    /**
     * 存储多种数据类型的值
     *
     * @param key String 存储的键
     * @param value T 存储的值
     */
    @JvmStatic
    fun putValue(key: String, value: Any?) {
        val edit = prefsSingleton.edit()
        // Types without a matching put are stored as their toString text, so they can only be read
        // back as strings.
        when (value) {
            is String -> edit.putString(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Float -> edit.putFloat(key, value)
            is Long -> edit.putLong(key, value)
            // Storing null writes a null string, which later reads resolve to the default.
            null -> edit.putString(key, null)
            else -> edit.putString(key, value.toString())
        }
        // apply commits in memory at once and writes to disk asynchronously.
        edit.apply()
    }

    @JvmStatic
    fun remove2(key: String) {
        prefsSingleton.edit().remove(key).apply()
    }

    /**
     * 应用级 Context。
     */
    fun getContext(): Context {
        return getApplication().applicationContext
    }

    fun getPrefs(): SharedPreferences {
        return prefsSingleton
    }
}
