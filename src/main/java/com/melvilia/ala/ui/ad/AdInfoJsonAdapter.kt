/*
 * Reads and writes AdInfo as a JSON object, delegating each value to an adapter taken from the
 * Moshi instance. fromJson collects keys in any order, skips unknown ones and rejects null or
 * absent values for the three required fields, while inviteReward may be null or absent. A bit
 * mask records whether the inviteReward key appeared: if so the plain constructor is called,
 * otherwise a default-argument constructor, found by reflection and cached in constructorRef,
 * fills in the default.
 */
package com.melvilia.ala.ui.ad

import java.lang.reflect.Constructor

import enums.AdUsableStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class AdInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("coolingTimeMs", "adUsableStatus", "adTask", "inviteReward")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "coolingTimeMs")

  private val userStatusAdapter: JsonAdapter<AdUsableStatus> = moshi.adapter(AdUsableStatus::class.java,
      emptySet(), "adUsableStatus")

  private val adTaskAdapter: JsonAdapter<AdTask> = moshi.adapter(AdTask::class.java, emptySet(),
      "adTask")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "inviteReward")

  /**
   * Cached after the first reflective lookup; Volatile makes the stored reference visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<AdInfo>? = null

  public override fun fromJson(reader: JsonReader): AdInfo {
    var coolingTimeMs: Long? = null
    var adUsableStatus: AdUsableStatus? = null
    var adTask: AdTask? = null
    var inviteReward: Int? = null
    // Starts with every bit set; bit 3 (0x8) stands for inviteReward, the fourth constructor
    // parameter, and is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coolingTimeMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coolingTimeMs", "coolingTimeMs", reader)
        }

        1 -> {
          adUsableStatus = userStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adUsableStatus", "adUsableStatus",
              reader)
        }

        2 -> adTask = adTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adTask", "adTask",
            reader)
        3 -> {
          // An explicit null is accepted here, unlike the required fields, and still clears the
          // bit, so it counts as supplied.
          inviteReward = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with inviteReward present, -1 and 0x8.inv() gives -9, which matches, so the plain
    // constructor runs; without it mask0 stays -1 and the default path below applies.
    if (mask0 == 0x8.inv()) {
      return AdInfo(
          coolingTimeMs = coolingTimeMs ?: throw Util.missingProperty("coolingTimeMs", "coolingTimeMs", reader),
          adUsableStatus = adUsableStatus ?: throw Util.missingProperty("adUsableStatus", "adUsableStatus", reader),
          adTask = adTask ?: throw Util.missingProperty("adTask", "adTask", reader),
          inviteReward = inviteReward
      )
    } else {
      val localConstructor: Constructor<AdInfo> = this.constructorRef ?:
          AdInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          AdUsableStatus::class.java, AdTask::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask tells the default-argument constructor to use the default for inviteReward, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          coolingTimeMs ?: throw Util.missingProperty("coolingTimeMs", "coolingTimeMs", reader),
          adUsableStatus ?: throw Util.missingProperty("adUsableStatus", "adUsableStatus", reader),
          adTask ?: throw Util.missingProperty("adTask", "adTask", reader),
          inviteReward,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coolingTimeMs")
    longAdapter.toJson(writer, value_.coolingTimeMs)
    writer.name("adUsableStatus")
    userStatusAdapter.toJson(writer, value_.adUsableStatus)
    writer.name("adTask")
    adTaskAdapter.toJson(writer, value_.adTask)
    writer.name("inviteReward")
    integerAdapter.toJson(writer, value_.inviteReward)
    writer.endObject()
  }

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("AdInfo").append(')')
  }
}
