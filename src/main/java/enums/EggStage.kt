/*
 * Egg stage, with one constant paired with its string.
 */
package enums

enum class EggStage(val value: String) {
    Complete("complete"),
}
