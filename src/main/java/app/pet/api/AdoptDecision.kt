/*
 * Approve or reject, sent as its lowercase value.
 */
package app.pet.api

/**
 * The answer to a request to end co-parenting, sent as the contract's new status.
 */
enum class AdoptDecision(val value: String) {
    Approve("approve"),
    Reject("reject"),
}
