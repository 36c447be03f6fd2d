package state

/**
 * Counts behind the "more" tab badges: pending friend requests and permissions not yet granted.
 */
data class ApplyState(val friendCount: Int, val permissionCount: Int)
