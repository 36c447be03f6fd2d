package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

/**
 * A pre-generated [JsonAdapter] for AppOpenAdResult
 *
 * Tip: Call [nullSafe][JsonAdapter.nullSafe] to obtain a null-safe [JsonAdapter] instance that
 * handles `null` Kotlin values as JSON `null`.
 *
 * @property [options] A [JsonReader.Options] holding the unmapped (raw) names of the JSON
 * properties.
 * @property [appOpenAdInfoAdapter] The [JsonAdapter] adapting the nullable
 * [AppOpenAdInfo] type of the KProperty [AppOpenAdResult.appOpenAdInfo].
 * @property [appOpenAdStrategyAdapter] The [JsonAdapter] adapting the nullable
 * [AppOpenAdStrategy] type of the KProperty [AppOpenAdResult.appOpenAdStrategy].
 *
 * @see [com.belrovio.core.model.AppOpenAdResult]
 *
 */
internal class AppOpenAdResultJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpenAdResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appOpenAdInfo",
        "appOpenAdStrategy",
    )

    private val appOpenAdInfoAdapter: JsonAdapter<AppOpenAdInfo?> = moshi.adapter<AppOpenAdInfo?>(
        AppOpenAdInfo::class.java,
        emptySet(),
        "appOpenAdInfo",
    )

    private val appOpenAdStrategyAdapter: JsonAdapter<AppOpenAdStrategy?> =
        moshi.adapter<AppOpenAdStrategy?>(
            AppOpenAdStrategy::class.java,
            emptySet(),
            "appOpenAdStrategy",
        )

    /**
     * The field is volatile so that a constructor cached by one thread is seen by others. If two
     * threads race, both look it up and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<AppOpenAdResult>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AppOpenAdResult").append(')')
    }

    override fun fromJson(reader: JsonReader): AppOpenAdResult {
        var localAppOpenAdInfo1: AppOpenAdInfo? = null
        var localAppOpenAdStrategy1: AppOpenAdStrategy? = null
        // Bit i is cleared once parameter i has been read. With both present, -1 and 0xFFFFFFFE
        // and 0xFFFFFFFD gives 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                /*
                * appOpenAdInfo*/
                0 -> {
                    // There is no null check, because an explicit JSON null is accepted. It still
                    // counts as provided, so the bit is cleared.
                    localAppOpenAdInfo1 = appOpenAdInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                /*
                * appOpenAdStrategy*/
                1 -> {
                    localAppOpenAdStrategy1 = appOpenAdStrategyAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is called directly only when both bits are cleared. Otherwise the Kotlin
        // default-argument constructor fills in each parameter whose bit is still set.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are provided, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            AppOpenAdResult(
                /*
                * appOpenAdInfo*/
                appOpenAdInfo = localAppOpenAdInfo1,
                /*
                * appOpenAdStrategy*/
                appOpenAdStrategy = localAppOpenAdStrategy1,
            )
        } else {
            // The mask tells the synthetic constructor which parameters take their defaults;
            // the last slot stays null for the constructor marker.
            val maskIndex = 2
            // There are four slots: two parameters, the mask, and a final slot left null for the
            // DefaultConstructorMarker.
            val localArguments = arrayOfNulls<Any>(maskIndex + 2)
            localArguments[0] = localAppOpenAdInfo1
            localArguments[1] = localAppOpenAdStrategy1
            localArguments[maskIndex] = mask0
            // The reflective lookup runs only once per adapter instance. It relies on the class
            // keeping this constructor, which the Keep annotation preserves.
            val constructorRef = this.constructorRef ?:
                AppOpenAdResult::class.java.getDeclaredConstructor(
                    AppOpenAdInfo::class.java,
                    AppOpenAdStrategy::class.java,
                    Integer.TYPE,
                    DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { this.constructorRef = it }
            constructorRef.newInstance(*localArguments)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppOpenAdResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appOpenAdInfo")
        appOpenAdInfoAdapter.toJson(writer, value_.appOpenAdInfo)
        writer.name("appOpenAdStrategy")
        appOpenAdStrategyAdapter.toJson(writer, value_.appOpenAdStrategy)
        writer.endObject()
    }
}
