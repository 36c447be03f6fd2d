/*
 * Exception whose fillInStackTrace returns itself without capturing frames, so creating one
 * records no call stack.
 */
package com.bilibili.lib.foundation.exception

/**
 * 一个不会生成调用栈的异常。
 */
class NoStackException : Exception {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    override fun fillInStackTrace(): Throwable {
        return this
    }
}
