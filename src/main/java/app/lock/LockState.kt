/*
 * Orders lock levels by declaration and moves a SharedExclusiveLock between them. The receiver is
 * the state being left and the parameter is the target, so a move to the same state does nothing.
 */
package app.lock

enum class LockState {
  NO_LOCK {
    override fun transition(
      currentState: LockState,
      lock: SharedExclusiveLock,
    ) {
      when (currentState) {
        INCLUSIVE_LOCK -> lock.lock(share = true)
        EXCLUSIVE_LOCK -> lock.lock(share = false)
        else -> {}
      }
    }
  },
  INCLUSIVE_LOCK {
    override fun transition(
      currentState: LockState,
      lock: SharedExclusiveLock,
    ) {
      when (currentState) {
        NO_LOCK -> lock.unlock(share = true)
        EXCLUSIVE_LOCK -> {
          // The shared hold is dropped before the exclusive one is taken, so this upgrade is not
          // atomic.
          lock.unlock(share = true)
          lock.lock(share = false)
        }
        else -> {}
      }
    }
  },
  EXCLUSIVE_LOCK {
    override fun transition(
      currentState: LockState,
      lock: SharedExclusiveLock,
    ) {
      when (currentState) {
        NO_LOCK -> lock.unlock(share = false)
        INCLUSIVE_LOCK -> {
          // The shared lock is taken before the exclusive one is released, so the lock is never
          // fully let go while downgrading.
          lock.lock(share = true)
          lock.unlock(share = false)
        }
        else -> {}
      }
    }
  }, ;

  abstract fun transition(
    currentState: LockState,
    lock: SharedExclusiveLock,
  )
}
