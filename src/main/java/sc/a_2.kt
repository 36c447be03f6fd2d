/*
 * Abstract entry collection whose final contains and remove delegate to b/d and e, so subclasses
 * define membership in d and removal in e.
 */
package sc

import rc.h_2

internal abstract class a_2<E : Map.Entry<K, V>, K, V> :
    h_2<E>() {
    /**
     * 判断该条目是否包含在集合中
     */
    abstract fun d(entry: Map.Entry<K, V>): Boolean

    fun b(element: E): Boolean {
        return d(element)
    }

    final override fun contains(element: E): Boolean {
        return b(element)
    }

    /**
     * Defaults to the superclass removal.
     */
    open fun e(entry: E): Boolean {
        return super.remove(entry)
    }

    final override fun remove(element: E): Boolean {
        return e(element)
    }
}
