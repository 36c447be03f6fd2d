/*
 * Shared placeholder click handler that plays button feedback and shows a fixed toast text.
 */
package com.melvilia.ala.ui.main

import android.view.View
import app.common.ButtonFeedback
import toast.ToastHelper

object NotImplementedClick : (View) -> Unit {

    fun onClick(view: View) {
        ButtonFeedback.playFeedback(view)
        ToastHelper.show("未实现")
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
