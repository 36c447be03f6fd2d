/*
 * Callback pair for the picture picker: the selected media or a cancel.
 */
package app.media.picker

/**
 * Result of a picture selection: the picked files (converted to paths) or a cancel.
 */
interface SelectCallback {
    fun onResult(files: List<StaticMedia>)
    fun onCancel()
}
