/*
 * Reads and writes Repo JSON objects with Moshi, handing each field to an adapter built once in
 * init. The data adapter comes from the single type argument in types. fromJson matches keys by
 * their index in options, skips unknown keys, and clears one bit of mask0 for each field it reads.
 * If all four fields were read, it calls the primary constructor. Otherwise it calls the defaults
 * constructor through reflection and caches it in constructorRef.
 */
package com.melnolia.mate.auge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class RepoJsonAdapter<T> constructor(moshi: Moshi, types: Array<out Type>) :
        JsonAdapter<Repo<T>>() {
    @JvmField
    val options: JsonReader.Options
    @JvmField
    val intNullableAdapter: JsonAdapter<Int?>
    @JvmField
    val stringNullableAdapter: JsonAdapter<String?>
    @JvmField
    val nullableTNullableAdapter: JsonAdapter<T?>
    @Volatile
    @JvmField
    var constructorRef: Constructor<Repo<T>>? = null
    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Repo")
            append(')')
        }
    }
    override fun fromJson(reader: JsonReader): Repo<T> {
        var code: Int? = null
        var msg: String? = null
        var data: T? = null
        var traceId: String? = null
        // Starts with all bits set, and each field read clears its bit, so any bit still set tells
        // the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    code = intNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    msg = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    data = nullableTNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    traceId = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields present: use the primary constructor, otherwise the defaults constructor with the mask
        return if (mask0 == 0xfffffff0.toInt()) {
            Repo(
                code = code,
                msg = msg,
                data = data,
                traceId = traceId
            )
        } else {
            // Example: JSON with only code and data clears 0x1 and 0x4, leaving mask0 at
            // 0xFFFFFFFA, so this branch runs. The parameter list mirrors the four properties,
            // then the int mask and the marker class, with data erased to Any.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: (Repo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<Repo<T>>).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart.
            localConstructor.newInstance(
                code,
                msg,
                data,
                traceId,
                mask0,
                null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: Repo<T>?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Names are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("code")
        intNullableAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringNullableAdapter.toJson(writer, value.msg)
        writer.name("data")
        nullableTNullableAdapter.toJson(writer, value.data)
        writer.name("traceId")
        stringNullableAdapter.toJson(writer, value.traceId)
        writer.endObject()
    }
    init {
        // Repo has one type parameter, so exactly one Type must be supplied.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T]," +
                    " but received ${types.size}"
        }
        // This order defines the indices fromJson matches: 0 code, 1 msg, 2 data, 3 traceId.
        this.options = JsonReader.Options.of("code", "msg", "data", "traceId")
        
        // The last argument names the property for error messages, and no qualifier annotations
        // are passed.
        this.intNullableAdapter = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "code"
        )
        // This single string adapter serves both msg and traceId.
        this.stringNullableAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )
        this.nullableTNullableAdapter = moshi.adapter(
            types[0],
            emptySet(),
            "data"
        )
    }
}
