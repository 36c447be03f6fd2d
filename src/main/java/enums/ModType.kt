/*
 * Pet mood states, each paired with its camel-case string value.
 */
package enums

enum class ModType(val value: String) {
    Normal("normal"),
    Hungry("hungry"),
    Thirsty("thirsty"),
    Dirty("dirty"),
    Sad("sad"),
    RunAway("runAway"),
}
