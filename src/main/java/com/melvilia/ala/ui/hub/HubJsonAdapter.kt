/*
 * Reads and writes a Hub as one JSON object of six fields through Moshi. fromJson gathers each
 * known field into a local and clears one bit of a mask for each field that has a default. It then
 * builds the Hub with the plain constructor when all of those fields were seen. Otherwise it uses
 * a reflected constructor that fills in defaults for the bits still set. toJson writes the same
 * six names back in a fixed order.
 */
package com.melvilia.ala.ui.hub

import com.melvilia.ala.ui.common.model.DiscoveryCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HubJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Hub>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hubNumber",
            "title", "description", "color", "bgURL", "hubs")

    /**
     * One nullable String adapter is shared by all five string fields for both reading and
     * writing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "hubNumber")

    private val hubsAdapter: JsonAdapter<List<DiscoveryCard>?> =
            moshi.adapter<List<DiscoveryCard>?>(Types.newParameterizedType(List::class.java, DiscoveryCard::class.java),
            kotlin.collections.emptySet(), "hubs")

    /**
     * Filled the first time the defaults path runs; volatile so other threads see the stored
     * value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Hub>? = null

    override fun fromJson(reader: JsonReader): Hub = reader.run {
        var hubNumber: String? = null
        var title: String? = null
        var description: String? = null
        var color: String? = null
        var bgURL: String? = null
        var hubs: List<DiscoveryCard>? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            // A repeated key just overwrites the earlier value, since each branch only reassigns
            // its local.
            when (selectName(options)) {
                0 -> hubNumber = stringAdapter.fromJson(this)
                1 -> {
                    title = stringAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    color = stringAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    bgURL = stringAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    hubs = hubsAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipName alone leaves the value pending, so skipValue must follow before the
                    // next hasNext.
                    skipValue()
                }
            }
        }
        endObject()
        // Clearing bits 1 to 5 removes 2+4+8+16+32 = 62 from -1, giving -63, which means every
        // defaulted field was present.
        if (mask0 == -63) {
            Hub(
                hubNumber = hubNumber,
                title = title,
                description = description,
                color = color,
                bgURL = bgURL,
                hubs = hubs
            )
        } else {
            // Some properties were missing, so the synthetic constructor fills in their default values.
            val localConstructor: Constructor<Hub> = constructorRef ?: Hub::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The Int argument tells the constructor which parameters to replace with defaults,
            // and null fills the marker parameter; for example, if only title is missing, bit 1
            // stays set and the mask is -61.
            localConstructor.newInstance(hubNumber, title, description, color, bgURL, hubs, mask0, null)
        }
    }

    /**
     * A null Hub is rejected rather than written, so callers holding nullable values must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Hub?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // All six names are written in this order every time, whatever order they were read
            // in.
            beginObject()
            name("hubNumber")
            stringAdapter.toJson(writer, value.hubNumber)
            name("title")
            stringAdapter.toJson(writer, value.title)
            name("description")
            stringAdapter.toJson(writer, value.description)
            name("color")
            stringAdapter.toJson(writer, value.color)
            name("bgURL")
            stringAdapter.toJson(writer, value.bgURL)
            name("hubs")
            hubsAdapter.toJson(writer, value.hubs)
            endObject()
        }
    }

    /**
     * The capacity of 25 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Hub").append(')')
    }
}
