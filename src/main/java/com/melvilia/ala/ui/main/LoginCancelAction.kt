/*
 * Callback for a cancelled adoption login, which only writes a log line naming the activity class.
 */
package com.melvilia.ala.ui.main

import app.logging.Logger

class LoginCancelAction(private val activity: MyPetRoomActivity) : () -> Unit {

    override fun invoke() {
        Logger.info("tag_account", "${activity.javaClass.simpleName} adoption login cancelled")
    }
}
