/*
 * Resize steps that can be added to image URLs.
 */
package app.imageloader

/**
 * OSS resize width of a loaded image; ALL keeps the original size.
 */
enum class ImageSize(val width: Int) {
    Min(100),
    S(200),
    M(400),
    L(600),
    XL(800),
    XXL(1080),
    ALL(0);

    /**
     * Example: M gives ?x-oss-process=image/resize,w_400, and ALL gives an empty string, which
     * adds nothing to the URL.
     */
    fun toUrlParams(): String = if (width > 0) "?x-oss-process=image/resize,w_$width" else ""
}
