/*
 * Exposes a PrivacyUpdateRequest builder through a DSL class whose version and content properties
 * delegate get, set and clear to that builder; _create wraps a given builder and _build produces
 * the message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

object PrivacyUpdateRequestDslHolder {
  @ProtoDslMarker
  class PrivacyUpdateRequestDsl private constructor(
    private val builder: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.Builder
  ) {
    /**
     * The private constructor leaves this factory as the only way to obtain a DSL instance.
     */
    public companion object PrivacyUpdateRequestDslFactory {
      @PublishedApi
      internal fun _create(builder: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest.Builder):
          PrivacyUpdateRequestDsl = PrivacyUpdateRequestDsl(builder)
    }

    @PublishedApi
    internal fun _build(): PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest = builder.build()

    public var version: kotlin.Int
      @JvmName("getVersion")
      get() = builder.getVersion()

      @JvmName("setVersion")
      set(value) {
        builder.setVersion(value)
      }

    public fun clearVersion() {
      builder.clearVersion()
    }

    /**
     * Holds raw bytes as a ByteString, passed to and from the builder without conversion.
     */
    public var content: com.google.protobuf.ByteString
      @JvmName("getContent")
      get() = builder.getContent()

      @JvmName("setContent")
      set(value) {
        builder.setContent(value)
      }

    public fun clearContent() {
      builder.clearContent()
    }
  }
}
