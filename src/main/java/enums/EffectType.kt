/*
 * Effect kinds for pet care, each paired with its string.
 */
package enums

enum class EffectType(val value: String) {
    Eat("eat"),
    Drink("drink"),
    Wash("wash"),
    Defecate("defecate"),
    Interact("interact"),
}
