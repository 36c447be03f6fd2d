/*
 * Runs a block after a delay given in milliseconds through AppExecutors.postDelayed, or at once on
 * the calling thread when the delay is zero or negative. The object can also be called directly as
 * a function.
 */
package com.melvilia.ala.ui.h5

import app.dispatch.AppExecutors

// 定义一个名为DelayedInvoker的单例对象
object DelayedInvoker : (Long, () -> Unit) -> Unit {
    // 定义一个名为runDelayed的函数，它接受两个参数：time和block
    // time：要延迟调用的时间，单位是毫秒
    // block：要调用的函数，类型是一个无参数且无返回值的函数
    fun runDelayed(time: Long, block: () -> Unit) {
        // 如果time大于0，就使用HandlerUtil的postDelayed函数来延迟调用block
        if (time > 0) {
            AppExecutors.postDelayed(time, block)
        } else {
            // 否则就直接调用block
            block()
        }
    }

    override fun invoke(time: Long, block: () -> Unit) {
        runDelayed(time, block)
    }
}
