package app.codec

import codec.ValueCodec
import storage.toByteBuf

/**
 * 延迟解码的值
 *
 * Holds a value that may still be in encoded form; the bytes are decoded on first access.
 */
class LazyValue(private var value: Any? = null, var bytes: ByteArray? = null) {

    /**
     * The bytes win over any value given to the constructor. If decoding fails, the error is
     * logged and the previous value is returned.
     */
    fun decode(): Any? {
        val data = bytes
        if (data != null) {
            try {
                // Decode lazily; the bytes are dropped afterwards.
                value = MessageCodec.readAny(data.toByteBuf())
            } catch (exception: Exception) {
                ValueCodec.logger().error(exception) {
                    "readValue failed: " + data.contentToString()
                }
            } finally {
                // Cleared even on failure, so a bad payload is decoded and logged only once.
                bytes = null
            }
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as LazyValue
        // Equality compares decoded values, so calling equals decodes both sides.
        return decode() == other.decode()
    }

    override fun hashCode(): Int {
        // Decodes on first call. A null value hashes to 0, which matches equals for two null
        // values.
        return decode().hashCode()
    }

    override fun toString(): String {
        return "LazyValue(value=${decode()})"
    }

    companion object {
        // Create a LazyValue around an already decoded value.
        fun create(value: Any?): LazyValue {
            return LazyValue(value)
        }
    }
}
