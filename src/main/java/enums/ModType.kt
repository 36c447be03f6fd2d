package enums

enum class ModType(val value: String) {
    RunAway("runAway"),
}
