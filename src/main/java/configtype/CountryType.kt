/*
 * Three country choices; displayName returns the constant's declared name unchanged.
 */
package configtype

/**
 * value is the saved setting, the index into values().
 */
enum class CountryType(val value: Int) {
    System(0),
    China(1),
    Other(2);

    fun displayName(): String = name
}
