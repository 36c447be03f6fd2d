/*
 * Reads and writes NewGuideInfo as a JSON object keyed propItemModel and propEffect, handing each
 * value to a Moshi adapter built once for PropInfo or PropEffectInfo. fromJson starts both fields
 * as null and fills them as their keys appear, in any order, so an absent key leaves its field
 * null; toJson always writes both keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewGuideInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewGuideInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("propItemModel", "propEffect")

  private val propItemModelAdapter: JsonAdapter<PropInfo?> = moshi.adapter(PropInfo::class.java,
      emptySet(), "propItemModel")

  private val propEffectAdapter: JsonAdapter<PropEffectInfo?> =
      moshi.adapter(PropEffectInfo::class.java, emptySet(), "propEffect")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NewGuideInfo").append(')') }

  override fun fromJson(reader: JsonReader): NewGuideInfo {
    var propItemModel: PropInfo? = null
    var propEffect: PropEffectInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the key in options, or -1 for any other key, whose name
      // and value are both skipped so the reader stays in step.
      when (reader.selectName(options)) {
        0 -> propItemModel = propItemModelAdapter.fromJson(reader)
        1 -> propEffect = propEffectAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewGuideInfo(
        propItemModel = propItemModel,
        propEffect = propEffect
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewGuideInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("propItemModel")
    propItemModelAdapter.toJson(writer, value_.propItemModel)
    writer.name("propEffect")
    propEffectAdapter.toJson(writer, value_.propEffect)
    writer.endObject()
  }
}
