/*
 * Writes a key, a varint and a caller-supplied body in that order; writeKeyedValue fills the
 * varint with the value's encoding tag.
 */
package app.codec

import codec.ValueCodec
import storage.ByteBuf

fun ByteBuf.writeKeyedInt(key: String, size: Int, writeValueAction: (ByteBuf) -> Unit) {
    MessageCodec.writeString(this, key)
    MessageCodec.writeVariantInt(this, size)
    writeValueAction.invoke(this)
}

fun ByteBuf.writeKeyedValue(key: String, value: LazyValue) {
    val (tag, writeBody) = ValueCodec.encodeValue(value.decode())
    writeKeyedInt(key, tag, writeBody)
}
