package view

class Pools {

    /**
     * Interface for managing a pool of objects.
     *
     * @param T The pooled type.
     */
    interface Pool<T> {
        /**
         * @return An instance from the pool if such, null otherwise.
         */
        fun acquire(): T?

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         *
         * @throws IllegalStateException If the instance is already in the pool.
         */
        fun release(instance: T): Boolean
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    open class SimplePool<T> : Pool<T> {

        /**
         * Slots below size hold pooled instances; every slot from size upward is null.
         */
        private val pool: Array<Any?>

        private var size = 0

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        constructor(maxPoolSize: Int) {
            // A pool must have at least one slot, so zero or negative sizes are rejected.
            if (maxPoolSize <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0".toString())
            }
            pool = arrayOfNulls(maxPoolSize)
        }

        @Suppress("UNCHECKED_CAST")
        override fun acquire(): T? {
            // Last in, first out: the most recently released instance is handed out first, and its
            // slot is cleared.
            if (size > 0) {
                val lastPooledIndex = size - 1
                val instance = pool[lastPooledIndex] as T?
                pool[lastPooledIndex] = null
                size--
                return instance
            }
            return null
        }

        override fun release(instance: T): Boolean {
            // The duplicate check compares by identity, so an equal but distinct object can still
            // be pooled. Each release scans all pooled entries.
            if (contains(instance)) {
                throw IllegalStateException("Already in the pool!".toString())
            }
            // When the pool is full the instance is not kept and false is returned, so the caller
            // still owns it.
            if (size < pool.size) {
                pool[size] = instance
                size++
                return true
            }
            return false
        }

        private operator fun contains(instance: T?): Boolean {
            for (i in 0 until size) {
                if (pool[i] === instance) {
                    return true
                }
            }
            return false
        }
    }
}
