/*
 * Wraps an Error builder in a DSL class whose errorText property reads and writes straight through
 * to that builder; instances come only from _create, and _build turns the wrapped builder into a
 * message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

object ErrorDslHolder {
  /**
   * DSL for building an `ErrorOuterClass.Error`.
   */
  @ProtoDslMarker
  class ErrorDsl private constructor(
    private val builder: ErrorOuterClass.Error.Builder
  ) {
    public companion object ErrorDslFactory {
      @PublishedApi
      internal fun _create(builder: ErrorOuterClass.Error.Builder): ErrorDsl = ErrorDsl(builder)
    }

    /**
     * Builds from whatever state the wrapped builder holds at the moment of the call.
     */
    @PublishedApi
    internal fun _build(): ErrorOuterClass.Error = builder.build()

    public var errorText: kotlin.String
      @JvmName("getErrorText")
      get() = builder.getErrorText()

      @JvmName("setErrorText")
      set(value) {
        builder.setErrorText(value)
      }

    public fun clearErrorText() {
      builder.clearErrorText()
    }
  }
}
