/*
 * Encodes and decodes tagged values over a ByteBuf. On the read side, readAny reads a variant-int
 * tag and dispatches to a per-type reader. On the write side, writeAny picks a ValueCodec writer
 * object by runtime type, and the helpers here write a variant-int count followed by the elements.
 * Sets, maps and object arrays recurse through writeAny and readAny for every element, key and
 * value, so nested structures decode correctly only if both sides use the same tags. Readers never
 * allocate more than INITIAL_CAPACITY slots up front, whatever count they decode.
 */
package app.codec

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import codec.ValueCodec.BooleanArrayWriter
import codec.ValueCodec.BooleanWriter
import codec.ValueCodec.ByteArrayWriter
import codec.ValueCodec.ByteWriter
import codec.ValueCodec.CharArrayWriter
import codec.ValueCodec.CharWriter
import codec.ValueCodec.DoubleArrayWriter
import codec.ValueCodec.DoubleWriter
import codec.ValueCodec.FloatArrayWriter
import codec.ValueCodec.FloatWriter
import codec.ValueCodec.IntArrayWriter
import codec.ValueCodec.IntWriter
import codec.ValueCodec.LongArrayWriter
import codec.ValueCodec.LongWriter
import codec.ValueCodec.MapWriter
import codec.ValueCodec.ObjectArrayWriter
import codec.ValueCodec.SetWriter
import codec.ValueCodec.ShortArrayWriter
import codec.ValueCodec.ShortWriter
import codec.ValueCodec.StringArrayWriter
import codec.ValueCodec.StringWriter
import storage.ByteBuf

/*
 * Compact binary codec for typed values.
 *
 * - Sizes and tags are read and written as variant ints.
 * - `writeAny` throws [UnsupportedOperationException] for unknown types.
 *   Only supported types are String, Int, Boolean, Byte, Short, Long, Float, Double, Char,
 *   (boolean[], byte[], short[], int[], long[], float[], double[], char[], String[], Object[]),
 *   Set, Map, and null.
 */
object MessageCodec {

    // 定值标记

    const val TAG_NULL = 1

    /**
     * Has the same value as TAG_NULL, so readAny and tagName treat it exactly like null.
     */
    const val TAG_NULL_ALT = 1

    /**
     * Tags precede each value, and readAny and tagName both branch on them, so a new tag needs a
     * case in each. Each scalar tag is even and its array tag is one above it, e.g. TAG_INT 0x10
     * and TAG_INT_ARRAY 0x11.
     */
    const val TAG_INT = 0x10
    const val TAG_INT_ARRAY = 0x11
    const val TAG_BOOLEAN = 0x12
    const val TAG_BOOLEAN_ARRAY = 0x13
    const val TAG_LONG = 0x14
    const val TAG_LONG_ARRAY = 0x15
    const val TAG_FLOAT = 0x16
    const val TAG_FLOAT_ARRAY = 0x17
    const val TAG_BYTE = 0x18
    const val TAG_BYTE_ARRAY = 0x19
    const val TAG_SHORT = 0x1A
    const val TAG_SHORT_ARRAY = 0x1B
    const val TAG_DOUBLE = 0x1C
    const val TAG_DOUBLE_ARRAY = 0x1D
    const val TAG_CHAR = 0x1E
    const val TAG_CHAR_ARRAY = 0x1F
    const val TAG_STRING = 0x20
    const val TAG_STRING_ARRAY = 0x21
    /**
     * Container tags: after them come a count and then that many recursively tagged entries (two
     * per map entry).
     */
    const val TAG_ARRAY_MARK = 0x40
    const val TAG_SET_MARK = 0x41
    const val TAG_MAP_MARK = 0x42

    /**
     * 写入双精度数组: 变长长度, 然后每个元素
     *
     * Write a double array: the size as a variant int, then each element.
     */
    fun writeDoubleArray(buf: ByteBuf, value: DoubleArray) {
        // writeInt is the same variant-int encoding as writeVariantInt, so counts up to 127 take a
        // single byte.
        writeInt(buf, value.size)
        for (item in value) {
            buf.putDouble(item)
        }
    }

    /**
     * 写入浮点数组: 变长长度, 然后每个元素
     *
     * Write a float array: the size as a variant int, then each element.
     */
    fun writeFloatArray(buf: ByteBuf, value: FloatArray) {
        writeInt(buf, value.size)
        for (item in value) {
            buf.putFloat(item)
        }
    }

    /**
     * 写入整型数组: 变长长度, 然后每个元素
     *
     * Write an int array: the size as a variant int, then each element.
     */
    fun writeIntArray(buf: ByteBuf, value: IntArray) {
        writeInt(buf, value.size)
        for (item in value) {
            buf.putInt(item)
        }
    }

    /**
     * 写入长整型数组: 变长长度, 然后每个元素
     *
     * Write a long array: the size as a variant int, then each element.
     */
    fun writeLongArray(buf: ByteBuf, value: LongArray) {
        writeInt(buf, value.size)
        for (item in value) {
            buf.putLong(item)
        }
    }

    /** 写入映射 / Write the entry count, then each key and value via [writeAny]. */
    fun writeMap(buf: ByteBuf, value: Map<*, *>) {
        // Entries go out in the map's own iteration order, key before value, matching the order
        // readMap reads them.
        writeVariantInt(buf, value.size)
        for ((k, v) in value) {
            writeAny(buf, k)
            writeAny(buf, v)
        }
    }

    /** 写入集合 / Write the element count, then each element via [writeAny]. */
    fun writeSet(buf: ByteBuf, value: Set<*>) {
        // Every element carries its own tag, so a set may mix element types.
        writeVariantInt(buf, value.size)
        for (item in value) {
            writeAny(buf, item)
        }
    }

    /**
     * 写入短整型数组: 变长长度, 然后每个元素
     *
     * Write a short array: the size as a variant int, then each element.
     */
    fun writeShortArray(buf: ByteBuf, value: ShortArray) {
        writeInt(buf, value.size)
        for (item in value) {
            buf.putShort(item)
        }
    }

    /** 以 UTF-8 写入字符串 / Write the UTF-8 byte length, then the bytes; unpaired surrogates become '?'. */
    fun writeString(buf: ByteBuf, value: String) {
        // No char emits more than three bytes, and a surrogate pair emits four bytes for two
        // chars, so four bytes per char always leaves room.
        val maxBytes = value.length shl 2
        val data = ByteArray(maxBytes)
        var i = 0
        val len = value.length
        // ASCII fast path: while every char is below 0x80, the byte index equals the char index,
        // so byte i is char i.
        while (i < len) {
            val c = value[i].code
            if (c < 0x80) {
                data[i] = c.toByte()
                i++
                continue
            }
            // At the first non-ASCII char, data[0, i) already holds the ASCII prefix, so encoding
            // resumes at i with outPos tracking bytes separately from j.
            var outPos = i
            var j = i
            while (j < len) {
                val cc = value[j].code
                when {
                    cc < 0x80 -> {
                        data[outPos++] = cc.toByte()
                        j++
                    }
                    // Two-byte form for U+0080..U+07FF; e.g. 'é' (0xE9) becomes 0xC3 0xA9.
                    cc < 0x800 -> {
                        data[outPos++] = (0xC0 or (cc shr 6)).toByte()
                        data[outPos++] = (0x80 or (cc and 0x3F)).toByte()
                        j++
                    }
                    // Any other char outside the surrogate range takes the three-byte form.
                    cc !in 0xD800..0xDFFF -> {
                        data[outPos++] = (0xE0 or (cc shr 12)).toByte()
                        data[outPos++] = (0x80 or ((cc shr 6) and 0x3F)).toByte()
                        data[outPos++] = (0x80 or (cc and 0x3F)).toByte()
                        j++
                    }
                    // A high surrogate followed by a low one forms one supplementary code point,
                    // written in four bytes. A high surrogate without a following low one becomes
                    // '?'.
                    cc <= 0xDBFF -> {
                        if (j + 1 < len && value[j + 1].code in 0xDC00..0xDFFF) {
                            val high = cc
                            val low = value[j + 1].code
                            // Subtracting 0x35FDC00 removes the surrogate offsets (0xD800 shl 10
                            // and 0xDC00) and adds 0x10000 in one step. E.g. 0xD83D with 0xDE00
                            // gives 0x360F400 + 0xDE00 - 0x35FDC00 = 0x1F600.
                            val codePoint = (high shl 10) + low - 0x35FDC00
                            data[outPos++] = (0xF0 or (codePoint shr 18)).toByte()
                            data[outPos++] = (0x80 or ((codePoint shr 12) and 0x3F)).toByte()
                            data[outPos++] = (0x80 or ((codePoint shr 6) and 0x3F)).toByte()
                            data[outPos++] = (0x80 or (codePoint and 0x3F)).toByte()
                            j += 2
                        } else {
                            data[outPos++] = '?'.code.toByte()
                            j++
                        }
                    }
                    else -> {
                        // Only a low surrogate with no high surrogate before it reaches this
                        // branch; it is written as '?'.
                        data[outPos++] = '?'.code.toByte()
                        j++
                    }
                }
            }
            // The prefix counts encoded bytes, not chars, which is what readString expects when it
            // reads through readByteArray.
            writeVariantInt(buf, outPos)
            buf.setBytesRange(data, 0, outPos)
            return
        }
        // Reached only when every char was ASCII, including the empty string, so the byte count
        // equals len.
        writeVariantInt(buf, len)
        buf.setBytesRange(data, 0, len)
    }

    /** 写入字符串数组 / Write the size, then each element via [writeString]. */
    fun writeStringArray(buf: ByteBuf, value: Array<String>) {
        writeVariantInt(buf, value.size)
        for (item in value) {
            writeString(buf, item)
        }
    }

    /** [writeVariantInt] 方便快捷使用 / Quick use alias for [writeVariantInt]. */
    fun writeInt(buf: ByteBuf, value: Int) = writeVariantInt(buf, value)

    /**
     * 写入任意对象数据
     *
     * Write any object data.
     */
    fun writeAny(buf: ByteBuf, value: Any?) {
        // Null has no payload: only the TAG_NULL variant int is written, and readAny returns null
        // without reading anything further.
        if (value === null) {
            writeVariantInt(buf, TAG_NULL)
            return
        }
        // Dispatch is by runtime type and any other type throws UnsupportedOperationException. If
        // that type is nested inside a set, map or object array, the container's earlier entries
        // are already in buf when it throws.
        when (value) {
            is String -> StringWriter(value).invoke(buf)
            is Int -> IntWriter(value).invoke(buf)
            is Boolean -> BooleanWriter(value).invoke(buf)
            is Byte -> ByteWriter(value).invoke(buf)
            is Short -> ShortWriter(value).invoke(buf)
            is Long -> LongWriter(value).invoke(buf)
            is Float -> FloatWriter(value).invoke(buf)
            is Double -> DoubleWriter(value).invoke(buf)
            is Char -> CharWriter(value).invoke(buf)
            is IntArray -> IntArrayWriter(value).invoke(buf)
            is ByteArray -> ByteArrayWriter(value).invoke(buf)
            is BooleanArray -> BooleanArrayWriter(value).invoke(buf)
            is LongArray -> LongArrayWriter(value).invoke(buf)
            is ShortArray -> ShortArrayWriter(value).invoke(buf)
            is FloatArray -> FloatArrayWriter(value).invoke(buf)
            is DoubleArray -> DoubleArrayWriter(value).invoke(buf)
            is CharArray -> CharArrayWriter(value).invoke(buf)
            is Array<*> -> {
                // The array's runtime component type decides the encoding, not its contents. An
                // Array<Any?> that holds only strings still goes to ObjectArrayWriter.
                if (value.javaClass.componentType == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    StringArrayWriter(value as Array<String>).invoke(buf)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    ObjectArrayWriter(value as Array<Any?>).invoke(buf)
                }
            }
            is Set<*> -> SetWriter(value).invoke(buf)
            is Map<*, *> -> MapWriter(value).invoke(buf)
            else -> throw UnsupportedOperationException("Unsupported type: ${value.javaClass.name}")
        }
    }

    /**
     * Elements are individually tagged through writeAny, so they may be of mixed types;
     * readObjectArray reverses this.
     */
    fun writeObjectArray(buf: ByteBuf, value: Array<out Any?>) {
        writeVariantInt(buf, value.size)
        for (item in value) {
            writeAny(buf, item)
        }
    }

    /**
     * After the variant-int count, each element is written with its own putBoolean call.
     */
    fun writeBooleanArray(buf: ByteBuf, value: BooleanArray) {
        writeVariantInt(buf, value.size)
        for (item in value) {
            buf.putBoolean(item)
        }
    }

    /**
     * The raw bytes follow the count in a single setBytes call; readByteArray reads them back
     * using that count.
     */
    fun writeByteArray(buf: ByteBuf, value: ByteArray) {
        writeVariantInt(buf, value.size)
        buf.setBytes(value)
    }

    /**
     * A Char is stored as its 16-bit code in a short; readChar converts the short back through Int
     * to Char.
     */
    fun writeChar(buf: ByteBuf, value: Char) {
        buf.putShort(value.code.toShort())
    }

    // Write char array with fixed 2-byte entries.
    fun writeCharArray(buf: ByteBuf, value: CharArray) {
        writeVariantInt(buf, value.size)
        for (item in value) {
            buf.putShort(item.code.toShort())
        }
    }

    /**
     * 写入可变长整型数据 / Write variable-length integer data:
     * 7 bits per byte, lowest bits first, high bit set while more bytes follow.
     */
    fun writeVariantInt(buf: ByteBuf, value: Int) {
        // Example: 300 is written as 0xAC and then 0x02. Because the shift is unsigned, every
        // negative value takes five bytes; -1 becomes 0xFF 0xFF 0xFF 0xFF 0x0F.
        var remaining = value
        while ((remaining and 0x7F.inv()) != 0) {
            buf.putByte(((remaining and 0x7F) or 0x80).toByte())
            remaining = remaining ushr 7
        }
        buf.putByte(remaining.toByte())
    }

    /**
     * 读取可变长整型数据 / Read variable-length integer data.
     */
    fun readVariantInt(buf: ByteBuf): Int {
        // Accepts at most five bytes (shifts 0, 7, 14, 21 and 28); if the fifth byte still has its
        // continuation bit set, the method throws. On the fifth byte, bits above bit 31 are
        // shifted out, which is how five-byte negative values come back.
        val maxShift = 32
        var shift = 0
        var result = 0
        while (shift < maxShift) {
            val b = buf.readByte()
            // Masking with 0x7F removes the sign extension from toInt, so bytes of 0x80 and above
            // add only their low seven bits.
            result = result or ((b.toInt() and 0x7F) shl shift)
            if ((b.toInt() and 0x80) == 0) {
                return result
            }
            shift += 7
        }
        throw IllegalArgumentException("malformed variant int")
    }

    /**
     * 读取单个字节 / Read a single byte as an int.
     */
    fun readByte(buf: ByteBuf): Int = buf.readByte().toInt()

    /**
     * 读取对象数据 / Read object ty data.
     */
    fun readAny(buf: ByteBuf): Any? {
        // The payload layout after the tag depends on the tag. An unknown tag throws
        // IllegalArgumentException after only the tag has been consumed.
        val tag = readSize(buf)
        return when (tag) {
            TAG_NULL -> null
            TAG_STRING -> readString(buf)
            TAG_STRING_ARRAY -> readStringArray(buf)
            TAG_INT -> buf.readInt()
            TAG_INT_ARRAY -> readIntArray(buf)
            TAG_BOOLEAN -> buf.getBoolean()
            TAG_LONG -> buf.readLong()
            TAG_LONG_ARRAY -> readLongArray(buf)
            TAG_FLOAT -> buf.getFloat()
            TAG_FLOAT_ARRAY -> readFloatArray(buf)
            TAG_BYTE -> buf.readByte()
            TAG_BYTE_ARRAY -> readByteArray(buf)
            TAG_SHORT -> buf.readShort()
            TAG_SHORT_ARRAY -> readShortArray(buf)
            TAG_DOUBLE -> buf.getDouble()
            TAG_DOUBLE_ARRAY -> readDoubleArray(buf)
            TAG_CHAR -> readChar(buf)
            TAG_BOOLEAN_ARRAY -> readBooleanArray(buf)
            TAG_CHAR_ARRAY -> readCharArray(buf)
            TAG_ARRAY_MARK -> readObjectArray(buf)
            TAG_SET_MARK -> readSet(buf)
            TAG_MAP_MARK -> readMap(buf)
            else -> throw IllegalArgumentException("Unsupported tag: $tag")
        }
    }

    /**
     * 读取长度 / Read size.
     */
    fun readSize(buf: ByteBuf): Int {
        // Counts use the same variant-int encoding as tags, so a negative count decodes without
        // error here; the require checks in the readers then reject it.
        return readVariantInt(buf)
    }

    // Storage is grown while elements are read, so it never runs far ahead of the data present.
    private const val INITIAL_CAPACITY = 1024

    /**
     * Readers allocate at most 1024 slots at first, so a large decoded count only allocates as far
     * as elements are actually read.
     */
    private fun initialCapacity(size: Int): Int = minOf(size, INITIAL_CAPACITY)

    /**
     * Doubles the capacity until doubling would pass size, then jumps straight to size. E.g. for
     * size 3000 the capacity goes 1024, 2048, 3000, so the final array has exactly size slots.
     */
    private fun grownCapacity(current: Int, size: Int): Int =
        if (current > size - current) size else current * 2

    /**
     * Throws IllegalArgumentException naming both tags via tagName when the tag read differs from
     * the one expected.
     */
    fun checkTag(tag: Int, expected: Int) {
        if (expected != tag) {
            throw IllegalArgumentException("Expected ${tagName(expected)}, but is ${tagName(tag)}!")
        }
    }

    /**
     * An unknown tag maps to a name that includes its number, so error messages stay readable for
     * any value.
     */
    fun tagName(tag: Int): String = when (tag) {
        TAG_NULL -> "null"
        TAG_INT -> "Int"
        TAG_INT_ARRAY -> "IntArray"
        TAG_BOOLEAN -> "Boolean"
        TAG_BOOLEAN_ARRAY -> "BooleanArray"
        TAG_LONG -> "Long"
        TAG_LONG_ARRAY -> "LongArray"
        TAG_FLOAT -> "Float"
        TAG_FLOAT_ARRAY -> "FloatArray"
        TAG_BYTE -> "Byte"
        TAG_BYTE_ARRAY -> "ByteArray"
        TAG_SHORT -> "Short"
        TAG_SHORT_ARRAY -> "ShortArray"
        TAG_DOUBLE -> "Double"
        TAG_DOUBLE_ARRAY -> "DoubleArray"
        TAG_CHAR -> "Char"
        TAG_CHAR_ARRAY -> "CharArray"
        TAG_STRING -> "String"
        TAG_STRING_ARRAY -> "Array<String>"
        TAG_ARRAY_MARK -> "Array<*>"
        TAG_SET_MARK -> "Set<*>"
        TAG_MAP_MARK -> "Map<*, *>"
        else -> "Unknown($tag)"
    }

    /**
     * 读取字符 / Read char ty data.
     */
    fun readChar(buf: ByteBuf): Char {
        return buf.readShort().toInt().toChar()
    }

    /**
     * 读取字符数组 / Read char array ty data.
     */
    fun readCharArray(buf: ByteBuf): CharArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = CharArray(initialCapacity(size))
        for (i in 0 until size) {
            // The array grows only when index i reaches its end. grownCapacity never exceeds size,
            // so the returned array has exactly size elements.
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.readShort().toInt().toChar()
        }
        return arr
    }

    /**
     * 读取双精度数组数据 / Read double array ty data.
     */
    fun readDoubleArray(buf: ByteBuf): DoubleArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = DoubleArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.getDouble()
        }
        return arr
    }

    /**
     * 读取浮点数组 / Read float array ty data.
     */
    fun readFloatArray(buf: ByteBuf): FloatArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = FloatArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.getFloat()
        }
        return arr
    }

    /**
     * 读取整型数组 / Read int array ty data.
     */
    fun readIntArray(buf: ByteBuf): IntArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = IntArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.readInt()
        }
        return arr
    }

    /**
     * 读取长整数组 / Read long array ty data.
     */
    fun readLongArray(buf: ByteBuf): LongArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = LongArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.readLong()
        }
        return arr
    }

    /**
     * 读取短整型数组 / Read short array ty data.
     */
    fun readShortArray(buf: ByteBuf): ShortArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = ShortArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.readShort()
        }
        return arr
    }

    /**
     * 读取布尔数组 / Read a boolean array from the buffer.
     */
    fun readBooleanArray(buf: ByteBuf): BooleanArray {
        val size = readSize(buf)
        require(size >= 0)
        var arr = BooleanArray(initialCapacity(size))
        for (i in 0 until size) {
            if (i == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            arr[i] = buf.getBoolean()
        }
        return arr
    }

    /**
     * 读取字节数组 / Read byte array ty data.
     */
    fun readByteArray(buf: ByteBuf): ByteArray {
        // Reads in chunks that fill the current array to its end and then grows it. For size 3000
        // that means 1024 bytes, then 1024 more, then the last 952.
        val size = readSize(buf)
        require(size >= 0)
        var arr = ByteArray(initialCapacity(size))
        var filled = 0
        while (filled < size) {
            if (filled == arr.size) arr = arr.copyOf(grownCapacity(arr.size, size))
            val chunk = ByteArray(arr.size - filled)
            for (k in chunk.indices) chunk[k] = buf.readByte()
            chunk.copyInto(arr, filled)
            // The filled count always jumps to the array's end, because each chunk fills exactly
            // the gap between filled and arr.size.
            filled = arr.size
        }
        return arr
    }

    // =============================================================================================
    // 字符串处理 / String handle
    // =============================================================================================

    /** 读取 UTF-8 字符串 / Read a length-prefixed UTF-8 string. */
    fun readString(buf: ByteBuf): String {
        // The prefix is the UTF-8 byte count from writeString. String's UTF-8 decoding replaces
        // malformed byte sequences instead of throwing.
        val data = readByteArray(buf)
        return String(data, Charsets.UTF_8)
    }

    /** [readString] 同一字符数组读取 / Use [readString] to read array. */
    fun readStringArray(buf: ByteBuf): Array<String> {
        val size = readSize(buf)
        require(size >= 0)
        // Only the starting capacity is capped; the ArrayList grows by itself as strings are read.
        val result = ArrayList<String>(initialCapacity(size))
        for (i in 0 until size) {
            result.add(readString(buf))
        }
        return result.toTypedArray()
    }

    /**
     * 读取集合 / Read set ty data.
     */
    fun readSet(buf: ByteBuf): Set<*> {
        val size = readSize(buf)
        require(size >= 0)
        // ArraySet keeps one copy of equal elements, so a set encoded with duplicates decodes
        // smaller than its count.
        val result = ArraySet<Any?>(initialCapacity(size))
        for (i in 0 until size) {
            result.add(readAny(buf))
        }
        return result
    }

    /**
     * 读取K-V集合 / Read map ty data.
     */
    fun readMap(buf: ByteBuf): Map<*, *> {
        val size = readSize(buf)
        require(size >= 0)
        // Keys and values are decoded in the order they were written; when a key repeats, its last
        // value wins.
        val result = ArrayMap<Any?, Any?>(initialCapacity(size))
        for (i in 0 until size) {
            val key = readAny(buf)
            val value = readAny(buf)
            result[key] = value
        }
        return result
    }

    /**
     * 读取对象数组 / Read object array ty data.
     */
    fun readObjectArray(buf: ByteBuf): Array<Any?> {
        val size = readSize(buf)
        require(size >= 0)
        // Each element is decoded with its own tag, so the result is always an Array<Any?>, even
        // when every element is a string.
        val result = ArrayList<Any?>(initialCapacity(size))
        for (i in 0 until size) {
            result.add(readAny(buf))
        }
        return result.toTypedArray()
    }
}
