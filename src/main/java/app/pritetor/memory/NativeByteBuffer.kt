/*
 * Exposes native memory owned by a NativeRef as a ByteBuf, with the base class set up from the
 * ref's offset and size. Every accessor fetches the address with ref.requireAddress() and peeks or
 * pokes through NativeBridge. The index comes from nextIndex, skipBytes or checkIndex and is
 * passed unchanged as the offset. The secondary constructor gets its ref from NativeRef.FACTORY
 * for a region of a file descriptor, and sharing, read-only state, sync and close all go to the
 * ref. resize hands back a new wrapper rather than changing this one.
 */
package app.pritetor.memory

import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor
import java.io.IOException
import storage.BaseByteBuffer
import storage.ByteBuf

class NativeByteBuffer(

    val ref: NativeRef,

) : BaseByteBuffer(ref.offset, ref.size) {

    /**
     * offset and size describe the region of fd; shared and readOnly go to the factory and are
     * later reported through isShared and isReadOnly.
     */
    constructor(
        fd: FileDescriptor,
        offset: Int,
        size: Int,
        shared: Boolean,
        readOnly: Boolean,
    ) : this(NativeRef.FACTORY.create(fd, offset, size, shared, readOnly))

    override val isShared: Boolean
        get() = ref.isShared

    override val isReadOnly: Boolean
        get() = ref.isReadOnly

    @Synchronized
    override fun close() {
        ref.close()
    }

    @Throws(IOException::class)
    fun finalize() {
        close()
    }

    fun address(): Long {
        // Reads the address fresh from ref, as each accessor does, instead of caching it.
        return ref.requireAddress()
    }

    override fun sync(force: Boolean) {
        ref.sync(force)
    }

    override fun putByte(v: Byte): ByteBuf {
        NativeBridge.pokeByte(ref.requireAddress(), nextIndex(), v)
        return this
    }

    override fun putByteAt(index: Int, v: Byte): ByteBuf {
        NativeBridge.pokeByte(ref.requireAddress(), checkIndex(index, 1), v)
        return this
    }

    override fun readByte(): Byte {
        return NativeBridge.peekByte(ref.requireAddress(), nextIndex())
    }

    override fun getByteAt(index: Int): Byte {
        return NativeBridge.peekByte(ref.requireAddress(), checkIndex(index, 1))
    }

    override fun putBoolean(v: Boolean): ByteBuf {
        return putByte((if (v) 1 else 0).toByte())
    }

    override fun putBooleanAt(index: Int, v: Boolean): ByteBuf {
        return putByteAt(index, (if (v) 1 else 0).toByte())
    }

    override fun readBoolean(): Boolean {
        // Any nonzero byte reads as true.
        return readByte().toInt() != 0
    }

    override fun getBooleanAt(index: Int): Boolean {
        return getByteAt(index).toInt() != 0
    }

    override fun putShort(v: Short): ByteBuf {
        // skipBytes(2) supplies the start offset of the two bytes written; the byte order is
        // whatever NativeBridge.pokeShort uses.
        NativeBridge.pokeShort(ref.requireAddress(), skipBytes(2), v)
        return this
    }

    override fun putShortAt(index: Int, v: Short): ByteBuf {
        NativeBridge.pokeShort(ref.requireAddress(), checkIndex(index, 2), v)
        return this
    }

    override fun readShort(): Short {
        return NativeBridge.peekShort(ref.requireAddress(), skipBytes(2))
    }

    override fun getShortAt(index: Int): Short {
        return NativeBridge.peekShort(ref.requireAddress(), checkIndex(index, 2))
    }

    override fun putInt(v: Int): ByteBuf {
        NativeBridge.pokeInt(ref.requireAddress(), skipBytes(4), v)
        return this
    }

    override fun putIntAt(index: Int, v: Int): ByteBuf {
        NativeBridge.pokeInt(ref.requireAddress(), checkIndex(index, 4), v)
        return this
    }

    override fun readInt(): Int {
        return NativeBridge.peekInt(ref.requireAddress(), skipBytes(4))
    }

    override fun getIntAt(index: Int): Int {
        return NativeBridge.peekInt(ref.requireAddress(), checkIndex(index, 4))
    }

    override fun putLong(v: Long): ByteBuf {
        NativeBridge.pokeLong(ref.requireAddress(), skipBytes(8), v)
        return this
    }

    override fun putLongAt(index: Int, v: Long): ByteBuf {
        NativeBridge.pokeLong(ref.requireAddress(), checkIndex(index, 8), v)
        return this
    }

    override fun readLong(): Long {
        return NativeBridge.peekLong(ref.requireAddress(), skipBytes(8))
    }

    override fun getLongAt(index: Int): Long {
        return NativeBridge.peekLong(ref.requireAddress(), checkIndex(index, 8))
    }

    override fun putFloat(v: Float): ByteBuf {
        // The float is stored as its raw int bits, so readFloat gets back the same bit pattern.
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
        // srcLimit is the byte count: the position moves by srcLimit, and that many bytes are
        // copied from bytes starting at srcRelativeStart.
        NativeBridge.pokeBytes(ref.requireAddress(), skipBytes(srcLimit), bytes, srcRelativeStart, srcLimit)
        return this
    }

    override fun setBytesAt(index: Int, bytes: ByteArray): ByteBuf {
        return setBytesRangeAt(index, bytes, 0, bytes.size)
    }

    override fun setBytesRangeAt(index: Int, bytes: ByteArray, srcRelativeAt: Int, srcLimit: Int): ByteBuf {
        NativeBridge.pokeBytes(ref.requireAddress(), checkIndex(index, srcLimit), bytes, srcRelativeAt, srcLimit)
        return this
    }

    override fun getBytes(bytes: ByteArray): ByteBuf {
        return getBytesRange(bytes, 0, bytes.size)
    }

    override fun getBytesRange(bytes: ByteArray, dstRelativeStart: Int, dstLimit: Int): ByteBuf {
        // dstLimit bytes are read from the current position into bytes starting at
        // dstRelativeStart.
        NativeBridge.peekBytes(ref.requireAddress(), skipBytes(dstLimit), bytes, dstRelativeStart, dstLimit)
        return this
    }

    override fun getBytesAt(index: Int, bytes: ByteArray): ByteBuf {
        return getBytesRangeAt(index, bytes, 0, bytes.size)
    }

    override fun getBytesRangeAt(index: Int, bytes: ByteArray, dstRelativeAt: Int, dstLimit: Int): ByteBuf {
        // checkIndex gets dstLimit as the range length, and its result is the native offset read
        // from.
        NativeBridge.peekBytes(ref.requireAddress(), checkIndex(index, dstLimit), bytes, dstRelativeAt, dstLimit)
        return this
    }

    override fun resize(newCapacity: Int): BaseByteBuffer {
        // The same capacity returns this very object, so callers cannot assume a fresh buffer.
        if (newCapacity == capacity) {
            return this
        }
        // The new wrapper's base state comes from the resized ref's offset and size, while this
        // object keeps its old ref.
        return NativeByteBuffer(ref.resize(newCapacity))
    }

    override fun toString(): String {
        return "NativeByteBuffer(ref=$ref) ${super.toString()}"
    }

}
