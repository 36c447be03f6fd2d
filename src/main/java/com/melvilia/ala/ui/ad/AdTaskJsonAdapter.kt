/*
 * Converts AdTask to and from JSON with Moshi, passing each property to an adapter resolved once
 * in the constructor. fromJson accepts names in any order, skips unknown ones and rejects explicit
 * nulls for required fields. It then calls the primary constructor, or, when an optional key was
 * absent, a reflective defaults constructor whose lookup is cached. toJson writes the seven
 * properties in a fixed order.
 */
package com.melvilia.ala.ui.ad

import java.lang.reflect.Constructor
import enums.AdPlacement
import enums.TaskStatus
import kotlin.jvm.Volatile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdTaskJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdTask>() {
  /**
   * The position in this list is the index selectName returns, so the when branches 0 to 6 in
   * fromJson must stay aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskNumber",
      "taskStatus", "taskTotal", "taskFinishCount", "placement", "coinInfo", "propInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "taskNumber")

  private val taskStatusAdapter: JsonAdapter<TaskStatus> = moshi.adapter(TaskStatus::class.java,
      emptySet(), "taskStatus")

  /**
   * Shared by both taskTotal and taskFinishCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "taskTotal")

  private val placementAdapter: JsonAdapter<AdPlacement> = moshi.adapter(AdPlacement::class.java,
      emptySet(), "placement")

  private val coinInfoAdapter: JsonAdapter<AdCoinInfo> = moshi.adapter(AdCoinInfo::class.java,
      emptySet(), "coinInfo")

  private val propInfoAdapter: JsonAdapter<AdPropInfo> = moshi.adapter(AdPropInfo::class.java,
      emptySet(), "propInfo")

  /**
   * Caches the reflective constructor lookup. Concurrent first calls may each look it up, which
   * only repeats the same assignment.
   */
  @Volatile
  private var constructorRef: Constructor<AdTask>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("AdTask").append(')') }

  override fun fromJson(reader: JsonReader): AdTask {
    // Every bit starts set, meaning its parameter still takes its default. Bit 0x20 tracks
    // coinInfo and bit 0x40 tracks propInfo, matching their sixth and seventh constructor
    // positions.
    var mask0 = -1
    var taskNumber: String? = null
    var taskStatus: TaskStatus? = null
    var taskTotal: Int? = null
    var taskFinishCount: Int? = null
    var placement: AdPlacement? = null
    var coinInfo: AdCoinInfo? = null
    var propInfo: AdPropInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null on a required field fails here, while a missing key is only
          // detected after endObject.
          taskNumber = stringAdapter.fromJson(reader)
          if (taskNumber == null) {
            throw Util.unexpectedNull("taskNumber", "taskNumber", reader)
          }
        }
        1 -> {
          taskStatus = taskStatusAdapter.fromJson(reader)
          if (taskStatus == null) {
            throw Util.unexpectedNull("taskStatus", "taskStatus", reader)
          }
        }
        2 -> {
          taskTotal = intAdapter.fromJson(reader)
          if (taskTotal == null) {
            throw Util.unexpectedNull("taskTotal", "taskTotal", reader)
          }
        }
        3 -> {
          taskFinishCount = intAdapter.fromJson(reader)
          if (taskFinishCount == null) {
            throw Util.unexpectedNull("taskFinishCount", "taskFinishCount", reader)
          }
        }
        4 -> {
          placement = placementAdapter.fromJson(reader)
          if (placement == null) {
            throw Util.unexpectedNull("placement", "placement", reader)
          }
        }
        5 -> {
          coinInfo = coinInfoAdapter.fromJson(reader)
          // Clearing the bit records that the key appeared, even with a null value, so the
          // constructor uses the read value instead of the default.
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          propInfo = propInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // With both optional keys present, mask0 = -1 and ~0x20 and ~0x40 = ~0x60, so the primary
    // constructor is called. If either key is missing, its bit stays set and the else branch runs.
    if (mask0 == 0x00000060.inv().toInt()) {
      // All parameters with defaults are absent, call the constructor directly.
      return AdTask(
        taskNumber = taskNumber ?: throw Util.missingProperty("taskNumber", "taskNumber", reader),
        taskStatus = taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
        taskTotal = taskTotal ?: throw Util.missingProperty("taskTotal", "taskTotal", reader),
        taskFinishCount = taskFinishCount ?: throw Util.missingProperty("taskFinishCount", "taskFinishCount", reader),
        placement = placement ?: throw Util.missingProperty("placement", "placement", reader),
        coinInfo = coinInfo,
        propInfo = propInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdTask> = this.constructorRef ?:
          AdTask::class.java.getDeclaredConstructor(String::class.java, TaskStatus::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, AdPlacement::class.java,
          AdCoinInfo::class.java, AdPropInfo::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the seven arguments plus the mask and a marker, and
      // applies the Kotlin default for each parameter whose bit is still set. For example, mask0 =
      // ~0x20 means only propInfo falls back to its default.
      return localConstructor.newInstance(
          taskNumber ?: throw Util.missingProperty("taskNumber", "taskNumber", reader),
          taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
          taskTotal ?: throw Util.missingProperty("taskTotal", "taskTotal", reader),
          taskFinishCount ?: throw Util.missingProperty("taskFinishCount", "taskFinishCount", reader),
          placement ?: throw Util.missingProperty("placement", "placement", reader),
          coinInfo,
          propInfo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null AdTask; callers that need null output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both optional keys are always written, even when the property is null, and their adapters
    // decide how null is emitted.
    writer.beginObject()
    writer.name("taskNumber")
    stringAdapter.toJson(writer, value_.taskNumber)
    writer.name("taskStatus")
    taskStatusAdapter.toJson(writer, value_.taskStatus)
    writer.name("taskTotal")
    intAdapter.toJson(writer, value_.taskTotal)
    writer.name("taskFinishCount")
    intAdapter.toJson(writer, value_.taskFinishCount)
    writer.name("placement")
    placementAdapter.toJson(writer, value_.placement)
    writer.name("coinInfo")
    coinInfoAdapter.toJson(writer, value_.coinInfo)
    writer.name("propInfo")
    propInfoAdapter.toJson(writer, value_.propInfo)
    writer.endObject()
  }
}
