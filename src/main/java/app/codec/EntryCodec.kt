/*
 * Extension helpers that size, read and write LazyValue entries by delegating to ValueCodec and
 * MessageCodec.
 */
package app.codec

import codec.ValueCodec
import storage.ByteBuf

/**
 * The total is the decoded value's encoded size plus the size of the varint that prefixes it.
 */
fun LazyValue.encodedSize(): Int = ValueCodec.valueSize(decode())
    .let { inner -> inner + ValueCodec.varintSize(inner) }

fun ByteBuf.read(): LazyValue =
    LazyValue(bytes = MessageCodec.readByteArray(this))

fun LazyValue.write(buffer: ByteBuf) {
    val (tag, writeBody) = ValueCodec.encodeValue(decode())
    buffer.putInt(tag)
    writeBody(buffer)
}
