/*
 * Converts PetParentInfo to and from a JSON object with five keys, all optional and nullable, so
 * no key is required and no null value is rejected. One string adapter serves the four string
 * properties, and a separate adapter handles relationType. fromJson records which keys appeared in
 * a bit mask and uses it to choose between the plain constructor and a cached reflective one that
 * applies defaults. toJson writes all five keys in a fixed order.
 */
package com.belrovio.account

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import enums.RelationType

class PetParentInfoJsonAdapter internal constructor(
  moshi: Moshi
) : JsonAdapter<PetParentInfo>() {

  /**
   * The indices 0 to 4 that selectName returns follow this order and map to the mask bits 1, 2, 4,
   * 8 and 16.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "userNickname",
      "userAvatarURL", "relationType", "myName")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userNumber")

  private val relationTypeAdapter: JsonAdapter<RelationType> =
      moshi.adapter(RelationType::class.java, emptySet(), "relationType")

  @Volatile
  private var constructorRef: Constructor<PetParentInfo>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PetParentInfo").append(')') }

  override fun fromJson(reader: JsonReader): PetParentInfo {
    var userNumber: String? = null
    var userNickname: String? = null
    var userAvatarURL: String? = null
    var relationType: RelationType? = null
    var myName: String? = null
    // A cleared bit marks a parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          userNickname = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          userAvatarURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          relationType = relationTypeAdapter.fromJson(reader)
          // As in the other branches, a key given with a null value still clears its bit and is
          // passed on as null.
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          myName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared, meaning every key appeared; with only userNumber
    // and myName present, mask0 is -18, and bits 2, 4 and 8 make the constructor default
    // userNickname, userAvatarURL and relationType, which PetParentInfo declares as null.
    if (mask0 == -32) {
      return PetParentInfo(
        userNumber = userNumber,
        userNickname = userNickname,
        userAvatarURL = userAvatarURL,
        relationType = relationType,
        myName = myName
      )
    } else {
      // Missing values are filled in by the synthetic defaults constructor.
      val localConstructor: Constructor<PetParentInfo> = this.constructorRef ?:
          PetParentInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, RelationType::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        userNumber,
        userNickname,
        userAvatarURL,
        relationType,
        myName,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PetParentInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userNumber")
    stringAdapter.toJson(writer, value.userNumber)
    writer.name("userNickname")
    stringAdapter.toJson(writer, value.userNickname)
    writer.name("userAvatarURL")
    stringAdapter.toJson(writer, value.userAvatarURL)
    writer.name("relationType")
    relationTypeAdapter.toJson(writer, value.relationType)
    writer.name("myName")
    stringAdapter.toJson(writer, value.myName)
    writer.endObject()
  }
}
