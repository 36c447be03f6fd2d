/*
 * Converts WidgetPlantInfo to and from JSON, passing the plantMod value to whatever adapter Moshi
 * supplies for PlantMod. fromJson tracks in a bitmask whether the key appeared. When it did not,
 * it falls back to the cached reflective default-argument constructor.
 */
package com.melvilia.ala.ui.widgets.model

import com.belrovio.account.PlantMod
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetPlantInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetPlantInfo>() {
    val options: JsonReader.Options = JsonReader.Options.of("plantMod")

    val plantModAdapter = moshi.adapter<PlantMod?>(PlantMod::class.java, setOf(), "plantMod")

    override fun fromJson(reader: JsonReader): WidgetPlantInfo {
            var plantMod_:PlantMod ?= null
        // A cleared bit marks a field read from the JSON; -2 means plantMod was present
        var mask0 = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    // If the adapter returns null for a JSON null, the key still counts as present
                    // and clears bit 0, so the primary constructor receives null.
                    plantMod_ = this.plantModAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                    continue
                }
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        
        // For {} mask0 stays -1 with bit 0 set, while for {"plantMod":null} it becomes -2. Both
        // cases end with plantMod null, because the default is also null.
        return if (mask0 == -2) {
            WidgetPlantInfo(
                plantMod = plantMod_
            )
        } else {


            // Looked up on the first missing key and cached in the volatile constructorRef for
            // later calls.
            val localConstructor: java.lang.reflect.Constructor<WidgetPlantInfo> = this.constructorRef ?: WidgetPlantInfo::class.java.getDeclaredConstructor(
                PlantMod::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also {
                this.constructorRef = it
            }
            // The set bit 0 in mask0 makes the constructor ignore plantMod_ and use the declared
            // default.
            localConstructor.newInstance(plantMod_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidgetPlantInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val jsonWriter = writer
        jsonWriter.beginObject()
        jsonWriter.name("plantMod")
        this.plantModAdapter.toJson(jsonWriter, value_.plantMod)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        val capacity = 37
        val builder = StringBuilder(capacity)
        builder.append("GeneratedJsonAdapter(").append("WidgetPlantInfo").append(')')
        return builder.toString()
    }

    @Volatile
    var constructorRef: Constructor<WidgetPlantInfo>? = null
}
