/*
 * Preview or Edit, the mode each my-widgets row is shown in.
 */
package widgetlist

enum class SelectionMode {
    Preview,
    Edit,
}
