/*
 * Shows the empty layout and sets its tip to the text_user_not_pet string. As a (View) -> Unit
 * object, it can be passed wherever a view callback is expected.
 */
package app.widget.render

import android.view.View
import android.widget.TextView
import app.common2.ResourceUtils
import com.melvilia.ala.R

object NoPetBinder : (View) -> Unit {
    fun bind(widgetView: View) {
        // Ids missing from the layout give null and are skipped.
        val emptyLayout = widgetView.findViewById<View>(R.id.emptyLayout)
        val tvEmptyTips = widgetView.findViewById<TextView>(R.id.tvEmptyTips)
        emptyLayout?.visibility = View.VISIBLE
        tvEmptyTips?.text = ResourceUtils.getString(R.string.text_user_not_pet)

    }

    override fun invoke(widgetView: View) {
        bind(widgetView)
    }
}
