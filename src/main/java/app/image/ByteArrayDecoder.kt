/*
 * Decodes a bitmap from an in-memory byte array using caller-supplied options.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * 字节数组解码实现。
 */
object ByteArrayDecoder : BitmapDecoder<ByteArray>() {

    /**
     * 基于原始字节数据构建位图实例。
     */
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        // Decodes the whole array from offset 0.
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
