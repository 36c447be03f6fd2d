/*
 * Adapts a ReentrantReadWriteLock to SharedExclusiveLock, with the read lock for shared and the
 * write lock for exclusive. Also adds quiet closing for lock sessions.
 */
package app.lock

import app.lock.LockController.LockSession
import codec.ValueCodec
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

fun ReentrantReadWriteLock.toSharedLock(): SharedExclusiveLock {
  val self = this
  return object : SharedExclusiveLock {
    override fun lock(share: Boolean) {
      if (share) self.readLock().lock() else self.writeLock().lock()
    }

    override fun tryLock(share: Boolean): Boolean {
      return if (share) self.readLock().tryLock() else self.writeLock().tryLock()
    }

    override fun unlock(share: Boolean) {
      if (share) self.readLock().unlock() else self.writeLock().unlock()
    }

    override fun isLocked(share: Boolean): Boolean {
      // Hold counts belong to the calling thread, so a shared query is true when this thread holds
      // either lock.
      return if (share) self.writeHoldCount + self.readHoldCount > 0 else self.isWriteLockedByCurrentThread
    }
  }
}

fun LockSession.closeQuietly() {
  try {
    close()
  } catch (error: IOException) {
    // Only IOException is reported here; any other exception still propagates.
    ValueCodec.blockTag.errorWithMessage(error, "Close lock session failed.")
  }
}

inline fun <R> LockSession.use(block: (LockSession) -> R): R {
  try {
    return block(this)
  } finally {
    closeQuietly()
  }
}
