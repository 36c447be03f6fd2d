/*
 * Reads and writes MenuBadgesResult as a JSON object with a single menus key. Its value goes
 * through a Map<String, MenuBadgeInfo> adapter, which decodes each entry with MenuBadgeInfo's
 * adapter. In fromJson, a one-bit mask records whether menus was seen. If it was not, the
 * reflected default-argument constructor, cached in constructorRef, supplies the default.
 */
package com.melvilia.ala.ui.common.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class MenuBadgesResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MenuBadgesResult>() {
    public override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("MenuBadgesResult").append(')') }
    private val options: JsonReader.Options = JsonReader.Options.of(
        "menus",
    )

    /**
     * Built from a parameterized type so that map values come back as MenuBadgeInfo objects rather
     * than untyped maps.
     */
    private val mapAdapter = moshi
        .adapter<Map<String, MenuBadgeInfo>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                MenuBadgeInfo::class.java,
            ),
            emptySet(),
            "menus",
        )

    @Volatile
    private var constructorRef: Constructor<MenuBadgesResult>? = null

    public override fun fromJson(reader: JsonReader): MenuBadgesResult {
        var menus: Map<String, MenuBadgeInfo>? = null

        // Bit 0 stands for menus: a mask of -1 means the key was absent, and 0xfffffffe means it
        // was read, even if its value was null.
        var mask = -0b1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    menus = mapAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no defaults are needed.
        if (mask == 0xfffffffe.toInt()) {
            return MenuBadgesResult(
                menus = menus,
            )
        }
        // Reached for input such as {} or an object holding only unknown keys; the mask passed
        // below makes menus take its default.
        val localConstructor: Constructor<MenuBadgesResult>? = constructorRef
        return if (localConstructor == null) {
            // Looked up by reflection only once; later calls reuse the cached reference.
            val constructor = MenuBadgesResult::class.java.getDeclaredConstructor(
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
            val localInstance = constructor.newInstance(menus, mask, null)
            localInstance
        } else {
            val localInstance = localConstructor.newInstance(menus, mask, null)
            localInstance
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MenuBadgesResult?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("menus")
        mapAdapter.toJson(writer, value_.menus)
        writer.endObject()
    }
}
