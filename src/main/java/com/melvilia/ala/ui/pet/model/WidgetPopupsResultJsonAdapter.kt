/*
 * Converts WidgetPopupsResult to and from a JSON object with seven list-valued keys, each handled
 * by its own Moshi list adapter resolved once when the adapter is built. Reading matches keys by
 * their position in options, so that name order must agree with the when branches and with the
 * bits of mask0. Unknown keys are skipped. If every key was present, the public constructor is
 * called. Otherwise the defaults constructor is looked up by reflection, cached in
 * cachedConstructor, and given mask0 so absent fields take their declared defaults. Writing emits
 * all seven keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.belrovio.account.SimpleUserInfo
import java.lang.reflect.Constructor

class WidgetPopupsResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetPopupsResult>() {
  /**
   * selectName returns a name's index in this list. Index 0 to 6 pairs with the when branches in
   * fromJson and with mask bits 1 to 64, so reordering names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shareWidgetConfirms",
      "friendAddFinishConfirms", "inviteAdoptionPets", "invitedCoPetInfos", "congratsObtains",
      "inviteList", "informations")

  /**
   * The third argument is only the property name Moshi reports in error messages; the list type
   * itself selects the adapter.
   */
  private val shareWidgetConfirmsAdapter: JsonAdapter<List<ShareWidgetItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShareWidgetItem::class.java), emptySet(),
      "shareWidgetConfirms")

  private val friendAddFinishConfirmsAdapter: JsonAdapter<List<FriendAddFinishConfirm>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FriendAddFinishConfirm::class.java),
      emptySet(), "friendAddFinishConfirms")

  private val inviteAdoptionPetsAdapter: JsonAdapter<List<InviteAdoptionPet>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InviteAdoptionPet::class.java),
      emptySet(), "inviteAdoptionPets")

  private val invitedCoPetInfosAdapter: JsonAdapter<List<SimpleUserInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SimpleUserInfo::class.java), emptySet(),
      "invitedCoPetInfos")

  private val congratsObtainsAdapter: JsonAdapter<List<CongratsObtain>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CongratsObtain::class.java), emptySet(),
      "congratsObtains")

  private val inviteListAdapter: JsonAdapter<List<Invitation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Invitation::class.java), emptySet(),
      "inviteList")

  private val informationsAdapter: JsonAdapter<List<InformationItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InformationItem::class.java),
      emptySet(), "informations")

  /**
   * Volatile so a constructor looked up on one thread is visible to others; if two threads miss
   * the cache together, each repeats the same lookup and stores an equal result.
   */
  @Volatile
  private var cachedConstructor: Constructor<WidgetPopupsResult>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("WidgetPopupsResult").append(')') }

  override fun fromJson(reader: JsonReader): WidgetPopupsResult {
    var shareWidgetConfirmsList: List<ShareWidgetItem>? = null
    var friendAddFinishConfirmsList: List<FriendAddFinishConfirm>? = null
    var inviteAdoptionPetsList: List<InviteAdoptionPet>? = null
    var invitedCoPetInfosList: List<SimpleUserInfo>? = null
    var congratsObtainsList: List<CongratsObtain>? = null
    var inviteListItems: List<Invitation>? = null
    var informationList: List<InformationItem>? = null
    // Starts with all bits set; reading field i clears bit i (1, 2, 4, 8, 16, 32, 64), so any bit
    // still set marks a key absent from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unmatched key both the name and its value are consumed, keeping the reader
          // positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The bit is cleared whatever the adapter returns, so a key that appears is never
          // replaced by its default, even when its value reads as null.
          shareWidgetConfirmsList = shareWidgetConfirmsAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          friendAddFinishConfirmsList = friendAddFinishConfirmsAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          inviteAdoptionPetsList = inviteAdoptionPetsAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          invitedCoPetInfosList = invitedCoPetInfosAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          congratsObtainsList = congratsObtainsAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          inviteListItems = inviteListAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          informationList = informationsAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
      }
    }
    // endObject must follow the loop, because the loop exits once hasNext reports no more entries.
    reader.endObject()
    // 0xffffff80 means bits 0 to 6 are all cleared, so all seven keys appeared. If only
    // "shareWidgetConfirms" and "inviteList" came, the mask is 0xffffffde and the reflective path
    // runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetPopupsResult(
          shareWidgetConfirmsList = shareWidgetConfirmsList,
          friendAddFinishConfirmsList = friendAddFinishConfirmsList,
          inviteAdoptionPetsList = inviteAdoptionPetsList,
          invitedCoPetInfosList = invitedCoPetInfosList,
          congratsObtainsList = congratsObtainsList,
          inviteListItems = inviteListItems,
          informationList = informationList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default masks)
      val localConstructor: Constructor<WidgetPopupsResult> = this.cachedConstructor ?:
          WidgetPopupsResult::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Storing the constructor means the reflective lookup is paid only on the first object
          // that lacks a key.
          this.cachedConstructor = it
      }
      // Bits 0 to 6 of mask0 tell the synthetic constructor which of the seven list parameters to
      // replace with defaults, and the trailing null fills its marker parameter.
      val `instance`: WidgetPopupsResult = localConstructor.newInstance(
          shareWidgetConfirmsList,
          friendAddFinishConfirmsList,
          inviteAdoptionPetsList,
          invitedCoPetInfosList,
          congratsObtainsList,
          inviteListItems,
          informationList,
          mask0,
          null
      )
      return `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value_: WidgetPopupsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written unconditionally. Whether a null list then appears as JSON null or is
    // dropped depends on the list adapter and on the writer's null handling.
    writer.beginObject()
    writer.name("shareWidgetConfirms")
    shareWidgetConfirmsAdapter.toJson(writer, value_.shareWidgetConfirmsList)
    writer.name("friendAddFinishConfirms")
    friendAddFinishConfirmsAdapter.toJson(writer, value_.friendAddFinishConfirmsList)
    writer.name("inviteAdoptionPets")
    inviteAdoptionPetsAdapter.toJson(writer, value_.inviteAdoptionPetsList)
    writer.name("invitedCoPetInfos")
    invitedCoPetInfosAdapter.toJson(writer, value_.invitedCoPetInfosList)
    writer.name("congratsObtains")
    congratsObtainsAdapter.toJson(writer, value_.congratsObtainsList)
    writer.name("inviteList")
    inviteListAdapter.toJson(writer, value_.inviteListItems)
    writer.name("informations")
    informationsAdapter.toJson(writer, value_.informationList)
    writer.endObject()
  }
}
