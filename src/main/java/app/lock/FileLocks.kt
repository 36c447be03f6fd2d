/*
 * Builds a shared/exclusive lock over a storage channel, backed by a no-op factory when it is
 * disabled. Also adds a use helper for lock handles.
 */
package app.lock

import storage.StorageChannel
import java.io.IOException

fun StorageChannel.asFileLock(enabled: Boolean): SharedExclusiveLock {
  val lockFactory =
    if (enabled) {
      object : FileLockFactory {
        /**
         * Each handle spans position 0 through Long.MAX_VALUE in the requested share mode.
         */
        override fun lock(share: Boolean): LockHandle {
          return LockHandle.wrap(
            this@asFileLock.lock(0, Long.MAX_VALUE, share),
          )
        }

        override fun tryLock(share: Boolean): LockHandle? {
          return this@asFileLock.tryLock(0, Long.MAX_VALUE, share)?.let(LockHandle.Companion::wrap)
        }
      }
    } else {
      FileLockFactory.noOpFactory()
    }
  return FileLockAdapter(lockFactory)
}

inline fun <T> LockHandle.use(block: (LockHandle) -> T): T {
  try {
    return block(this)
  } finally {
    // An IOException from close is printed and not rethrown, so an exception from block still
    // propagates.
    try {
      close()
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
}
