/*
 * Maps each header protocol code to a function that reads one key-value entry from a buffer. V1_0
 * reads a typed value that must be a String key, then converts the next typed value into bytes for
 * a LazyValue. V1_1 reads a MessageCodec string key followed by a LazyValue via ByteBuf.read.
 */
package app.codec

import codec.TypedValueCodec
import codec.ValueBytes
import storage.ByteBuf

enum class Protocol(val code: Int, val decoder: (ByteBuf) -> Pair<String, LazyValue>) {
    V1_0(1, ReaderV10),
    V1_1(2, ReaderV11);

    companion object {
        fun fromCode(code: Int): Protocol? {
            // An unknown code yields null, which readMetaInfo treats as an invalid header.
            return Protocol.values().find { it.code == code }
        }
    }

    object ReaderV10 : (ByteBuf) -> Pair<String, LazyValue> {
        override fun invoke(buffer: ByteBuf): Pair<String, LazyValue> {
            val key = buffer.run {
                val k = TypedValueCodec.Reader.read(this).value
                if (k is String) k else throw IllegalArgumentException("Expected String , but is ${k.javaClass}")
            }
            val value = ValueBytes.convertToBytes(TypedValueCodec.Reader.read(buffer))

            return key to LazyValue.fromBytes(value)
        }
    }

    object ReaderV11 : (ByteBuf) -> Pair<String, LazyValue> {
        override fun invoke(buffer: ByteBuf): Pair<String, LazyValue> {
           return MessageCodec.readString(buffer) to buffer.read()
        }
    }
}
