/*
 * Shared callback that does nothing, for callers that need a () -> Unit.
 */
package com.melvilia.ala.ui.main

object NoviceGiftNoop : () -> Unit {

    override fun invoke() {
    }
}
