/*
 * Shows the envelope text and image in a widget view and fills the text with the pet's nickname.
 * As a (View) -> Unit, the binder can be called like a function, and invoke just forwards to bind.
 */
package app.widget.render

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common2.ResourceUtils
import com.melvilia.ala.R
import com.belrovio.account.Pet

class EnvelopeBinder(
    private val pet: Pet
) : (View) -> Unit{
    fun bind(widgetView: View) {
        // A view id missing from the layout gives null, and the safe calls then skip that view.
        val tvEnvelope = widgetView.findViewById<TextView>(R.id.tvEnvelope)
        val ivEnvelope = widgetView.findViewById<ImageView>(R.id.ivEnvelope)
        tvEnvelope?.visibility = View.VISIBLE
        ivEnvelope?.visibility = View.VISIBLE
        // A null nickname is formatted as an empty string.
        tvEnvelope?.text =
            ResourceUtils.getString(R.string.text_widget_pet_envelope, pet.nickname ?: "")


    }

    override fun invoke(widgetView: View) {
        bind(widgetView)
    }
}
