/*
 * Tracks nested lock levels above a NO_LOCK base entry that stays in place. Each push or pop moves
 * the lock from the old top state to the new one, so only the top state's mode is held. That lets
 * close release everything with one transition.
 */
package app.lock

import app.lock.LockController.StateStack

class LockStateStack(private val lock: SharedExclusiveLock) : StateStack {
  private val states = ArrayList<LockState>(3).apply { add(LockState.NO_LOCK) }

  override fun currentState(): LockState = states.last()

  override fun upgrade(to: LockState) {
    val current = currentState()
    if (current < to) {
      current.transition(to, lock)
      states.add(to)
    }
  }

  override fun canUpgrade(): Boolean {
    return currentState() != LockState.EXCLUSIVE_LOCK && lock.isLocked(false)
  }

  override fun pop() {
    val current = currentState()
    if (current != LockState.NO_LOCK) {
      states.removeAt(states.lastIndex)
      // Example: popping EXCLUSIVE off INCLUSIVE takes the shared lock and then releases the
      // exclusive one.
      current.transition(currentState(), lock)
    }
  }

  override fun downgrade(to: LockState) {
    var current = currentState()
    current.transition(to, lock)
    while (current > to) {
      states.removeAt(states.lastIndex)
      current = currentState()
    }
    // Example: [NO_LOCK, EXCLUSIVE] downgraded to INCLUSIVE drops EXCLUSIVE and then pushes
    // INCLUSIVE.
    if (current != to) {
      states.add(to)
    }
  }

  override fun close() {
    currentState().transition(LockState.NO_LOCK, lock)
  }
}
