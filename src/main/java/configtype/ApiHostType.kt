/*
 * Three selectable API hosts; displayName returns the constant's own name.
 */
package configtype

/**
 * value is the saved setting, the index into values().
 */
enum class ApiHostType(val value: Int) {
    Debug(0),
    Release(1),
    Custom(2);

    fun displayName(): String = name
}
