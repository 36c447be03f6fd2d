/*
 * Owns one block of native memory, either allocated on the heap or mapped from a file descriptor.
 * An address of 0 marks the reference as closed: requireAddress then throws and close does
 * nothing. Resize hands the memory over to a returned NativeRef, and only mapped instances can be
 * resized or synced.
 */
package app.pritetor.memory

import codec.MemoryMapper
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException
import com.blankj.utilcode.util.CloseUtils

/**
 * address is mutable because close and resize set it to 0; a null fd is what marks heap memory
 * rather than a mapping.
 */
class NativeRef(
    private var address: Long,
    val size: Int,
    private val fd: FileDescriptor? = null,
    val offset: Int = 0,
    val readOnly: Boolean = false,
    val shared: Boolean = false
) : Closeable {

    companion object Factory {
        /**
         * The result has no fd, so it cannot be resized or synced, and close frees it instead of
         * unmapping it.
         */
        fun allocate(size: Int): NativeRef {
            return NativeRef(
                NativeBridge.malloc(size),
                size,
                null
            )
        }

        fun map(
            fd: FileDescriptor,
            offset: Int,
            size: Int,
            readOnly: Boolean,
            shared: Boolean
        ): NativeRef {
            val address = MemoryMapper.map(fd, offset, size, readOnly, shared)
            return NativeRef(address, size, fd, offset, readOnly, shared)
        }
    }

    fun requireAddress(): Long {
        if (address == 0L) {
            throw IOException("Closed")
        }
        return address
    }

    fun resize(newSize: Int): NativeRef {
        if (fd == null) {
            throw UnsupportedOperationException("Can't resize on non-map memory.")
        }

        return when {
            newSize < this.size -> {
                // 缩小Size
                val address = requireAddress()
                // Shrinking keeps the base address and unmaps only the tail. For example, going
                // from 4096 to 1024 unmaps 3072 bytes starting at address + 1024. Zeroing
                // this.address makes the old instance's close do nothing, so only the returned
                // instance owns the rest.
                MemoryMapper.unmap(address + newSize, this.size - newSize)
                this.address = 0
                NativeRef(
                    address,
                    newSize,
                    fd,
                    offset,
                    readOnly,
                    shared
                )
            }

            newSize > this.size -> {
                // 扩大Size
                Factory.map(fd, offset, newSize, readOnly, shared).also {
                    CloseUtils.closeIOQuietly(this)
                }
            }

            else -> this
        }
    }

    fun sync(async: Boolean) {
        if (fd == null) {
            throw UnsupportedOperationException("Can't sync non-map memory.")
        }
        // Flushes the whole mapped size and passes async through unchanged.
        MemoryMapper.sync(requireAddress(), size, async)
    }

    override fun close() {
        // This guard makes a second close, or a close after a shrinking resize, do nothing.
        if (address != 0L) {
            // Heap memory is freed, mapped memory is unmapped
            if (fd == null) {
                NativeBridge.free(address)
            } else {
                MemoryMapper.unmap(address, size)
            }
            address = 0L
        }
    }

    override fun toString(): String {
        return "NativeRef(_address=$address, size=$size, fd=$fd, offset=$offset, readOnly=$readOnly, shared=$shared)"
    }
}
