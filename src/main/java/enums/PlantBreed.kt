/*
 * Plant breeds; only one constant, paired with its camel-case string.
 */
package enums

enum class PlantBreed(val value: String) {
    ChristmasTree("christmasTree"),
}
