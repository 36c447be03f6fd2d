/*
 * Converts between JSON objects and MessagesResult. It reads the messages and nextCursor keys
 * through element adapters taken from the Moshi instance and skips any other key. fromJson records
 * which keys appeared in a bit mask. When a key is absent, it calls the defaults constructor via
 * reflection so the missing property takes its declared default. toJson always writes both keys.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessagesResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessagesResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages", "nextCursor")

  private val messagesAdapter: JsonAdapter<List<MessageInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageInfo::class.java),
      emptySet(), "messages")

  private val nextCursorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextCursor")

  @Volatile
  private var constructorRef: Constructor<MessagesResult>? = null

  override fun fromJson(reader: JsonReader): MessagesResult {
    var messages: List<MessageInfo>? = null
    var nextCursor: String? = null
    // Starts with every bit set. Bit 0 stands for messages and bit 1 for nextCursor, and each bit
    // is cleared once its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          messages = messagesAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          nextCursor = nextCursorAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were present. For example, with only messages in the JSON
    // the mask ends as 0xfffffffe with bit 1 still set, so the other branch lets nextCursor
    // default to null.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MessagesResult(
          messages,
          nextCursor
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagesResult> = this.constructorRef ?:
          MessagesResult::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor found by the lookup is stored in constructorRef and reused by later calls.
      // The mask tells it which arguments to replace with defaults, and the trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(
          messages,
          nextCursor,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessagesResult?) {
    // A null value throws rather than being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    messagesAdapter.toJson(writer, value_.messages)
    writer.name("nextCursor")
    nextCursorAdapter.toJson(writer, value_.nextCursor)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MessagesResult").append(')') }
}
