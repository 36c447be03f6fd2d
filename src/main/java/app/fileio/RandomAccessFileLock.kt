/*
 * Wraps a RandomAccessFile as a LockBase. Length and resizing go to the file, and region locks go
 * through its FileChannel. Memory mapping and descriptor locks receive the file's descriptor.
 * Instances come from open, which picks the access mode from the sharing flag.
 */
package app.fileio

import codec.MemoryMapper
import app.storage.LockBase
import app.storage.MappedBuffer
import app.storage.MappedFactory
import com.blankj.utilcode.util.CloseUtils
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class RandomAccessFileLock(private val file: RandomAccessFile, path: String, fs: Boolean) : LockBase(path, fs) {
    /**
     * Fetched from the file on each access rather than stored in a field.
     */
    val channel: FileChannel get() = file.channel//通道映射文件

    public override fun getFile() = file//这个随机访问文件

    /**
     * The long length is narrowed to Int to fit LockBase's Int-based sizes.
     */
    override fun length() = file.length().toInt()//返回此文件的长度

    //设置此文件的长度。 如果当前的长度超过指定的长度，该文件被截断到指定的长度。 如果相反，则文件被扩展以写
    override fun setLength(newLength: Int) = file.setLength(newLength.toLong())
    //一个方便的方法锁定文件的位置。
    override fun lock(position: Long, size: Long, shared: Boolean): FileLock = channel.lock(position, size, shared)
    //一个方便的方法，试图获得文件的固定位置。
    override fun tryLock(position: Long, size: Long, shared: Boolean): FileLock? = channel.tryLock(position, size, shared)
    //将文件的直接内存映射缓冲区。
    override fun map(position: Int, size: Int, shared: Boolean): MappedBuffer
            = MappedFactory.create(file.fd/*文件描述器*/, position, size, isFileShared(), shared)

    override fun lockDescriptor(start: Int, end: Int, shared: Boolean) = MemoryMapper.lockRegion(file.fd,
            start, end, shared)

    /**
     * Both closes are quiet, so errors while closing are swallowed; finalize also routes here.
     */
    override fun close() {
        CloseUtils.closeIOQuietly(file)//关闭随机访问文件
        CloseUtils.closeIOQuietly(channel)//关闭随机通道
    }

    protected fun finalize() = close()

    companion object {
        /**
         * @param fs 是否文件共享，true 共享文件 反之 独立的文件
         */
        fun open(pathname: String, fs: Boolean): LockBase {
            // A shared file (fs true) is opened read-only with "r"; a separate file gets "rw" so
            // it can be resized.
            val rf = RandomAccessFile(pathname, if (fs) "r" else "rw")
            return RandomAccessFileLock(rf, pathname, fs)
        }
    }
}
