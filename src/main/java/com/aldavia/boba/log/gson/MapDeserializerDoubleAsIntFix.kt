/*
 * Walks a parsed JsonElement tree recursively. Nulls stay null, arrays become lists and objects
 * become insertion-ordered maps. Numbers go through DataTypeAdapter.toNumber, booleans stay
 * Boolean, and anything else is read as a string.
 */
package com.aldavia.boba.log.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a JSON object into a map whose whole numbers stay Int or Long, where Gson would give
 * Double.
 */
class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any?>> {

    /**
     * The top-level JSON must be an object, because the unchecked cast does not check what read
     * returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any?> =
        read(json) as Map<String, Any?>

    private fun read(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { read(it) }
        element.isJsonObject -> LinkedHashMap<String, Any?>().apply {
            element.asJsonObject.entrySet().forEach { (key, value) -> put(key, read(value)) }
        }
        // asString gives the number's literal text, so whole numbers never pass through a Double.
        element.asJsonPrimitive.isNumber -> DataTypeAdapter.toNumber(element.asString)
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        else -> element.asString
    }
}
