/*
 * A Gson TypeAdapter for untyped values. write turns maps into objects, iterables into arrays,
 * booleans and numbers into JSON values, and anything else into its toString. read rebuilds nested
 * LinkedHashMaps and ArrayLists, sends numbers through toNumber, and keeps the key order.
 */
package com.aldavia.boba.log.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads event parameters as maps, lists and plain values, keeping whole numbers as Int or Long
 * instead of Gson's Double.
 */
class DataTypeAdapter : TypeAdapter<Any?>() {

    override fun write(out: JsonWriter, value: Any?) {
        when (value) {
            null -> out.nullValue()
            is Map<*, *> -> {
                out.beginObject()
                value.forEach { (key, item) ->
                    out.name(key.toString())
                    write(out, item)
                }
                out.endObject()
            }
            is Iterable<*> -> {
                out.beginArray()
                value.forEach { write(out, it) }
                out.endArray()
            }
            is Boolean -> out.value(value)
            is Number -> out.value(value)
            else -> out.value(value.toString())
        }
    }

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        // nextString reads the number's literal text, so toNumber can pick Int, Long or Double
        // without first losing precision to a Double.
        JsonToken.NUMBER -> toNumber(reader.nextString())
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> reader.nextString()
    }

    companion object {
        /**
         * "3" gives Int 3, "3000000000" a Long and "3.5" a Double.
         */
        fun toNumber(text: String): Number {
            val whole = text.toLongOrNull() ?: return text.toDouble()
            // Values that fit in 32 bits become Int, and larger ones stay Long: 2147483647 gives
            // Int, 2147483648 gives Long.
            return if (whole in Int.MIN_VALUE..Int.MAX_VALUE) whole.toInt() else whole
        }
    }
}
