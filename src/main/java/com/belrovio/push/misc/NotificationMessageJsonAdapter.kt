/*
 * Reads and writes a NotificationMessage as a JSON object with eighteen named keys, handing each
 * value to a Moshi adapter fetched once when the adapter is built. fromJson accepts keys in any
 * order and skips unknown ones. For each key it reads, it clears the bit of mask0 at that key's
 * index in options. If all eighteen keys were present it calls the constructor directly. Otherwise
 * it calls, through reflection, the constructor that takes the bit mask and a marker; set bits
 * mark the parameters that take their Kotlin default values, and that constructor is looked up
 * once and cached. toJson always writes the same keys in the same order.
 */
package com.belrovio.push.misc

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.notification.ActionGroup
import app.notification.MessageType
import app.notification.NotificationAction
import app.notification.Ringtone

class NotificationMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationMessage>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches and mask
   * bits in fromJson depend on it, so reordering these names or inserting one shifts every
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "title", "body", "bodyStyle", "largeImageUrl", "tag", "channelId", "silent", "priority", "clickAction", "duration", "extraArgs", "scene", "action", "actionGroup", "ringtone", "rawData")
  private val typeAdapter: JsonAdapter<MessageType?> = moshi.adapter(MessageType::class.java, emptySet(), "type")
  /**
   * This nullable String adapter is shared by id and the twelve other plain string fields, title
   * through scene, for both reading and writing.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
  private val actionAdapter: JsonAdapter<NotificationAction?> = moshi.adapter(NotificationAction::class.java, emptySet(), "action")
  private val actionGroupAdapter: JsonAdapter<ActionGroup?> = moshi.adapter(ActionGroup::class.java, emptySet(), "actionGroup")
  private val ringtoneAdapter: JsonAdapter<Ringtone?> = moshi.adapter(Ringtone::class.java, emptySet(), "ringtone")
  /**
   * Declared non-null, yet a JSON null still comes back as null from fromJson, which is why the
   * rawData branch checks the result.
   */
  private val rawDataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rawData")
  /**
   * Filled on the first partial object; two threads racing may both do the lookup, and each stores
   * the result of the same lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<NotificationMessage>? = null
  override fun fromJson(reader: JsonReader): NotificationMessage {
    var type: MessageType? = null
    var id: String? = null
    var title: String? = null
    var body: String? = null
    var bodyStyle: String? = null
    var largeImageUrl: String? = null
    var tag: String? = null
    var channelId: String? = null
    var silent: String? = null
    var priority: String? = null
    var clickAction: String? = null
    var duration: String? = null
    var extraArgs: String? = null
    var scene: String? = null
    var action: NotificationAction? = null
    var actionGroup: ActionGroup? = null
    var ringtone: Ringtone? = null
    var rawData: String? = null
    // Starts with all bits set; bit i is cleared when option i is read. With only "id" and
    // "rawData" present, bits 1 and 17 are cleared, leaving 0xfffdfffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a known name or -1 for anything else.
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key and its whole value, even a nested object, are skipped so parsing stays
          // aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = this.typeAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0; each later branch clears the next bit, up to bit 17 for
          // rawData.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          body = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          bodyStyle = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          largeImageUrl = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tag = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          channelId = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          silent = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          priority = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          clickAction = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          duration = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          extraArgs = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          scene = this.idAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          action = this.actionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          actionGroup = this.actionGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          ringtone = this.ringtoneAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          rawData = this.rawDataAdapter.fromJson(reader)
          // An explicit null fails here, naming both the property and the JSON key; a missing
          // rawData key does not fail but leaves bit 17 set.
          if (rawData == null) {
            throw Util.unexpectedNull("rawData", "rawData", reader)
          }
          mask0 = mask0 and 0xfffdffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 has only bits 18 to 31 set, so equality means all eighteen low bits were cleared
    // and every key was read.
    if (mask0 == 0xfffc0000.toInt()) {
      // The cast to String cannot fail, since bit 17 is cleared only after the null check passed.
      @Suppress("UNCHECKED_CAST")
      return NotificationMessage(
        type = type,
        id = id,
        title = title,
        body = body,
        bodyStyle = bodyStyle,
        largeImageUrl = largeImageUrl,
        tag = tag,
        channelId = channelId,
        silent = silent,
        priority = priority,
        clickAction = clickAction,
        duration = duration,
        extraArgs = extraArgs,
        scene = scene,
        action = action,
        actionGroup = actionGroup,
        ringtone = ringtone,
        rawData = rawData as String
      )
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      var constructorRef = this.cachedConstructor
      if (constructorRef == null) {
        // Eighteen property types in declaration order, then the Int mask and the marker type;
        // this list must match the constructor, or the lookup throws.
        constructorRef = NotificationMessage::class.java.getDeclaredConstructor(MessageType::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, NotificationAction::class.java, ActionGroup::class.java, Ringtone::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = constructorRef
      }
      // The final null fills the marker slot; mask0 tells the constructor which arguments to
      // replace with defaults.
      return constructorRef.newInstance(type, id, title, body, bodyStyle, largeImageUrl, tag, channelId, silent, priority, clickAction, duration, extraArgs, scene, action, actionGroup, ringtone, rawData, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationMessage?) {
    // Only non-null values are handled here; a null message must go through a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time, even when its value is null; what a null value produces is
    // up to the writer and the value's adapter.
    writer.beginObject()
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.name("title")
    this.idAdapter.toJson(writer, value_.title)
    writer.name("body")
    this.idAdapter.toJson(writer, value_.body)
    writer.name("bodyStyle")
    this.idAdapter.toJson(writer, value_.bodyStyle)
    writer.name("largeImageUrl")
    this.idAdapter.toJson(writer, value_.largeImageUrl)
    writer.name("tag")
    this.idAdapter.toJson(writer, value_.tag)
    writer.name("channelId")
    this.idAdapter.toJson(writer, value_.channelId)
    writer.name("silent")
    this.idAdapter.toJson(writer, value_.silent)
    writer.name("priority")
    this.idAdapter.toJson(writer, value_.priority)
    writer.name("clickAction")
    this.idAdapter.toJson(writer, value_.clickAction)
    writer.name("duration")
    this.idAdapter.toJson(writer, value_.duration)
    writer.name("extraArgs")
    this.idAdapter.toJson(writer, value_.extraArgs)
    writer.name("scene")
    this.idAdapter.toJson(writer, value_.scene)
    writer.name("action")
    this.actionAdapter.toJson(writer, value_.action)
    writer.name("actionGroup")
    this.actionGroupAdapter.toJson(writer, value_.actionGroup)
    writer.name("ringtone")
    this.ringtoneAdapter.toJson(writer, value_.ringtone)
    writer.name("rawData")
    this.rawDataAdapter.toJson(writer, value_.rawData)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NotificationMessage").append(')')
      }
}
