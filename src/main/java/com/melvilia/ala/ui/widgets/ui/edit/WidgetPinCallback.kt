/*
 * Handles the outcome of a pin request: it logs the edited widget's code and size, finishes the
 * host activity on success, and shows TorreFenDialogFragment for widgetInfo on failure.
 */
package com.melvilia.ala.ui.widgets.ui.edit

import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import com.melvilia.ala.ui.widgets.dialog.TorreFenDialogFragment
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

/**
 * Ends the add flow of the edit page: a pinned widget closes the page, a refused pin shows the
 * manual-add guide for the saved widget.
 */
class WidgetPinCallback(
    private val widgetInfo: BaseWidgetInfo,
    private val activity: FragmentActivity,
    private val editedInfo: BaseWidgetInfo,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        Logger.i("tag_widget_utils", "pin ${editedInfo.widgetCode.value} ${editedInfo.widgetSize.value}: $success")
        // A result that arrives after the activity started finishing or was destroyed does no UI
        // work.
        if (activity.isFinishing || activity.isDestroyed) return
        if (success) {
            activity.finish()
        } else {
            TorreFenDialogFragment.show(activity.supportFragmentManager, widgetInfo)
        }
    }
}
