/*
 * Pet prop actions, each paired with the string it is sent as.
 */
package enums

enum class PetPropAction(val value: String) {
    Mood("mood"),
    Feed("feed"),
    Drink("drink"),
    Clean("clean"),
    UserBag("userBag"),
}
