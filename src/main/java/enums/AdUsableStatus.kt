package enums

enum class AdUsableStatus(val value: String)
