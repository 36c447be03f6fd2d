/*
 * Wraps a lambda as an Observer whose equality and hash come from the wrapped function object, so
 * two wrappers around the same function compare equal.
 */
package com.melvilia.ala.ui.widgets

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装为 [Observer]
 *
 * `equals/hashCode` 按被包装的函数比较。
 *
 * @property function 数据变化时回调的函数
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any other Observer that also implements FunctionAdapter counts as equal when its
        // delegate is equal, even if it is not a FunctionObserver.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
