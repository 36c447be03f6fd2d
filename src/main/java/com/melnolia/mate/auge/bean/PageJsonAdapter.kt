/*
 * Converts Page to and from a JSON object with the keys hasNextPage, current and list, following
 * the same mask pattern as PageInfoJsonAdapter. When reading, unknown keys are skipped, and
 * hasNextPage and current each clear a mask bit when present, while list does not. If both
 * appeared, the constructor is called directly. Otherwise a cached synthetic defaults constructor
 * receives the mask so the missing values take Page's defaults. Writing always emits all three
 * keys.
 */
package com.melnolia.mate.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PageJsonAdapter<T : Any>(
  moshi: Moshi,
  types: Array<out Type>,
) : JsonAdapter<Page<T>>() {
  /**
   * Exactly one type, the argument for T, is required, because types[0] builds listAdapter.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of(
          "hasNextPage",
          "current",
          "list",
  )

  private val hasNextPageAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "hasNextPage")

  /**
   * The boxed Int type lets this adapter read and write JSON null for current.
   */
  private val currentAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
          emptySet(), "current")

  private val listAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java,
          types[0]), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<Page<T>>? = null

  override fun fromJson(reader: JsonReader): Page<T> {
    var hasNextPage: Boolean? = false
    var current: Int? = null
    var list: List<T>? = null

    reader.beginObject()
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Unlike current, a JSON null for hasNextPage throws.
          hasNextPage = hasNextPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNextPage",
                  "hasNextPage", reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          current = currentAdapter.fromJson(reader)
          // An explicit null still clears bit 1, so current stays null instead of taking the
          // default.
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // List has no mask bit, so an absent list is passed as null to either constructor.
          list = listAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()

    // For example, JSON holding only hasNextPage gives a mask of 0xFFFFFFFE rather than
    // 0xFFFFFFFC, so the reflective path supplies current's default.
    if (mask == 0xFFFFFFFC.toInt()) {
      // All parameters match the Kotlin constructor's signature, so let's call it directly
      return Page<T>(
              hasNextPage = hasNextPage as Boolean,
              current = current,
              list = list
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Page<T>> = this.constructorRef ?:
      (Page::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Page<T>>)
              .also { this.constructorRef = it }
      // The arguments follow the looked-up signature: the three values, then the mask, then null
      // for the marker slot.
      return localConstructor.newInstance(
              hasNextPage,
              current,
              list,
              mask,
              null
      )
    }
  }

  override fun toJson(writer: JsonWriter, page: Page<T>?) {
    if (page == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hasNextPage")
    hasNextPageAdapter.toJson(writer, page.hasNextPage)

    writer.name("current")
    currentAdapter.toJson(writer, page.current)

    writer.name("list")
    listAdapter.toJson(writer, page.list)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"Page"})"
}
