/*
 * Plant stage type declared with a string value but no constants.
 */
package enums

enum class PlantStage(val value: String)
