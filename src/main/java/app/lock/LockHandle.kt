/*
 * Releasable lock handle, with a do-nothing instance and a wrapper that releases a java.nio
 * FileLock when closed.
 */
package app.lock

import java.io.Closeable
import java.nio.channels.FileLock

interface LockHandle : Closeable {
  override fun close()

  companion object {
    val noOpHandle: LockHandle =
      object : LockHandle {
        override fun close() { /* no-op */ }
      }

    fun wrap(fileLock: FileLock): LockHandle {
      return FileLockHandle(fileLock)
    }

    private class FileLockHandle(private val fileLock: FileLock) : LockHandle {
      override fun close() {
        fileLock.release()
      }
    }
  }
}
