/*
 * Stateless click handler that plays button feedback and opens the "/app/feedback" route with the
 * tapped view's context.
 */
package com.melvilia.ala.ui.main

import android.view.View
import app.common.ButtonFeedback
import com.alibaba.android.arouter.launcher.ARouter

object FeedbackClick : (View) -> Unit {

    override fun invoke(view: View) {
        ButtonFeedback.playFeedback(view)
        ARouter.getInstance().build("/app/feedback").navigation(view.context)
    }
}
