/*
 * Wraps the Moshi instance from JsonUtil in reified helpers that return null instead of throwing,
 * logging each failure.
 */
package app.common2

import json.JsonUtil
import app.logging.Logger
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

inline fun <reified T> fromJson(json: String?): T? {
    return if (json == null || json.isBlank()) {
        null
    } else try {
        // T::class.java drops generic arguments, so list types need fromJsonList, which builds the
        // parameterized List type.
        JsonUtil.moshi().adapter(T::class.java).fromJson(json)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "fromJson parse failed!!!", e)
        null
    }
}

inline fun <reified T> toJson(value: T): String? {
    return try {
        JsonUtil.moshi().adapter(T::class.java).toJson(value)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "toJson parse failed!!!", e)
        null
    }
}

/**
 * JvmName keeps these extensions from clashing on the JVM with the top-level functions of the same
 * shape.
 */
@JvmName("fromJsonOf")
inline fun <reified T> String?.fromJson(): T? = fromJson<T>(this)

@JvmName("toJsonOf")
inline fun <reified T> T.toJson(): String? = toJson(this)

inline fun <reified T : Any?> fromJsonList(jsonStr: String?): List<T>? {
    return if (jsonStr == null || jsonStr.isBlank()) {
        null
    } else try {
        val type: ParameterizedType = Types.newParameterizedType(MutableList::class.java, T::class.java)
        JsonUtil.moshi().adapter<List<T>?>(type).fromJson(jsonStr)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "fromJsonWithListType parse failed!!!", e)
        null
    }
}
