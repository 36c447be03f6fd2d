/*
 * Callback for a successful login, which retries adopting together.
 */
package com.melvilia.ala.ui.main

class LoginSuccessAction(private val activity: MyPetRoomActivity) : () -> Unit {

    override fun invoke() {
        activity.onAdoptTogetherClick()
    }
}
