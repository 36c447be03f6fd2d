/*
 * Lenient helpers over org.json that turn bad input into empty values instead of exceptions.
 */
package json

import app.logging.Logger
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    /**
     * Null, blank or malformed text gives an empty object, so the opt* reads fall back to their
     * defaults.
     */
    fun parseObject(json: String?): JSONObject {
        if (json.isNullOrBlank()) return JSONObject()
        return try {
            JSONObject(json)
        } catch (e: JSONException) {
            // Malformed text is logged and treated like blank input, so callers can't tell the two
            // apart.
            Logger.e("JsonUtil", "parseObject fail", e)
            JSONObject()
        }
    }

    /**
     * Null when the key is missing or holds JSON null.
     */
    fun optBooleanOrNull(json: JSONObject, key: String): Boolean? =
        if (json.isNull(key)) null else json.optBoolean(key)
}
