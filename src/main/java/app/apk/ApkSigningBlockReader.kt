/*
 * Locates the ZIP End of Central Directory (EOCD) record at the tail of an APK, follows it to the
 * start of the Central Directory, and parses the APK Signing Block that sits just before it into
 * entries keyed by id. A separate entry point reads a channel string from the last 65537 bytes of
 * the file. findEocdBuffer scans a little-endian tail buffer through findEndOfCentralDirectory,
 * and readCentralDirectoryOffset checks that the Central Directory ends exactly where the EOCD
 * begins. readApkSigningBlocks then reads the block's 24-byte footer, loads the whole block and
 * walks its length-prefixed entries. Both public functions open the file read-only, close it in a
 * finally block and report malformed input with IOException.
 */
package app.apk

import android.util.Pair
import android.util.SparseArray
import com.blankj.utilcode.util.CloseUtils
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min
import okio.ByteString
import okio.ByteString.Companion.toByteString

private const val EOCD_SIGNATURE = 0x06054b50
private const val EOCD_MIN_SIZE = 22
private const val EOCD_COMMENT_LENGTH_OFFSET = 20
private const val CD_SIZE_OFFSET = 12
private const val CD_OFFSET_OFFSET = 16
/**
 * Bounds how far back the scan goes from the last possible EOCD position, since the comment length
 * is a 16-bit field.
 */
private const val MAX_COMMENT_SIZE = 0xffff

private const val APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42
private const val APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041
private const val APK_SIG_BLOCK_MIN_SIZE = 32
private const val APK_SIG_SCHEME_V2_BLOCK_ID = 0x7109871a

/**
 * readApkChannel parses the comment only when the file's last bytes equal these six bytes.
 */
private val CHANNEL_ID_MARKER = ByteString.of(
    '@'.code.toByte(),
    'B'.code.toByte(),
    'I'.code.toByte(),
    'L'.code.toByte(),
    'I'.code.toByte(),
    '!'.code.toByte()
)

/**
 * Scans backward from the last position where an EOCD record could start. A candidate counts only
 * if its comment-length field equals the distance scanned, so the record plus its comment ends
 * exactly at the buffer end. For example, with capacity 100, bottomPos is 78, and scanOffset 5
 * tests pos 73, which needs a comment length of 5. Returns the index just past the fixed 22-byte
 * part together with the comment length, or null when no candidate matches.
 */
private fun findEndOfCentralDirectory(buffer: ByteBuffer): Pair<Int, Int>? {
    val capacity = buffer.capacity()
    if (capacity < EOCD_MIN_SIZE) {
        return null
    }

    val bottomPos = capacity - EOCD_MIN_SIZE
    val maxScanOffset = min(bottomPos, MAX_COMMENT_SIZE)
    for (scanOffset in 0..maxScanOffset) {
        val pos = bottomPos - scanOffset

        val candidateSignature = buffer.getInt(pos)
        if (candidateSignature != EOCD_SIGNATURE) {
            continue
        }

        val commentLength = readUnsignedShort(buffer, pos + EOCD_COMMENT_LENGTH_OFFSET)
        if (commentLength != scanOffset) {
            continue
        }
        return Pair.create(pos + EOCD_MIN_SIZE, commentLength)
    }

    return null
}

/**
 * Reads the tail of the file and returns the offset of the ZIP End of Central Directory
 * record within the returned buffer, together with that buffer.
 */
@Throws(IOException::class)
private fun findEocdBuffer(apk: RandomAccessFile): Pair<Int, ByteBuffer> {
    val fileSize = apk.length()
    if (fileSize < EOCD_MIN_SIZE) {
        throw IOException("File is too short: $fileSize")
    }

    // The buffer covers the 22-byte record plus the largest comment the file can hold, so a
    // 30-byte file gives 22 + 8 = 30 bytes.
    val expectedEOCDSize = EOCD_MIN_SIZE + min(MAX_COMMENT_SIZE.toLong(), fileSize - EOCD_MIN_SIZE).toInt()
    val buf = ByteBuffer.allocate(expectedEOCDSize)
    buf.order(ByteOrder.LITTLE_ENDIAN)
    apk.seek(fileSize - buf.capacity())
    apk.readFully(buf.array(), buf.arrayOffset(), buf.capacity())
    val eocd = findEndOfCentralDirectory(buf) ?: throw IOException("ZIP End of Central Directory record not found")

    // Converts the end-of-record index returned by the scan back to the record's start within buf.
    return Pair.create(eocd.first - EOCD_MIN_SIZE, buf)
}

/**
 * Reads the Central Directory start and size from the EOCD at eocdBuf's current position. It
 * requires start + size to equal offsetInFile, the EOCD's absolute file offset, so no bytes lie
 * between the two.
 */
@Throws(IOException::class)
private fun readCentralDirectoryOffset(eocdBuf: ByteBuffer, offsetInFile: Int): Long {
    val cdStartOffset = readUnsignedInt(eocdBuf, eocdBuf.position() + CD_OFFSET_OFFSET)
    if (cdStartOffset > offsetInFile) {
        throw IOException(
            "ZIP Central Directory offset out of range: $cdStartOffset. ZIP End of Central Directory offset: $offsetInFile"
        )
    }
    val cdSizeBytes = readUnsignedInt(eocdBuf, eocdBuf.position() + CD_SIZE_OFFSET)
    if (cdStartOffset + cdSizeBytes != offsetInFile.toLong()) {
        throw IOException("ZIP Central Directory is not immediately followed by End of Central Directory")
    }
    return cdStartOffset
}

/**
 * Reads the channel string stored in the ZIP comment in front of the channel marker,
 * or returns null when the file does not end with the marker.
 */
@Throws(IOException::class)
fun readApkChannel(apkPath: String): String? {
    val file = RandomAccessFile(apkPath, "r")
    try {
        // Always reads exactly the last 65537 bytes, so any shorter file is rejected before
        // parsing.
        if (file.length() < 65537) {
            throw IOException("File is too short: " + file.length() + ", path: " + apkPath)
        }
        val byteBuf = ByteArray(65537)
        file.seek(file.length() - byteBuf.size)
        file.readFully(byteBuf)

        val comment = byteBuf.toByteString(0, byteBuf.size)
        if (!comment.endsWith(CHANNEL_ID_MARKER)) {
            return null
        }
        // Read backward from the end, the layout is [blockLen:2][channel
        // bytes][channelLen:2][marker:6], where channelLen counts the channel bytes plus the
        // 2-byte blockLen field; curIndex starts on the channelLen field.
        var curIndex = comment.size - CHANNEL_ID_MARKER.size - 2

        val channelLen = comment.readUnsignedShortLe(curIndex)
        if (channelLen > MAX_COMMENT_SIZE - CHANNEL_ID_MARKER.size) {
            throw IOException("Illegal channel sz: $channelLen, path: $apkPath")
        }
        // Steps back by channelLen so curIndex lands on the blockLen field.
        curIndex -= channelLen


        val blockLen = comment.readUnsignedShortLe(curIndex)
        // blockLen must cover everything after its own field up to the end. For channel "abc",
        // channelLen is 5, curIndex goes from 65529 to 65524, and blockLen must be 11 (3 + 2 + 6).
        if (blockLen + curIndex + 2 != comment.size) {
            throw IOException("Illegal comment sz: $blockLen, path: $apkPath")
        }
        curIndex += 2

        // The channel bytes run from just after blockLen up to the channelLen field, decoded as
        // UTF-8.
        return comment.substring(curIndex, comment.size - CHANNEL_ID_MARKER.size - 2).utf8()
    } finally {
        CloseUtils.closeIOQuietly(file)
    }
}

/**
 * Returns the entries of the APK Signing Block keyed by their id, leaving out the
 * APK Signature Scheme v2 block.
 */
@Throws(IOException::class)
fun readApkSigningBlocks(apkPath: String): SparseArray<okio.Buffer> {
    val file = RandomAccessFile(apkPath, "r")
    try {
        val blocks = SparseArray<okio.Buffer>()
        val eocdAndOffsetInFile = findEocdBuffer(file)
        val eocd = eocdAndOffsetInFile.second
        val eocdOffset = eocdAndOffsetInFile.first
        (eocd as Buffer).position(eocdOffset)

        // The EOCD's absolute offset is its index in the tail buffer plus the file offset where
        // that buffer starts (file length - capacity). For example, a 200000-byte file with
        // capacity 65557 and the EOCD at index 65535 gives 199978.
        val cdStartOffset = readCentralDirectoryOffset(
            eocdAndOffsetInFile.second, (eocdAndOffsetInFile.first + (file.length() - eocdAndOffsetInFile.second.capacity())).toInt()
        )
        if (cdStartOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw IOException("APK too small for APK Signing Block. ZIP Central Directory offset: $cdStartOffset")
        }
        // The footer is an 8-byte block size followed by two 8-byte magic halves, and it ends
        // right where the Central Directory starts.
        val footer = ByteBuffer.allocate(24)
        footer.order(ByteOrder.LITTLE_ENDIAN)
        file.seek(cdStartOffset - footer.capacity())
        file.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO ||
            footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
        ) {
            throw IOException("No APK Signing Block before ZIP Central Directory")
        }
        val apkSigBlockSizeInFooter = footer.getLong(0)
        // The size must at least cover the footer, and it must keep 8 + size within Int range for
        // the allocation below.
        if (apkSigBlockSizeInFooter < footer.capacity() ||
            apkSigBlockSizeInFooter > Int.MAX_VALUE - 8
        ) {
            throw IOException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
        }
        // The size field excludes the leading 8-byte size copy, so a footer size of 4096 means
        // 4104 bytes starting at cdStartOffset - 4104.
        val totalSize = (8 + apkSigBlockSizeInFooter).toInt()
        val apkSigBlockOffset = cdStartOffset - totalSize
        if (apkSigBlockOffset < 0) {
            throw IOException("APK Signing Block offset out of range: $apkSigBlockOffset")
        }
        val apkSigBlock = ByteBuffer.allocate(totalSize)
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN)
        file.seek(apkSigBlockOffset)
        file.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity())
        // This relative read leaves the position at 8, where the first entry begins.
        val apkSigBlockSizeInHeader = apkSigBlock.getLong()
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw IOException(
                "APK Signing Block sizes in header and footer do not match: $apkSigBlockSizeInHeader vs $apkSigBlockSizeInFooter"
            )
        }
        (apkSigBlock as Buffer).limit(apkSigBlock.limit() - footer.capacity())
        var entryCount = 0
        while (apkSigBlock.hasRemaining()) {
            entryCount++
            if (apkSigBlock.remaining() < 8) {
                throw IOException(
                    "Insufficient data to read size of APK Signing Block entry #$entryCount"
                )
            }
            // Each entry is an 8-byte length followed by that many bytes: a 4-byte id and then the
            // value. A length under 4 cannot hold the id.
            val lenLong = apkSigBlock.getLong()
            if (lenLong < 4 || lenLong > Int.MAX_VALUE) {
                throw IOException("APK Signing Block entry #$entryCount size out of range: $lenLong")
            }
            val len = lenLong.toInt()
            // The next position is computed before the id is read, so the jump below skips the
            // whole entry whatever was consumed.
            val nextEntryPos = apkSigBlock.position() + len
            if (len > apkSigBlock.remaining()) {
                throw IOException(
                    "APK Signing Block entry #$entryCount size out of range: $len, available: ${apkSigBlock.remaining()}"
                )
            }
            val id = apkSigBlock.getInt()
            if (id != APK_SIG_SCHEME_V2_BLOCK_ID) {
                val bytes = okio.Buffer()
                // Copies the len - 4 value bytes straight from the backing array; the position
                // equals the array index because ByteBuffer.allocate gives arrayOffset 0. A
                // repeated id replaces the earlier entry in the SparseArray.
                bytes.write(apkSigBlock.array(), apkSigBlock.position(), len - 4)
                blocks.put(id, bytes)
            }
            (apkSigBlock as Buffer).position(nextEntryPos)
        }
        return blocks
    } finally {
        CloseUtils.closeIOQuietly(file)
    }
}

val Short.Companion.SIZE_BYTES: Int
    get() = 2

/**
 * Masks so the 32-bit field reads as unsigned, e.g. -1 becomes 4294967295.
 */
private fun readUnsignedInt(buffer: ByteBuffer, offset: Int): Long {
    return buffer.getInt(offset).toLong() and 0xffffffffL
}

private fun readUnsignedShort(buffer: ByteBuffer, offset: Int): Int {
    return buffer.getShort(offset).toInt() and 0xffff
}

/**
 * 读取little-endian 2B 无符号short
 */
private fun ByteString.readUnsignedShortLe(index: Int): Int {
    // Combines the low byte first, so bytes 0x05, 0x00 give 5.
    return ((this[index + 1].toInt() and 0xff) shl 8) or (this[index].toInt() and 0xff)
}
