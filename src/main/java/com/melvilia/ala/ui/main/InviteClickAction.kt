/*
 * Click handler for the pet invite entry. It plays feedback, logs a click event, and passes the
 * configured click action as a URI to SchemeHandler.
 */
package com.melvilia.ala.ui.main

import android.net.Uri
import android.view.View
import app.common.ButtonFeedback
import app.scheme.SchemeHandler
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.core.model.PetInviteConfig

class InviteClickAction(private val config: PetInviteConfig) : (View) -> Unit {

    // With no click action only the feedback plays.
    override fun invoke(view: View) {
        ButtonFeedback.playFeedback(view)
        // Logged before the null check, so every tap is counted.
        StatisticsCenter.logEvent("pet_main_invite_click", emptyMap())
        config.clickAction?.let {
            SchemeHandler.handle(Uri.parse(it))
        }
    }
}
