/*
 * Generation states, each paired with the string it stands for.
 */
package enums

enum class GenerationStatus(val value: String) {
    Generating("generating"),
    Unclaimed("unclaimed"),
}
