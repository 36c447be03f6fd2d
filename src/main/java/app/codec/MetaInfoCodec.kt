/*
 * Creates and parses the buffer header that MetaInfo mirrors. createMetaInfo writes a new V1_1
 * header sized to the buffer's capacity and advances any stamp already stored, so the new
 * freshness differs from the old. readMetaInfo returns null unless the header passes validation.
 */
package app.codec

import app.codec.MetaInfo.Companion.COUNTER_STEP
import app.codec.MetaInfo.Companion.FRESHNESS_MASK
import app.codec.MetaInfo.Companion.FRESHNESS_STEP
import app.codec.MetaInfo.Companion.HIGH_MASK
import app.codec.MetaInfo.Companion.LOW_MASK
import app.codec.MetaInfo.Companion.MAGIC
import app.codec.MetaInfo.Companion.MIN_LIMIT
import storage.ByteBuf

fun ByteBuf.createMetaInfo(): MetaInfo {
    val freshness = nextFreshness(getLongAt(8), true)

    putIntAt(0, MAGIC)
    putIntAt(4, Protocol.V1_1.code)
    putLongAt(8, freshness)
    putIntAt(16, MIN_LIMIT)
    putIntAt(20, getCapacity())

    return MetaInfo(freshness = freshness, size = getCapacity())
}

fun ByteBuf.readMetaInfo(): MetaInfo? {
    val magic = getIntAt(0)
    val protocol = Protocol.fromCode(getIntAt(4))
    val freshness = getLongAt(8)
    val limit = getIntAt(16)
    val bufferSize = getIntAt(20)

    // A stored size of zero skips the limit check, so limit 40 with size 32 is rejected but with
    // size 0 accepted.
    if (
        magic != MAGIC ||
        protocol == null ||
        limit < MIN_LIMIT ||
        (bufferSize != 0 && limit > bufferSize)
    ) return null

    return MetaInfo(protocol, freshness, limit, bufferSize)
}

// Full writes advance the high word and clear the low word; other writes advance the low word, skipping zero.
fun nextFreshness(current: Long, fullSize: Boolean): Long {
    // For current 0x500000007, a full write gives 0x700000000 and a non-full write gives
    // 0x500000009; a low word of 0x7ffffffe plus 2 masks to 0 and becomes 1.
    return if (fullSize) {
        (current + FRESHNESS_STEP) and HIGH_MASK
    } else {
        ((current + COUNTER_STEP) and FRESHNESS_MASK).let { result ->
            if (result and LOW_MASK == 0L) result + 1L else result
        }
    }
}
