/*
 * Shares one file lock handle among many in-process holders under a mutex. Shared holders reuse
 * any open handle and are counted. An exclusive request waits on the condition until no handle is
 * open. The handle closes only when the last holder of either kind unlocks, which wakes one
 * waiter.
 */
package app.lock

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FileLockAdapter(
  private val lockFactory: FileLockFactory,
) : SharedExclusiveLock {
  private var inclusiveCount: Int = 0
  private var exclusiveCount: Int = 0
  private var fileHandle: LockHandle? = null
  private val mutex = ReentrantLock()
  private val condition: Condition = mutex.newCondition()

  override fun lock(share: Boolean) {
    mutex.withLock {
      if (share) {
        // If this adapter already holds an exclusive handle, a shared request reuses it and does
        // not wait.
        if (fileHandle == null) {
          fileHandle = lockFactory.lock(share)
        }
        inclusiveCount += 1
      } else {
        while (fileHandle != null) {
          condition.awaitUninterruptibly()
        }
        fileHandle = lockFactory.lock(share)
        exclusiveCount += 1
      }
    }
  }

  override fun tryLock(share: Boolean): Boolean {
    if (!mutex.tryLock()) {
      return false
    }
    try {
      // Unlike lock, tryLock fails while any handle is open, even when the request is shared.
      if (fileHandle != null) {
        return false
      }
      val handle = lockFactory.tryLock(share) ?: return false
      fileHandle = handle
      if (share) {
        inclusiveCount += 1
      } else {
        exclusiveCount += 1
      }
      return true
    } finally {
      mutex.unlock()
    }
  }

  override fun unlock(share: Boolean) {
    mutex.withLock {
      if (share) {
        if (inclusiveCount > 0) {
          // Example: two shared locks make inclusiveCount 2. The first unlock leaves the handle
          // open; the second sees 1 and closes it. Unlocking at zero count does nothing.
          if (inclusiveCount == 1 && exclusiveCount == 0) {
            releaseHandle()
          }
          inclusiveCount -= 1
        }
      } else {
        if (exclusiveCount > 0) {
          if (inclusiveCount == 0 && exclusiveCount == 1) {
            releaseHandle()
          }
          exclusiveCount -= 1
        }
      }
    }
  }

  override fun isLocked(share: Boolean): Boolean {
    val count = if (share) inclusiveCount + exclusiveCount else exclusiveCount
    return count > 0
  }

  private fun releaseHandle() {
    fileHandle!!.close()
    fileHandle = null
    condition.signal()
  }
}
