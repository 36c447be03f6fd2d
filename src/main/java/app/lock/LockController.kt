/*
 * Pairs a fixed thread lock with a replaceable current lock. It opens sessions that hold one state
 * stack over each.
 */
package app.lock

import java.io.Closeable

/**
 * Opens lock sessions over the thread lock and the replaceable current lock.
 */
class LockController(val threadLock: SharedExclusiveLock) {
  var currentLock: SharedExclusiveLock = SharedExclusiveLock.NO_OP

  interface StateStack : Closeable {
    fun currentState(): LockState
    fun upgrade(to: LockState)
    fun canUpgrade(): Boolean
    fun pop()
    fun downgrade(to: LockState)
  }

  interface LockSession : Closeable {
    val threadStack: StateStack
    val currentStack: StateStack
  }

  fun openSession(): LockSession {
    return object : LockSession {
      private var closed = false
      override val threadStack: StateStack = LockStateStack(threadLock)
      /**
       * The stack binds to currentLock when it is first read. With NONE there is no
       * synchronization, so only one thread should use a session.
       */
      override val currentStack: StateStack by lazy(LazyThreadSafetyMode.NONE) {
        LockStateStack(currentLock)
      }

      override fun close() {
        if (closed) return
        closed = true
        // The finally still closes the thread stack if closing the current stack throws; the
        // closed flag makes repeated calls return early.
        try {
          currentStack.close()
        } finally {
          threadStack.close()
        }
      }
    }
  }
}
