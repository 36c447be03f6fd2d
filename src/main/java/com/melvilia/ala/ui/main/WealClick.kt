/*
 * Click handler for the activity entry. It plays feedback on it and, when the weal has a route,
 * parses the route as a URI and passes it to the scheme handler. A null route leads to nothing
 * beyond the feedback.
 */
package com.melvilia.ala.ui.main

import android.net.Uri
import android.view.View
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.melvilia.ala.ui.pet.model.Weal
import app.common.ButtonFeedback
import app.scheme.SchemeHandler

class WealClick(private val binding: LayoutMyPetRoomActivityBinding, private val weal: Weal) : (View?) -> Unit {

    fun onClick(view: View?) {
        ButtonFeedback.playFeedback(binding.flActivity)
        weal.route?.let {
            SchemeHandler.handle(Uri.parse(it))
        }
    }

    override fun invoke(view: View?) {
        onClick(view)
    }
}
