/*
 * Corner styles an image load can ask for, from none to all.
 */
package app.imageloader

enum class CornerType {
    NONE,
    ALL,
    PET_WIDGET,
    CommonConfig,
}
