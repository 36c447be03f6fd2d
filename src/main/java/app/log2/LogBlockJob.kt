/*
 * Carries one log block with its sequence id, an optional new date, the previous log and the
 * current bytes and length.
 */
package app.log2

import jp.AppOpenAdState

internal class LogBlockJob(

    val blockId: Long,

    val block: AppOpenAdState.Block,

    val dateString: String?,

    val previousLog: ByteArray?,

    var curLog: ByteArray,

    var length: Int,

) : Comparable<LogBlockJob> {

    /**
     * Orders jobs by blockId ascending; equal ids compare as 0.
     */
    override fun compareTo(other: LogBlockJob): Int {
        if (blockId < other.blockId) {
            return -1
        } else if (blockId > other.blockId) {
            return +1
        }
        return 0
    }

    override fun toString(): String {
        return "LogBlockJob(id=$blockId)"
    }
}
