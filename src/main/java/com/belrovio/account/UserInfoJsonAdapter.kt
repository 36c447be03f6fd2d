/*
 * Converts UserInfo to and from a JSON object with Moshi, using thirteen fixed keys. fromJson
 * reads keys in any order, passes each value to the delegate adapter built for its type, and
 * clears one mask bit per key read; toJson writes all thirteen keys in a fixed order. When every
 * key was read, the primary constructor is called directly. Otherwise a defaults constructor,
 * found by reflection, receives the mask so Kotlin fills the absent properties with their declared
 * defaults. The key list, the when branches, the mask constant and both constructor argument lists
 * must keep the same order.
 */
package com.belrovio.account

import com.garnera.base.moshi.entity.GMTDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import enums.Gender

class UserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfo>() {
  /**
   * A key's index here is both the number selectName returns and the mask bit it clears, so
   * inserting a key shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "accountId",
      "nickname", "gender", "avatarURL", "isGuest", "registerAt", "authorization", "pets",
      "plants", "isNewUser", "isShowNoviceGuidance", "userVipInfo")

  private val userNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userNumber")

  /**
   * One adapter instance serves accountId, nickname, avatarURL and authorization.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  private val genderAdapter: JsonAdapter<Gender> = moshi.adapter(Gender::class.java, emptySet(),
      "gender")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isGuest")

  private val registerAtAdapter: JsonAdapter<GMTDate> = moshi.adapter(GMTDate::class.java,
      emptySet(), "registerAt")

  private val petsAdapter: JsonAdapter<List<Pet>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Pet::class.java), emptySet(), "pets")

  private val plantsAdapter: JsonAdapter<List<Plant>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Plant::class.java), emptySet(), "plants")

  private val vipInfoAdapter: JsonAdapter<VipInfo> = moshi.adapter(VipInfo::class.java, emptySet(),
      "userVipInfo")

  @Volatile
  private var cachedConstructor: Constructor<UserInfo>? = null

  override fun fromJson(reader: JsonReader): UserInfo {
    var userNumber: String? = null
    var accountId: String? = null
    var nickname: String? = null
    var gender: Gender? = null
    var avatarURL: String? = null
    var isGuest: Boolean? = null
    var registerAt: GMTDate? = null
    var authorization: String? = null
    var pets: List<Pet>? = null
    var plants: List<Plant>? = null
    var isNewUser: Boolean? = null
    var isShowNoviceGuidance: Boolean? = null
    var userVipInfo: VipInfo? = null
    // All 32 bits start set, and bit n is cleared when the key at index n is read, whatever its
    // value, so a bit left set marks an absent key.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for userNumber fails here. For every other key, an explicit null clears
            // the bit and so replaces the default with null.
            userNumber = userNumberAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("userNumber", "userNumber", reader)
            mask = mask and (1 shl 0).inv()
        }
        1 -> {
            accountId = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 1).inv()
        }
        2 -> {
            nickname = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 2).inv()
        }
        3 -> {
            gender = genderAdapter.fromJson(reader)
            mask = mask and (1 shl 3).inv()
        }
        4 -> {
            avatarURL = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 4).inv()
        }
        5 -> {
            isGuest = booleanAdapter.fromJson(reader)
            mask = mask and (1 shl 5).inv()
        }
        6 -> {
            registerAt = registerAtAdapter.fromJson(reader)
            mask = mask and (1 shl 6).inv()
        }
        7 -> {
            authorization = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 7).inv()
        }
        8 -> {
            pets = petsAdapter.fromJson(reader)
            mask = mask and (1 shl 8).inv()
        }
        9 -> {
            plants = plantsAdapter.fromJson(reader)
            mask = mask and (1 shl 9).inv()
        }
        10 -> {
            isNewUser = booleanAdapter.fromJson(reader)
            mask = mask and (1 shl 10).inv()
        }
        11 -> {
            isShowNoviceGuidance = booleanAdapter.fromJson(reader)
            mask = mask and (1 shl 11).inv()
        }
        12 -> {
            userVipInfo = vipInfoAdapter.fromJson(reader)
            mask = mask and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has its low 13 bits clear, one per key. The cast cannot fail because bit 0 is
    // cleared only after the null check passed.
    return if (mask == 0xffffe000.toInt()) {
      UserInfo(
        userNumber = userNumber as String,
        accountId = accountId,
        nickname = nickname,
        gender = gender,
        avatarURL = avatarURL,
        isGuest = isGuest,
        registerAt = registerAt,
        authorization = authorization,
        pets = pets,
        plants = plants,
        isNewUser = isNewUser,
        isShowNoviceGuidance = isShowNoviceGuidance,
        userVipInfo = userVipInfo
      )
    } else {
      // Example: a payload with only userNumber and nickname leaves mask 0xfffffffa (bits 0 and 2
      // cleared), so the other eleven parameters take their defaults. The types list the thirteen
      // properties in order, then the Int mask and the marker.
      val localConstructor: Constructor<UserInfo> = this.cachedConstructor ?:
          UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Gender::class.java, String::class.java, Boolean::class.javaObjectType,
          GMTDate::class.java, String::class.java, List::class.java, List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, VipInfo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it }
      localConstructor.newInstance(
        userNumber,
        accountId,
        nickname,
        gender,
        avatarURL,
        isGuest,
        registerAt,
        authorization,
        pets,
        plants,
        isNewUser,
        isShowNoviceGuidance,
        userVipInfo,
        mask,
        null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; nullSafe() wraps the adapter for nullable
   * use.
   */
  override fun toJson(writer: JsonWriter, value: UserInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its property is null; the writer's serializeNulls setting
    // decides whether such a key appears.
    writer.beginObject()
    writer.name("userNumber")
    userNumberAdapter.toJson(writer, value.userNumber)
    writer.name("accountId")
    stringAdapter.toJson(writer, value.accountId)
    writer.name("nickname")
    stringAdapter.toJson(writer, value.nickname)
    writer.name("gender")
    genderAdapter.toJson(writer, value.gender)
    writer.name("avatarURL")
    stringAdapter.toJson(writer, value.avatarURL)
    writer.name("isGuest")
    booleanAdapter.toJson(writer, value.isGuest)
    writer.name("registerAt")
    registerAtAdapter.toJson(writer, value.registerAt)
    writer.name("authorization")
    stringAdapter.toJson(writer, value.authorization)
    writer.name("pets")
    petsAdapter.toJson(writer, value.pets)
    writer.name("plants")
    plantsAdapter.toJson(writer, value.plants)
    writer.name("isNewUser")
    booleanAdapter.toJson(writer, value.isNewUser)
    writer.name("isShowNoviceGuidance")
    booleanAdapter.toJson(writer, value.isShowNoviceGuidance)
    writer.name("userVipInfo")
    vipInfoAdapter.toJson(writer, value.userVipInfo)
    writer.endObject()
  }

  /**
   * A capacity of 30 equals the result's length: a 21-character prefix, 8 for UserInfo and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }
}
