/*
 * Presents a window of a heap ByteArray, starting at baseIndex and spanning capacity bytes, as a
 * ByteBuf. Positions that the base class computes in nextIndex, skipBytes and checkIndex are
 * shifted by baseIndex into the array, and the accessors index the array with the shifted value.
 * Multi-byte values are little-endian, written by this class's helpers and read through ByteCodec.
 * Floats and doubles travel as their raw bit patterns, and booleans as one byte.
 */
package app.pritetor.memory

import codec.ByteCodec
import storage.ByteBuf

class HeapByteBuffer(

    buffer: ByteArray,

    baseIndex: Int,

    capacity: Int,

) : ByteBuf(baseIndex, capacity) {

    /**
     * This field is mutable, so the backing array can be replaced; the window bounds are checked
     * only against the array given at construction.
     */
    var buffer: ByteArray = buffer

    init {
        // Rejects windows that do not fit: with a 16-byte array, baseIndex 8 and capacity 8 pass,
        // while capacity 9 throws.
        if (baseIndex < 0 || capacity < 0 || baseIndex + capacity > buffer.size) {
            throw IndexOutOfBoundsException()
        }
    }

    // Positions from the base class are shifted by baseIndex into the backing array.
    override fun skipBytes(n: Int): Int {
        return super.skipBytes(n) + baseIndex
    }

    override fun checkIndex(index: Int, length: Int): Int {
        // With baseIndex 8, a checked index 3 becomes array slot 11.
        return super.checkIndex(index, length) + baseIndex
    }

    override fun nextIndex(): Int {
        return super.nextIndex() + baseIndex
    }

    override fun putByte(v: Byte): ByteBuf {
        buffer[nextIndex()] = v
        return this
    }

    override fun putByteAt(index: Int, v: Byte): ByteBuf {
        buffer[checkIndex(index, 1)] = v
        return this
    }

    override fun readByte(): Byte {
        return buffer[nextIndex()]
    }

    override fun getByteAt(index: Int): Byte {
        return buffer[checkIndex(index, 1)]
    }

    override fun putBoolean(v: Boolean): ByteBuf {
        return putByte((if (v) 1 else 0).toByte())
    }

    override fun putBooleanAt(index: Int, v: Boolean): ByteBuf {
        return putByteAt(index, (if (v) 1 else 0).toByte())
    }

    override fun readBoolean(): Boolean {
        // Any nonzero byte reads as true, not only the 1 that putBoolean writes.
        return readByte().toInt() != 0
    }

    override fun getBooleanAt(index: Int): Boolean {
        return getByteAt(index).toInt() != 0
    }

    override fun putShort(v: Short): ByteBuf {
        // The value of skipBytes(2) is the first of the two array slots written.
        writeShortLe(skipBytes(2), v)
        return this
    }

    override fun putShortAt(index: Int, v: Short): ByteBuf {
        writeShortLe(checkIndex(index, 2), v)
        return this
    }

    override fun readShort(): Short {
        return ByteCodec.readShortLe(buffer, skipBytes(2))
    }

    override fun getShortAt(index: Int): Short {
        return ByteCodec.readShortLe(buffer, checkIndex(index, 2))
    }

    override fun putInt(v: Int): ByteBuf {
        writeIntLe(skipBytes(4), v)
        return this
    }

    override fun putIntAt(index: Int, v: Int): ByteBuf {
        writeIntLe(checkIndex(index, 4), v)
        return this
    }

    override fun readInt(): Int {
        return ByteCodec.readIntLe(buffer, skipBytes(4))
    }

    override fun getIntAt(index: Int): Int {
        return ByteCodec.readIntLe(buffer, checkIndex(index, 4))
    }

    override fun putLong(v: Long): ByteBuf {
        writeLongLe(skipBytes(8), v)
        return this
    }

    override fun putLongAt(index: Int, v: Long): ByteBuf {
        writeLongLe(checkIndex(index, 8), v)
        return this
    }

    override fun readLong(): Long {
        return ByteCodec.readLongLe(buffer, skipBytes(8))
    }

    override fun getLongAt(index: Int): Long {
        return ByteCodec.readLongLe(buffer, checkIndex(index, 8))
    }

    override fun putFloat(v: Float): ByteBuf {
        // toRawBits keeps the exact bit pattern, NaN payloads included, so readFloat returns the
        // same bits.
        return putInt(v.toRawBits())
    }

    override fun putFloatAt(index: Int, v: Float): ByteBuf {
        return putIntAt(index, v.toRawBits())
    }

    override fun readFloat(): Float {
        return Float.fromBits(readInt())
    }

    override fun getFloatAt(index: Int): Float {
        return Float.fromBits(getIntAt(index))
    }

    override fun putDouble(v: Double): ByteBuf {
        return putLong(v.toRawBits())
    }

    override fun putDoubleAt(index: Int, v: Double): ByteBuf {
        return putLongAt(index, v.toRawBits())
    }

    override fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    override fun getDoubleAt(index: Int): Double {
        return Double.fromBits(getLongAt(index))
    }

    override fun setBytes(bytes: ByteArray): ByteBuf {
        return setBytesRange(bytes, 0, bytes.size)
    }

    override fun setBytesRange(bytes: ByteArray, srcRelativeStart: Int, srcLimit: Int): ByteBuf {
        // srcLimit is a byte count here: the position moves by srcLimit, and srcLimit bytes are
        // copied from bytes starting at srcRelativeStart. For example, start 2 and limit 3 copy
        // bytes[2..4].
        System.arraycopy(bytes, srcRelativeStart, buffer, skipBytes(srcLimit), srcLimit)
        return this
    }

    override fun setBytesAt(index: Int, bytes: ByteArray): ByteBuf {
        return setBytesRangeAt(index, bytes, 0, bytes.size)
    }

    override fun setBytesRangeAt(index: Int, bytes: ByteArray, srcRelativeAt: Int, srcLimit: Int): ByteBuf {
        // checkIndex is given srcLimit as the length of the range, and its shifted result is the
        // destination start in buffer.
        System.arraycopy(bytes, srcRelativeAt, buffer, checkIndex(index, srcLimit), srcLimit)
        return this
    }

    override fun getBytes(bytes: ByteArray): ByteBuf {
        return getBytesRange(bytes, 0, bytes.size)
    }

    override fun getBytesRange(bytes: ByteArray, dstRelativeStart: Int, dstLimit: Int): ByteBuf {
        // This mirrors setBytesRange: dstLimit bytes are copied out from the current position into
        // bytes at dstRelativeStart.
        System.arraycopy(buffer, skipBytes(dstLimit), bytes, dstRelativeStart, dstLimit)
        return this
    }

    override fun getBytesAt(index: Int, bytes: ByteArray): ByteBuf {
        return getBytesRangeAt(index, bytes, 0, bytes.size)
    }

    override fun getBytesRangeAt(index: Int, bytes: ByteArray, dstRelativeAt: Int, dstLimit: Int): ByteBuf {
        System.arraycopy(buffer, checkIndex(index, dstLimit), bytes, dstRelativeAt, dstLimit)
        return this
    }

    // Little-endian writes into the backing array at an absolute position.
    fun writeIntLe(index: Int, v: Int) {
        // The field is read once, so every byte of one call goes to the same array.
        val buffer = this.buffer
        // The low byte goes first: v = 0x01020304 stores 04 03 02 01 at index..index+3.
        buffer[index] = (v and 0xff).toByte()
        buffer[index + 1] = (v ushr 8 and 0xff).toByte()
        buffer[index + 2] = (v ushr 16 and 0xff).toByte()
        buffer[index + 3] = (v ushr 24 and 0xff).toByte()
    }

    fun writeLongLe(index: Int, v: Long) {
        val buffer = this.buffer
        // Eight bytes are written, least significant first; the 0xffL mask keeps one byte of each
        // shift.
        buffer[index] = (v and 0xffL).toByte()
        buffer[index + 1] = (v ushr 8 and 0xffL).toByte()
        buffer[index + 2] = (v ushr 16 and 0xffL).toByte()
        buffer[index + 3] = (v ushr 24 and 0xffL).toByte()
        buffer[index + 4] = (v ushr 32 and 0xffL).toByte()
        buffer[index + 5] = (v ushr 40 and 0xffL).toByte()
        buffer[index + 6] = (v ushr 48 and 0xffL).toByte()
        buffer[index + 7] = (v ushr 56 and 0xffL).toByte()
    }

    fun writeShortLe(index: Int, v: Short) {
        val buffer = this.buffer
        // The short is widened to Int first, and the mask drops the sign extension a negative
        // value gets, so -2 (0xFFFE) writes FE FF.
        buffer[index] = (v.toInt() and 0xff).toByte()
        buffer[index + 1] = (v.toInt() ushr 8 and 0xff).toByte()
    }
}
