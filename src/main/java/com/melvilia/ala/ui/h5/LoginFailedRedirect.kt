/*
 * After a failed login, opens the "/app/main" route from the web interface's activity in a new
 * task and clears the existing task stack. A successful login does nothing.
 */
package com.melvilia.ala.ui.h5

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

internal class LoginFailedRedirect(private val jsWebInterface: JsWebInterface) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            ARouter.getInstance()
                .build("/app/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(jsWebInterface.activity)
        }
    }
}
