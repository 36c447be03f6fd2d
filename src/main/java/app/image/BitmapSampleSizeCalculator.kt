/*
 * Picks a power-of-two BitmapFactory sample size so a decoded bitmap stays at least as large as
 * the requested size.
 */
package app.image

import android.graphics.BitmapFactory

/**
 * 计算位图采样率，用于降低解码内存占用。
 */
object BitmapSampleSizeCalculator {

    /**
     * 根据目标尺寸推导合适的 inSampleSize。
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (rawHeight: Int, rawWidth: Int) = Pair(options.outHeight, options.outWidth)
        var inSampleSize = 1

        // Non-positive requests, or an image already within the request, keep the size at 1.
        if (reqHeight > 0 && reqWidth > 0 &&
            (rawHeight > reqHeight || rawWidth > reqWidth)
        ) {
            val halfHeight: Int = rawHeight / 2
            val halfWidth: Int = rawWidth / 2

            // 以 2 的幂次形式提升采样率，在满足目标尺寸后即可返回。
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                // Example: raw 4000x3000, request 1000x750; halves 2000x1500 pass at 1 and 2, fail
                // at 4 (500 < 1000), giving 4 and a 1000x750 decode.
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
