/*
 * Base type for request outcomes: only HttpSuccess counts as success, and every other subtype is
 * an error. The JvmName properties mirror the functions.
 */
package app.network

/**
 * 代表 HTTP 响应的结果，是一个sealed(密封类)
 */
sealed class ApiResult<out T> {

    fun getValueOrNull(): T? = (this as? HttpSuccess<T>)?.value  //类型安全的转型

    fun isError(): Boolean = this !is HttpSuccess  //不是成功的就是失败的

    fun isSuccess(): Boolean = this is HttpSuccess

    @get:JvmName("valueOrNullProperty")
    val valueOrNull: T? get() = getValueOrNull()

    @get:JvmName("isSuccessProperty")
    val isSuccess: Boolean get() = isSuccess()

    @get:JvmName("isErrorProperty")
    val isError: Boolean get() = isError()
}
