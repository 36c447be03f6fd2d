/*
 * Converts RewardedAdCustomData to and from a JSON object with Moshi. fromJson records in a bit
 * mask which defaulted fields it read. It then calls the constructor directly, or, if any of those
 * fields were absent, calls a cached synthetic constructor through reflection, which fills in
 * their defaults. toJson writes all six fields in declaration order.
 */
package com.melvilia.ala.ui.ad

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// GENERATED CODE - TO BE USED BY KOTLIN CODE ONLY
// @formatter:off
@Suppress("ktlint")
public class RewardedAdCustomDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RewardedAdCustomData>() {
  /**
   * Key order fixes the indexes selectName returns, and the when branches in fromJson rely on
   * them; reordering one side alone sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placement", "taskNumber",
      "bizNumber", "userNumber", "deviceNumber", "env")

  /**
   * A JSON null read through it becomes an unexpectedNull error; bizNumber uses the nullable
   * adapter instead, so a null is kept there.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "placement")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "bizNumber")

  /**
   * Looked up on the first call that needs defaults and reused afterwards; a race between threads
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RewardedAdCustomData>? = null

  public override fun fromJson(reader: JsonReader): RewardedAdCustomData {
    // All bits start set; reading userNumber, deviceNumber or env clears bit 3, 4 or 5, so a bit
    // that is still set means use that field's default.
    var mask0 = -1
    var placement: String? = null
    var taskNumber: String? = null
    var bizNumber: String? = null
    var userNumber: String? = null
    var deviceNumber: String? = null
    var env: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; unknown keys are skipped together with their
      // values.
      when (reader.selectName(options)) {
        0 -> placement = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("placement", "placement", reader)
        1 -> taskNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("taskNumber", "taskNumber", reader)
        2 -> bizNumber = nullableStringAdapter.fromJson(reader)
        3 -> {
          userNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userNumber", "userNumber", reader)
          // Clear the default bit of parameter 3.
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          deviceNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceNumber", "deviceNumber", reader)
          // Clear the default bit of parameter 4.
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          env = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("env", "env", reader)
          // Clear the default bit of parameter 5.
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -57 is -1 minus (8 + 16 + 32), meaning all three defaulted keys were read; with only env
    // absent the mask is -25, and the reflective path below gives env its default.
    if (mask0 == -57) {
      // All parameters with defaults are set, invoke the constructor directly.
      return RewardedAdCustomData(
          placement = placement ?: throw Util.missingProperty("placement", "placement", reader),
          taskNumber = taskNumber ?: throw Util.missingProperty("taskNumber", "taskNumber", reader),
          bizNumber = bizNumber,
          userNumber = userNumber as String,
          deviceNumber = deviceNumber as String,
          env = env as String
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<RewardedAdCustomData> = this.constructorRef
        ?: RewardedAdCustomData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // A missing placement or taskNumber still throws, since those fields have no defaults; the
    // null placeholders for defaulted fields are replaced as mask0 directs.
    return localConstructor.newInstance(
        placement ?: throw Util.missingProperty("placement", "placement", reader),
        taskNumber ?: throw Util.missingProperty("taskNumber", "taskNumber", reader),
        bizNumber,
        userNumber,
        deviceNumber,
        env,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Only a null adapter value throws; a null bizNumber inside it is written through the nullable
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: RewardedAdCustomData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placement")
    stringAdapter.toJson(writer, value_.placement)
    writer.name("taskNumber")
    stringAdapter.toJson(writer, value_.taskNumber)
    writer.name("bizNumber")
    nullableStringAdapter.toJson(writer, value_.bizNumber)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value_.userNumber)
    writer.name("deviceNumber")
    stringAdapter.toJson(writer, value_.deviceNumber)
    writer.name("env")
    stringAdapter.toJson(writer, value_.env)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 characters of prefix, 20 of class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RewardedAdCustomData").append(')')
  }
}
// @formatter:on
