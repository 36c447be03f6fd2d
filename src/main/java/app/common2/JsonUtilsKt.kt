package app.common2

import json.JsonUtil
import logging.Logger
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

/**
 * T's type arguments are erased here, so use fromJsonList for lists. Null or blank input and parse
 * errors give null, and errors are logged.
 */
inline fun <reified T> fromJson(json: String?): T? {
    return if (json == null || json.isBlank()) {
        null
    } else try {
        JsonUtil.getMoshi().adapter(T::class.java).fromJson(json)
    } catch (e: Exception) {
        Logger.logError("JsonUtil", "fromJson parse failed!!!", e)
        null
    }
}

/**
 * Gives null instead of throwing when serialization fails.
 */
inline fun <reified T> toJson(value: T): String? {
    return try {
        JsonUtil.getMoshi().adapter(T::class.java).toJson(value)
    } catch (e: Exception) {
        Logger.logError("JsonUtil", "toJson parse failed!!!", e)
        null
    }
}

inline fun <reified T : Any?> fromJsonList(jsonStr: String?): List<T>? {
    return if (jsonStr == null || jsonStr.isBlank()) {
        null
    } else try {
        // Builds List<T> explicitly so Moshi knows the element type.
        val type: ParameterizedType = Types.newParameterizedType(MutableList::class.java, T::class.java)
        JsonUtil.getMoshi().adapter<List<T>?>(type).fromJson(jsonStr)
    } catch (e: Exception) {
        Logger.logError("JsonUtil", "fromJsonWithListType parse failed!!!", e)
        null
    }
}
