/*
 * Converts SimpleCongratsObtain to and from JSON objects for Moshi. fromJson matches each key
 * against a fixed options table and reads every value through one shared nullable String adapter.
 * It then builds the object either directly or through Kotlin's synthetic defaults constructor.
 * The reflective constructor is looked up lazily and cached on the adapter across calls. toJson
 * writes the five keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimpleCongratsObtainJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleCongratsObtain>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches 0 to 4
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "actionTitle",
        "imgURL", "clickAction", "dataType")

    /**
     * A single adapter serves all five properties because they share the same type and have no
     * qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both just repeat the lookup and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleCongratsObtain>? = null

    /**
     * Missing keys leave their locals null, and a repeated key overwrites the earlier value. Keys
     * that are not in the table are skipped with their values, so extra JSON fields never fail the
     * parse.
     */
    override fun fromJson(reader: JsonReader): SimpleCongratsObtain {
        var title: String? = null
        var actionTitle: String? = null
        var imgURL: String? = null
        var clickAction: String? = null
        var dataType: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000001).inv()
                }
                1 -> {
                    actionTitle = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000002).inv()
                }
                2 -> {
                    imgURL = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000004).inv()
                }
                3 -> {
                    clickAction = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000008).inv()
                }
                4 -> {
                    dataType = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000010).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SimpleCongratsObtain(
                title = title,
                actionTitle = actionTitle,
                imgURL = imgURL,
                clickAction = clickAction,
                dataType = dataType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SimpleCongratsObtain> =
                this.constructorRef ?:
                SimpleCongratsObtain::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The reflection lookup is cached, so it runs at most once per adapter in
                        // the common case.
                        this.constructorRef = it
                    }
            // The synthetic constructor takes the five values, then the int mask, then a marker
            // argument that is always passed as null.
            localConstructor.newInstance(title, actionTitle, imgURL, clickAction, dataType, mask0,
                null)
        }
    }

    /**
     * Nulls are rejected here, so callers that need nullable values must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SimpleCongratsObtain?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("actionTitle")
        stringAdapter.toJson(writer, value.actionTitle)
        writer.name("imgURL")
        stringAdapter.toJson(writer, value.imgURL)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value.clickAction)
        writer.name("dataType")
        stringAdapter.toJson(writer, value.dataType)
        writer.endObject()
    }

    /**
     * The capacity of 42 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 20
     * for "SimpleCongratsObtain" and 1 for ")".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("SimpleCongratsObtain").append(')') }
}
