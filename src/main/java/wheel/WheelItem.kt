/*
 * Implemented by any type that a wheel shows as a row of text.
 */
package wheel

/**
 * One row of a WheelView; label is the text the wheel draws for it.
 */
interface WheelItem {
    val label: String
}
