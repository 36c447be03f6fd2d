/*
 * Computes exact encoded byte sizes for supported values and builds writer lambdas that put a
 * varint type tag, then the payload, into a ByteBuf. encodeValue is the main entry: it matches a
 * value by runtime type and pairs its size with a closure that writes the value later, so a caller
 * can reserve space before writing. The size in that pair comes from the same size functions that
 * valueSize dispatches to. Object arrays, sets and maps are sized recursively through valueSize,
 * while MessageCodec writes their contents. Every size counts the tag as one byte, which holds
 * because each tag used here is below 128 and fits in one varint byte.
 */
package codec

import app.codec.LazyValue
import app.codec.MessageCodec
import app.codec.encodedSize
import app.logging.AppLog
import storage.ByteBuf

internal val blockTag = AppLog.tagged("BLKV")

// Encoded sizes count the type tag (1 byte) plus the fixed-width payload.
internal fun byteSize(value: Byte): Int = 1 + Byte.SIZE_BYTES

/**
 * Counts 1 tag byte plus Char.SIZE_BYTES, so every char sizes to 3 bytes whatever its value.
 */
internal fun charSize(value: Char): Int = 1 + Char.SIZE_BYTES

internal fun doubleSize(value: Double): Int = 1 + Double.SIZE_BYTES

internal fun floatSize(value: Float): Int = 1 + Float.SIZE_BYTES

internal fun intSize(value: Int): Int = 1 + Int.SIZE_BYTES

/**
 * Gives 1 + 8 = 9 for any long; the fixed-width payload means the value itself never changes the
 * size.
 */
internal fun longSize(value: Long): Int = 1 + Long.SIZE_BYTES

internal fun shortSize(value: Short): Int = 1 + Short.SIZE_BYTES

/**
 * A boolean is sized as a one-byte payload via Byte.SIZE_BYTES, so the total is always 2.
 */
internal fun booleanSize(value: Boolean): Int = 1 + Byte.SIZE_BYTES

// Each writer emits a varint type tag followed by the value itself.
internal fun byteWriter(value: Byte): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 24)
        buf.putByte(value)
    }

/**
 * Each standalone writer here uses the same tag as the matching branch of encodeValue (30 for
 * Char, 16 for Int, and so on), so both paths emit the same bytes for the same value. A tag change
 * must be made in both places.
 */
internal fun charWriter(value: Char): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 30)
        MessageCodec.writeChar(buf, value)
    }

internal fun doubleWriter(value: Double): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 28)
        buf.putDouble(value)
    }

internal fun floatWriter(value: Float): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 22)
        buf.putFloat(value)
    }

internal fun intWriter(value: Int): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 16)
        buf.putInt(value)
    }

internal fun longWriter(value: Long): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 20)
        buf.putLong(value)
    }

internal fun stringWriter(value: String): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 32)
        MessageCodec.writeString(buf, value)
    }

/**
 * Writes only the tag itself and hands the entries to MessageCodec.writeMap. mapSize assumes a
 * varint entry count followed by each key and value as tagged values, so that sizing and writeMap
 * must stay in step.
 */
internal fun mapWriter(map: Map<*, *>): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 66)
        MessageCodec.writeMap(buf, map)
    }

internal fun setWriter(set: Set<*>): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 65)
        MessageCodec.writeSet(buf, set)
    }

internal fun shortWriter(value: Short): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 26)
        buf.putShort(value)
    }

internal fun booleanWriter(value: Boolean): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 18)
        buf.putBoolean(value)
    }

internal fun byteArrayWriter(bytes: ByteArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 25)
        MessageCodec.writeByteArray(buf, bytes)
    }

internal fun charArrayWriter(chars: CharArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 31)
        MessageCodec.writeCharArray(buf, chars)
    }

internal fun doubleArrayWriter(doubles: DoubleArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 29)
        MessageCodec.writeDoubleArray(buf, doubles)
    }

internal fun floatArrayWriter(floats: FloatArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 23)
        MessageCodec.writeFloatArray(buf, floats)
    }

internal fun intArrayWriter(ints: IntArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 17)
        MessageCodec.writeIntArray(buf, ints)
    }

internal fun longArrayWriter(longs: LongArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 21)
        MessageCodec.writeLongArray(buf, longs)
    }

/**
 * encodeValue reaches tag 64 only for arrays whose runtime component type is not String.
 */
internal fun objectArrayWriter(objects: Array<Any?>): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 64)
        MessageCodec.writeObjectArray(buf, objects)
    }

internal fun stringArrayWriter(strings: Array<String>): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 33)
        MessageCodec.writeStringArray(buf, strings)
    }

internal fun shortArrayWriter(shorts: ShortArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 27)
        MessageCodec.writeShortArray(buf, shorts)
    }

internal fun booleanArrayWriter(booleans: BooleanArray): (ByteBuf) -> Unit =
    { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 19)
        MessageCodec.writeBooleanArray(buf, booleans)
    }

internal fun byteArraySize(bytes: ByteArray): Int {
    // Adds the varint element count, the fixed-width payload and the 1-byte tag. For 200 bytes the
    // count needs 2 varint bytes because 200 exceeds 127, so the total is 2 + 200 + 1 = 203.
    return varintSize(bytes.size) + Byte.SIZE_BYTES *
            bytes.size + 1
}

internal fun charArraySize(chars: CharArray): Int {
    return varintSize(chars.size) + Char.SIZE_BYTES *
            chars.size + 1
}

internal fun doubleArraySize(doubles: DoubleArray): Int {
    return varintSize(doubles.size) + Double.SIZE_BYTES *
            doubles.size + 1
}

internal fun floatArraySize(floats: FloatArray): Int {
    return varintSize(floats.size) + Float.SIZE_BYTES *
            floats.size + 1
}

internal fun intArraySize(ints: IntArray): Int {
    return varintSize(ints.size) + Int.SIZE_BYTES *
            ints.size + 1
}

internal fun longArraySize(longs: LongArray): Int {
    return varintSize(longs.size) + Long.SIZE_BYTES *
            longs.size + 1
}

internal fun objectArraySize(objects: Array<Any?>): Int {
    // Each element is sized as a full tagged value, so a null element costs 1 byte and nested
    // containers recurse. An element of an unsupported type makes valueSize throw
    // IllegalArgumentException.
    return varintSize(objects.size) + objects.sumOf { valueSize(it) } +
            1
}

internal fun stringArraySize(strings: Array<String>): Int {
    return varintSize(strings.size) + strings.sumOf {
        // Strings inside an array carry no per-element tag. Each costs its Utf8Length.count plus
        // that count's varint, and only the array has its one tag byte. For ["ab", ""] with counts
        // 2 and 0 this gives 1 + 3 + 1 + 1 = 6.
        lengthPrefixedSize(Utf8Length.count(it))
    } + 1
}

internal fun shortArraySize(shorts: ShortArray): Int {
    return varintSize(shorts.size) + Short.SIZE_BYTES *
            shorts.size + 1
}

internal fun booleanArraySize(bools: BooleanArray): Int {
    // One byte is counted per element, so 10 booleans size to 1 + 10 + 1 = 12.
    return varintSize(bools.size) + bools.size + 1
}

internal fun mapSize(map: Map<*, *>): Int {
    // Starts with the tag byte and the varint entry count, then adds each key and each value as a
    // tagged value. A map of 300 entries needs a 2-byte count, and iteration order never changes
    // the total.
    var size = 1 + varintSize(map.size)
    map.forEach { (k, v) -> size += valueSize(k) + valueSize(v) }
    return size
}

internal fun setSize(set: Set<*>): Int {
    var size = 1 + varintSize(set.size)
    // Elements are sized like map keys, each as a full tagged value, and an empty set sizes to 2.
    set.forEach { size += valueSize(it) }
    return size
}

/**
 * The size is computed eagerly, while the lambda only captures the value and writes when invoked.
 * Callers must not change an array, set or map between the two steps, or the written bytes will no
 * longer match the returned size.
 */
internal fun encodeValue(value: Any?): Pair<Int, (ByteBuf) -> Unit> = when (value) {
    // Null is encoded as the tag alone with no payload, hence the size of 1.
    null -> 1 to { buf: ByteBuf ->
        MessageCodec.writeVariantInt(buf, 1)
    }

    is String ->
        stringSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 32)
            MessageCodec.writeString(buf, value)
        }

    is Int ->
        intSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 16)
            buf.putInt(value)
        }

    is Boolean ->
        booleanSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 18)
            buf.putBoolean(value)
        }

    is Byte ->
        byteSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 24)
            buf.putByte(value)
        }

    is Short ->
        shortSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 26)
            buf.putShort(value)
        }

    is Long ->
        longSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 20)
            buf.putLong(value)
        }

    is Float ->
        floatSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 22)
            buf.putFloat(value)
        }

    is Double ->
        doubleSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 28)
            buf.putDouble(value)
        }

    is Char ->
        charSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 30)
            MessageCodec.writeChar(buf, value)
        }

    is IntArray ->
        intArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 17)
            MessageCodec.writeIntArray(buf, value)
        }

    is ByteArray ->
        byteArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 25)
            MessageCodec.writeByteArray(buf, value)
        }

    is BooleanArray ->
        booleanArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 19)
            MessageCodec.writeBooleanArray(buf, value)
        }

    is LongArray ->
        longArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 21)
            MessageCodec.writeLongArray(buf, value)
        }

    is ShortArray ->
        shortArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 27)
            MessageCodec.writeShortArray(buf, value)
        }

    is FloatArray ->
        floatArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 23)
            MessageCodec.writeFloatArray(buf, value)
        }

    is DoubleArray ->
        doubleArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 29)
            MessageCodec.writeDoubleArray(buf, value)
        }

    is CharArray ->
        charArraySize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 31)
            MessageCodec.writeCharArray(buf, value)
        }

    is Array<*> ->
        if (value.javaClass.componentType == String::class.java) {
            // Only an array whose runtime component type is exactly String takes this path. An
            // Array<Any?> that happens to hold strings goes to the object-array branch, with tag
            // 64 and a tag byte per element.
            @Suppress("UNCHECKED_CAST") val strings = value as Array<String>
            stringArraySize(strings) to { buf: ByteBuf ->
                MessageCodec.writeVariantInt(buf, 33)
                MessageCodec.writeStringArray(buf, strings)
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val objects = value as Array<Any?>
            // The primitive arrays above are distinct runtime classes that never match Array<*>,
            // so only reference arrays arrive here.
            objectArraySize(objects) to { buf: ByteBuf ->
                MessageCodec.writeVariantInt(buf, 64)
                MessageCodec.writeObjectArray(buf, objects)
            }
        }

    is Set<*> ->
        setSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 65)
            MessageCodec.writeSet(buf, value)
        }

    is Map<*, *> ->
        mapSize(value) to { buf: ByteBuf ->
            MessageCodec.writeVariantInt(buf, 66)
            MessageCodec.writeMap(buf, value)
        }

    else -> throw IllegalArgumentException(
        "Unsupported type: ${value.javaClass.name}"
    )
}

internal fun stringSize(value: String): Int {
    // Uses the count from Utf8Length.count, not value.length, plus its varint prefix and the tag.
    // A string whose count is 6 sizes to 6 + 1 + 1 = 8.
    val byteSize = lengthPrefixedSize(Utf8Length.count(value))
    return byteSize + 1
}

internal fun stringMapSize(map: Map<String, LazyValue>): Int {
    // Unlike mapSize, adds no tag byte and no entry count. The total is each key's length-prefixed
    // size plus encodedSize of its LazyValue, so an empty map sizes to 0.
    return map.entries.sumOf { (key, value) ->
        lengthPrefixedSize(Utf8Length.count(key)) + encodedSize(value)
    }
}

internal fun valueSize(value: Any?): Int = when (value) {
    // Keeps the same branches, in the same order, as encodeValue, so a container's total built
    // from these per-element calls matches what its writer emits. Unlike encodeValue it builds no
    // closure and only measures.
    null -> 1
    is String -> stringSize(value)
    is Int -> intSize(value)
    is Boolean -> booleanSize(value)
    is Byte -> byteSize(value)
    is Short -> shortSize(value)
    is Long -> longSize(value)
    is Float -> floatSize(value)
    is Double -> doubleSize(value)
    is Char -> charSize(value)
    is IntArray -> intArraySize(value)
    is ByteArray -> byteArraySize(value)
    is BooleanArray -> booleanArraySize(value)
    is LongArray -> longArraySize(value)
    is ShortArray -> shortArraySize(value)
    is FloatArray -> floatArraySize(value)
    is DoubleArray -> doubleArraySize(value)
    is CharArray -> charArraySize(value)
    is Array<*> -> if (value.javaClass.componentType == String::class.java) {
        @Suppress("UNCHECKED_CAST") val strings = value as Array<String>
        stringArraySize(strings)
    } else {
        @Suppress("UNCHECKED_CAST")
        val objects = value as Array<Any?>
        // Nested arrays, sets and maps inside an object array are sized by recursing back into
        // valueSize. Deep nesting therefore costs one stack frame per level.
        objectArraySize(objects)
    }

    is Set<*> -> setSize(value)
    is Map<*, *> -> mapSize(value)
    else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
}

// Size of a payload of the given length preceded by its varint length.
internal fun lengthPrefixedSize(length: Int): Int = length + varintSize(length)

// Number of bytes needed to write the value as a varint (7 bits per byte).
internal fun varintSize(value: Int): Int = when {
    (value and 0x7f.inv()) == 0 -> 1
    (value and 0x3fff.inv()) == 0 -> 2
    (value and 0x1fffff.inv()) == 0 -> 3
    (value and 0xf0000000.toInt()) == 0 -> 4
    else -> 5
}
