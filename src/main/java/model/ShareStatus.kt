/*
 * Share statuses, each tied to the fixed lowercase string in value.
 */
package model

enum class ShareStatus(val value: String) {
    Unknown("unknown"),
    Select("select"),
    Waiting("waiting"),
    Success("success"),
}
