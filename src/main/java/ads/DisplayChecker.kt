/*
 * Lets the host veto an ad at the moment it would be shown.
 */
package ads

/**
 * Asked by an ad component right before it shows its ad.
 */
fun interface DisplayChecker {
    fun canShow(): Boolean
}
