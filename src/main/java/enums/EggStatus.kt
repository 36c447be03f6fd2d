/*
 * Egg states with their strings; isUncompleted is true for every state except Completed.
 */
package enums

enum class EggStatus(val value: String) {
    AwaitingActivation("awaitingActivation"),
    Generating("generating"),
    AwaitingConversion("awaitingConversion"),
    Completed("completed"),
    ;

    fun isUncompleted(): Boolean = this != Completed
}
