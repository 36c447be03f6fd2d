/*
 * Decodes a bitmap directly from a file path with caller-supplied options.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * 文件路径解码实现。
 */
object FilePathDecoder : BitmapDecoder<String>() {

    /**
     * 直接通过文件路径读取并解码位图。
     */
    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? {
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(data, ops)
    }
}
