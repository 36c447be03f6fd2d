package app.imageloader

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/**
 * 如果Uri中没有该查询参数，则追加该参数
 * @param key String 键
 * @param value String 值
 * @return Uri 增量Uri
 */
fun Uri.appendQueryParameterIfAbsent(key: String, value: String?): Uri {
    return buildUpon().apply {
        // getQueryParameter is the receiver Uri's, not the builder's. A key present with an empty
        // value counts as present.
        getQueryParameter(key) ?: apply { appendQueryParameter(key, value) } }.build()
}

/**
 * 将多个参数追加到URL 如果没有查询参数的话
 * @param params Map<String, String> Uri参数
 * @return Uri 增量后的Uri
 */
fun Uri.appendQueryParametersIfAbsent(params: Map<String, String>): Uri {
    return buildUpon().apply {
        for (entry in params) {
            getQueryParameter(entry.key) ?: apply { appendQueryParameter(entry.key, entry.value) }
        }
    }.build()
}

/**
 * 判断是否Http的URI
 * @receiver String Uri字符串
 * @return Boolean 判断结果
 */
fun String.isHttpUrl(): Boolean {
    // Matches the scheme prefix case-insensitively; the rest is not checked.
    return startsWith("http:", true) || startsWith("https:", true)
}

/**
 * 设置新的参数
 * @param key String 参数key
 * @param value String? 参数值
 * @return Uri 新的完整Uri
 */
fun Uri.setQueryParameter(key: String, value: String?): Uri {
    // getQueryParameter returns only the first value, so repeated keys collapse to one. The linked
    // map keeps the original order, and a new key goes last.
    return linkedMapOf<String, String?>().apply {
        queryParameterNames.forEach { name ->
            this[name] = getQueryParameter(name)
        }
        // put value to override.
        this[key] = value
    }.let { map ->
        buildUpon().apply {
            clearQuery()
            map.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }.build()
    }
}

/**
 * 添加多个新的Query
 * @param params [Map]
 * @return Uri
 */
fun Uri.setQueryParameters(params: Map<String, String>): Uri {
    return linkedMapOf<String, String?>().apply {
        queryParameterNames.forEach { name ->
            this[name] = getQueryParameter(name)
        }
        params.forEach { (key, value) ->
            // put value to override.
            this[key] = value
        }
    }.let { newMap ->
        buildUpon().apply {
            clearQuery()
            newMap.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }.build()
    }
}

/**
 * Uri to File
 * @return File
 */
fun Uri.toFileOrNull(): File? {
    return try {
        // toFile throws for any scheme other than "file"; that case gives null.
        this.toFile()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
