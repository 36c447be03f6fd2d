/*
 * Converts JSON objects to PetInfo values and back with Moshi, handing each property to a nested
 * adapter for its type that is built once from the supplied Moshi instance. fromJson collects the
 * properties into locals and records in a bitmask which of station, parents and petExtInfo
 * appeared. It then calls the PetInfo constructor directly when all three were present, and
 * otherwise calls a cached synthetic default-argument constructor with that mask. toJson writes
 * all thirteen names in a fixed order.
 */
package com.belrovio.account

import java.lang.reflect.Constructor
import enums.DayNightMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PetInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PetInfo>() {
  /**
   * selectName returns the position of the matched name in this list, and the when branches in
   * fromJson key on 0 to 12, so any reordering here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("petNumber", "nickname",
      "avatarURL", "petBreed", "daysSinceBirth", "score", "ownerUserNumber", "currentMod",
      "dayNight", "nextModCountdownMs", "station", "parents", "petExtInfo")

  /**
   * One String adapter serves all five string properties; the last argument is only the property
   * name Moshi uses in its messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "petNumber")

  /**
   * Built for the primitive int type, so an explicit JSON null for daysSinceBirth comes back as
   * null and hits unexpectedNull below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "daysSinceBirth")

  private val scoreInfoAdapter: JsonAdapter<ScoreInfo> = moshi.adapter(ScoreInfo::class.java,
      emptySet(), "score")

  /**
   * Declared nullable: a JSON null for currentMod is accepted as is, and the same holds for
   * dayNight.
   */
  private val petModAdapter: JsonAdapter<PetMod?> = moshi.adapter(PetMod::class.java, emptySet(),
      "currentMod")

  private val dayNightAdapter: JsonAdapter<DayNightMode?> = moshi.adapter(DayNightMode::class.java,
      emptySet(), "dayNight")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "nextModCountdownMs")

  private val stationInfoAdapter: JsonAdapter<StationInfo?> =
      moshi.adapter(StationInfo::class.java, emptySet(), "station")

  /**
   * Built from the parameterized type List<PetParentInfo>, so each array element is decoded as a
   * PetParentInfo.
   */
  private val parentsAdapter: JsonAdapter<List<PetParentInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PetParentInfo::class.java),
      emptySet(), "parents")

  private val petExtInfoAdapter: JsonAdapter<PetExtInfo?> =
      moshi.adapter(PetExtInfo::class.java, emptySet(), "petExtInfo")

  @Volatile
  private var constructorRef: Constructor<PetInfo>? = null

  override fun fromJson(reader: JsonReader): PetInfo {
    var petNumber: String? = null
    var nickname: String? = null
    var avatarURL: String? = null
    var petBreed: String? = null
    var daysSinceBirth: Int? = null
    var score: ScoreInfo? = null
    var ownerUserNumber: String? = null
    var currentMod: PetMod? = null
    var dayNight: DayNightMode? = null
    var nextModCountdownMs: Long? = null
    var station: StationInfo? = null
    var parents: List<PetParentInfo>? = null
    var petExtInfo: PetExtInfo? = null
    // Starts with every bit set; bits 10, 11 and 12 (the constructor positions of station, parents
    // and petExtInfo) are cleared when those keys appear, and a bit still set tells the synthetic
    // constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required property: an explicit JSON null fails here with unexpectedNull, while an absent
        // key leaves the local null and fails after the loop with missingProperty.
        0 -> petNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petNumber",
            "petNumber", reader)
        1 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "nickname", reader)
        2 -> avatarURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarURL",
            "avatarURL", reader)
        3 -> petBreed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petBreed",
            "petBreed", reader)
        4 -> daysSinceBirth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysSinceBirth",
            "daysSinceBirth", reader)
        5 -> score = scoreInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
            reader)
        6 -> ownerUserNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ownerUserNumber", "ownerUserNumber", reader)
        // No mask bit is touched, so a missing or null currentMod or dayNight reaches either
        // constructor path as null.
        7 -> currentMod = petModAdapter.fromJson(reader)
        8 -> dayNight = dayNightAdapter.fromJson(reader)
        9 -> nextModCountdownMs = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextModCountdownMs", "nextModCountdownMs", reader)
        10 -> {
          station = stationInfoAdapter.fromJson(reader)
          // 0xfffffbff clears bit 10 (0x400); it is cleared even when station is JSON null, so an
          // explicit null replaces the default.
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          parents = parentsAdapter.fromJson(reader)
          // Clears bit 11 (0x800) for parents.
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          petExtInfo = petExtInfoAdapter.fromJson(reader)
          // Clears bit 12 (0x1000) for petExtInfo.
          mask = mask and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader at the next key, so unknown keys are
          // ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is all ones minus 0x1C00, meaning all three defaulted keys were seen; for example
    // JSON carrying only station gives 0xfffffbff, fails this test, and the reflective path then
    // uses the defaults for parents and petExtInfo.
    if (mask == 0xffffe3ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PetInfo(
        petNumber = petNumber ?: throw Util.missingProperty("petNumber", "petNumber", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        avatarURL = avatarURL ?: throw Util.missingProperty("avatarURL", "avatarURL", reader),
        petBreed = petBreed ?: throw Util.missingProperty("petBreed", "petBreed", reader),
        daysSinceBirth = daysSinceBirth ?:
            throw Util.missingProperty("daysSinceBirth", "daysSinceBirth", reader),
        score = score ?: throw Util.missingProperty("score", "score", reader),
        ownerUserNumber = ownerUserNumber ?:
            throw Util.missingProperty("ownerUserNumber", "ownerUserNumber", reader),
        currentMod = currentMod,
        dayNight = dayNight,
        nextModCountdownMs = nextModCountdownMs ?:
            throw Util.missingProperty("nextModCountdownMs", "nextModCountdownMs", reader),
        station = station,
        parents = parents,
        petExtInfo = petExtInfo
      )
    } else {
      // Reflectively invoke the synthetic constructor with default parameters
      val localConstructor: Constructor<PetInfo> = this.constructorRef ?:
          PetInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, ScoreInfo::class.java,
          String::class.java, PetMod::class.java, DayNightMode::class.java,
          Long::class.javaPrimitiveType, StationInfo::class.java, List::class.java,
          PetExtInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask, then null in the marker
      // slot; required properties are checked for absence exactly as in the direct path.
      return localConstructor.newInstance(
          petNumber ?: throw Util.missingProperty("petNumber", "petNumber", reader),
          nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
          avatarURL ?: throw Util.missingProperty("avatarURL", "avatarURL", reader),
          petBreed ?: throw Util.missingProperty("petBreed", "petBreed", reader),
          daysSinceBirth ?: throw Util.missingProperty("daysSinceBirth", "daysSinceBirth", reader),
          score ?: throw Util.missingProperty("score", "score", reader),
          ownerUserNumber ?: throw Util.missingProperty("ownerUserNumber", "ownerUserNumber",
              reader),
          currentMod,
          dayNight,
          nextModCountdownMs ?: throw Util.missingProperty("nextModCountdownMs",
              "nextModCountdownMs", reader),
          station,
          parents,
          petExtInfo,
          mask,
          null
      )
    }
  }

  /**
   * A null value is refused here; callers needing null output wrap the adapter with nullSafe as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value_: PetInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options list, and the nullable properties are
    // handed to their adapters even when null.
    writer.beginObject()
    writer.name("petNumber")
    stringAdapter.toJson(writer, value_.petNumber)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("avatarURL")
    stringAdapter.toJson(writer, value_.avatarURL)
    writer.name("petBreed")
    stringAdapter.toJson(writer, value_.petBreed)
    writer.name("daysSinceBirth")
    intAdapter.toJson(writer, value_.daysSinceBirth)
    writer.name("score")
    scoreInfoAdapter.toJson(writer, value_.score)
    writer.name("ownerUserNumber")
    stringAdapter.toJson(writer, value_.ownerUserNumber)
    writer.name("currentMod")
    petModAdapter.toJson(writer, value_.currentMod)
    writer.name("dayNight")
    dayNightAdapter.toJson(writer, value_.dayNight)
    writer.name("nextModCountdownMs")
    longAdapter.toJson(writer, value_.nextModCountdownMs)
    writer.name("station")
    stationInfoAdapter.toJson(writer, value_.station)
    writer.name("parents")
    parentsAdapter.toJson(writer, value_.parents)
    writer.name("petExtInfo")
    petExtInfoAdapter.toJson(writer, value_.petExtInfo)
    writer.endObject()
  }

  /**
   * Capacity 29 is the 21 characters of "GeneratedJsonAdapter(" plus 7 for "PetInfo" plus 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PetInfo").append(')') }
}
