/*
 * The lowercased constant name prefixes every uploaded file name.
 */
package upload

enum class UploadType {
    Background,
    Feedback,
    Avatar,
}
