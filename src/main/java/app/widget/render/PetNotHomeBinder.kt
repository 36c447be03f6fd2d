/*
 * Shows the pet board and sets its text to the text_widget_pet_not_at_home string. As a (View) ->
 * Unit object, it can be passed wherever a view callback is expected.
 */
package app.widget.render

import android.view.View
import android.widget.TextView
import app.common2.ResourceUtils
import com.melvilia.ala.R

object PetNotHomeBinder : (View) -> Unit {
    fun bind(widgetView: View) {
        // Ids missing from the layout give null and are skipped.
        val rlPetBoard = widgetView.findViewById<View>(R.id.rlPetBoard)
        val tvPetBoard = widgetView.findViewById<TextView>(R.id.tvPetBoard)
        rlPetBoard?.visibility = View.VISIBLE
        tvPetBoard?.text = ResourceUtils.getString(R.string.text_widget_pet_not_at_home)
    }

    override fun invoke(widgetView: View) {
        bind(widgetView)
    }
}
