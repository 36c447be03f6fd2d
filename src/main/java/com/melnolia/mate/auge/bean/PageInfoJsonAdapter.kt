/*
 * Converts PageInfo to and from a JSON object with the keys pageIndex, pageCount, total, pageSize
 * and vos. When reading, unknown keys are skipped, one Int adapter decodes all four counts, and a
 * list adapter built from the single type argument decodes vos. A bit mask records which counts
 * appeared. If all four did, the normal constructor is called. Otherwise the Kotlin synthetic
 * defaults constructor is looked up once, cached, and given the mask so that the missing counts
 * take their declared defaults.
 */
package com.melnolia.mate.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PageInfoJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<PageInfo<T>>() {
    /**
     * The caller must pass exactly one type, the argument for T, because types[0] is read below to
     * build vosAdapter.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "pageIndex",
            "pageCount",
            "total",
            "pageSize",
            "vos",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "pageIndex")

    private val vosAdapter: JsonAdapter<List<T>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    types[0]), emptySet(), "vos")

    /**
     * The constructor is cached after the first lookup so reflection runs once; volatile makes the
     * stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PageInfo<T>>? = null

    override fun fromJson(reader: JsonReader): PageInfo<T> {
        // These zeros only fill the slot for an absent key. That key's mask bit stays set, so the
        // defaults constructor replaces the zero with the declared default.
        var pageIndex: Int? = 0
        var pageCount: Int? = 0
        var total: Int? = 0
        var pageSize: Int? = 0
        var vos: List<T>? = null

        reader.beginObject()
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a count throws instead of falling back to the
                    // default.
                    pageIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageIndex",
                            "pageIndex", reader)
                    // Clearing bit 0 marks pageIndex as supplied, and bits 1 to 3 below do the
                    // same for the other counts; vos has no bit.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount",
                            "pageCount", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "pageSize", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // Whether vos is JSON null or absent, null is passed to the constructor.
                    vos = vosAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // For example, {"pageIndex":2,"vos":[]} leaves the mask at 0xFFFFFFFE rather than
        // 0xFFFFFFF0, so the defaults constructor gives pageCount 1, total 0 and pageSize 10.
        if (mask == 0xFFFFFFF0.toInt()) {
            // Every defaulted parameter was present, so the primary constructor can be called directly
            return PageInfo<T>(
                    pageIndex = pageIndex as Int,
                    pageCount = pageCount as Int,
                    total = total as Int,
                    pageSize = pageSize as Int,
                    vos = vos
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<PageInfo<T>> = this.constructorRef
                ?: (PageInfo::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Int::class.java, List::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PageInfo<T>>)
                        .also { this.constructorRef = it }

        return localConstructor.newInstance(pageIndex, pageCount, total, pageSize, vos, mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: PageInfo<T>?) {
        // A null PageInfo is rejected here; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pageIndex")
        intAdapter.toJson(writer, value.pageIndex)

        writer.name("pageCount")
        intAdapter.toJson(writer, value.pageCount)

        writer.name("total")
        intAdapter.toJson(writer, value.total)

        writer.name("pageSize")
        intAdapter.toJson(writer, value.pageSize)

        writer.name("vos")
        vosAdapter.toJson(writer, value.vos)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PageInfo"})"
}
