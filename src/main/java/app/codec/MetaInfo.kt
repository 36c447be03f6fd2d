/*
 * Mirrors a buffer header: magic at offset 0, protocol code at 4, a freshness stamp at 8, limit at
 * 16 and size at 20. write advances freshness through nextFreshness before storing it, so every
 * write changes the stamp. Only full-size writes also restamp magic and protocol and set the
 * in-memory protocol to V1_1.
 */
package app.codec

import storage.ByteBuf

class MetaInfo(
    var protocol: Protocol = Protocol.V1_1,
    var freshness: Long,
    var limit: Int = MIN_LIMIT,
    var size: Int
) {
    /**
     * Compares only the high word of freshness, which non-full writes leave unchanged.
     */
    fun differsInSeconds(pre: MetaInfo) =
        freshness and HIGH_MASK != pre.freshness and HIGH_MASK

    fun isNotV1_1(): Boolean = protocol != Protocol.V1_1

    fun isFreshnessChanged(buffer: ByteBuf): Boolean =
        freshness != buffer.getLongAt(8)

    fun write(buffer: ByteBuf, fullSize: Boolean) {
        freshness = nextFreshness(freshness, fullSize)
        buffer.putLongAt(8, freshness)
        buffer.putIntAt(16, limit)
        buffer.putIntAt(20, size)

        if (fullSize) {
            buffer.putIntAt(0, MAGIC)
            buffer.putIntAt(4, Protocol.V1_1.code)
            protocol = Protocol.V1_1
        }
    }

    override fun toString(): String {
        return "MetaInfo(protocol=$protocol, " +
                "freshness: ${(freshness and HIGH_MASK ushr 32).toString(16)} ${(freshness and LOW_MASK).toString(16)}, " +
                "limit=$limit, size=$size)"
    }

    companion object {
        const val MAGIC = 0x424C5350
        const val FRESHNESS_STEP = 0x200000000
        const val COUNTER_STEP = 2L

        const val HIGH_MASK = 0x7fffffff00000000
        const val LOW_MASK = 0x7fffffffL
        const val FRESHNESS_MASK = 0x7fffffff7fffffff

        const val MIN_LIMIT = 28
    }
}
