/*
 * Chat record kinds with their integer codes 1 to 3.
 */
package enums

enum class RecordType(val value: Int) {
    Text(1),
    Img(2),
    ImgEmoji(3),
}
