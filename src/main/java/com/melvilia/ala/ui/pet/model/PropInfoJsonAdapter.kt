/*
 * Converts PropInfo objects to and from JSON objects keyed by eight fixed names. fromJson reads
 * each known key into a local variable and skips unknown keys. It also tracks, in a bit mask,
 * which of the three defaulted parameters (quantity, effectType, propEffect) appeared. When all
 * three appeared it calls the PropInfo constructor directly; otherwise it looks up and caches the
 * synthetic defaults constructor and passes the mask so absent ones take their defaults. toJson
 * writes every field back under the same names, using the per-type delegate adapters built once
 * from the Moshi instance.
 */
package com.melvilia.ala.ui.pet.model

import com.belrovio.account.ScoreInfo
import java.lang.reflect.Constructor
import enums.EffectType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PropInfo>() {
    /**
     * The position of each name in this list is what selectName returns, so the when branches in
     * fromJson depend on this exact order; -1 means an unrecognised key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("propNumber",
        "name", "imageURL", "price", "quantity", "score", "effectType", "propEffect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "propNumber")

    /**
     * Built for the primitive int type, whereas quantity below uses the boxed Integer type, which
     * accepts null as a value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "price")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quantity")

    private val scoreInfoAdapter: JsonAdapter<ScoreInfo> = moshi.adapter(ScoreInfo::class.java,
        emptySet(), "score")

    private val effectTypeAdapter: JsonAdapter<EffectType?> =
        moshi.adapter(EffectType::class.java, emptySet(), "effectType")

    private val propEffectInfoAdapter: JsonAdapter<PropEffectInfo?> =
        moshi.adapter(PropEffectInfo::class.java, emptySet(), "propEffect")

    @Volatile
    private var constructorRef: Constructor<PropInfo>? = null

    override fun fromJson(reader: JsonReader): PropInfo {
        var propNumber: String? = null
        var name: String? = null
        var imageURL: String? = null
        var price: Int? = null
        var quantity: Int? = null
        var score: ScoreInfo? = null
        var effectType: EffectType? = null
        var propEffect: PropEffectInfo? = null
        // Every bit starts set; the branches below clear bit 4, 6 or 7 when the parameter at that
        // position (quantity, effectType, propEffect) is read, so a bit still set later means the
        // parameter was absent and its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    propNumber = stringAdapter.fromJson(reader)
                    if (propNumber == null) {
                        // An explicit JSON null for a required field fails here at once, while an
                        // absent key is only caught after the loop with missingProperty.
                        throw Util.unexpectedNull("propNumber", "propNumber", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    if (imageURL == null) {
                        throw Util.unexpectedNull("imageURL", "imageURL", reader)
                    }
                }
                3 -> {
                    price = intAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                4 -> {
                    // An explicit JSON null still clears the bit, so quantity becomes null rather
                    // than taking its default.
                    quantity = nullableIntAdapter.fromJson(reader)
                    // Mark the defaulted parameter as set
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    score = scoreInfoAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                }
                6 -> {
                    effectType = effectTypeAdapter.fromJson(reader)
                    // Mark the defaulted parameter as set
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    propEffect = propEffectInfoAdapter.fromJson(reader)
                    // Mark the defaulted parameter as set
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        // The required-field checks below run only after the whole object has been consumed.
        reader.endObject()
        // 0xFFFFFF2F is -1 with bits 4, 6 and 7 cleared (0x10 | 0x40 | 0x80 = 0xD0), meaning all
        // three defaulted keys were present. For example, JSON containing only quantity leaves
        // mask0 at 0xFFFFFFEF, which fails this test and takes the reflective path with bits 6 and
        // 7 still set.
        if (mask0 == 0xFFFFFF2F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (propNumber == null) {
                throw Util.missingProperty("propNumber", "propNumber", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            if (imageURL == null) {
                throw Util.missingProperty("imageURL", "imageURL", reader)
            }
            if (price == null) {
                throw Util.missingProperty("price", "price", reader)
            }
            if (score == null) {
                throw Util.missingProperty("score", "score", reader)
            }
            return PropInfo(
                propNumber = propNumber,
                name = name,
                imageURL = imageURL,
                price = price.toInt(),
                quantity = quantity,
                score = score,
                effectType = effectType,
                propEffect = propEffect
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PropInfo> = this.constructorRef ?:
                    PropInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
						String::class.java, Integer.TYPE, Integer::class.java,
						ScoreInfo::class.java, EffectType::class.java, PropEffectInfo::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
						// Caches the looked-up constructor so later calls skip the reflection.
						this.constructorRef = it
					}

			// Arguments follow the looked-up signature: the eight fields, then the int mask, then
			// null for the DEFAULT_CONSTRUCTOR_MARKER slot. Required fields are still checked here
			// and throw missingProperty if absent.
			return localConstructor.newInstance(
				if (propNumber == null) {
					throw Util.missingProperty("propNumber", "propNumber", reader)
				} else {
					propNumber
				},
				if (name == null) {
					throw Util.missingProperty("name", "name", reader)
				} else {
					name
				},
				if (imageURL == null) {
					throw Util.missingProperty("imageURL", "imageURL", reader)
				} else {
					imageURL
				},
				if (price == null) {
					throw Util.missingProperty("price", "price", reader)
				} else {
					price
				},
				quantity,
				if (score == null) {
					throw Util.missingProperty("score", "score", reader)
				} else {
					score
				},
				effectType,
				propEffect,
				mask0,
				null
			)
        }
    }

    override fun toJson(writer: JsonWriter, value: PropInfo?) {
        if (value == null) {
            // Only non-null values are accepted; callers needing null must wrap this adapter with
            // nullSafe(), which handles null before reaching here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("propNumber")
        stringAdapter.toJson(writer, value.propNumber)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)

        writer.name("price")
        intAdapter.toJson(writer, value.price)

        // Each name is written on every call; for null values the output depends on how the writer
        // handles nulls.
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)

        writer.name("score")
        scoreInfoAdapter.toJson(writer, value.score)

        writer.name("effectType")
        effectTypeAdapter.toJson(writer, value.effectType)

        writer.name("propEffect")
        propEffectInfoAdapter.toJson(writer, value.propEffect)

        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 30 equals the length of the result, "GeneratedJsonAdapter(PropInfo)".
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("PropInfo").append(')')
        }
    }
}
