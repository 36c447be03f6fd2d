/*
 * Handles a tapped push notification without showing a screen. It reads the NotificationMessage
 * parcel under the pushMessage key, passes it with itself to
 * PushNotificationManager.onNotificationOpened, and finishes at once. This happens both when the
 * activity is launched fresh and when it receives a new intent.
 */
package com.belrovio.push

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.StatusBarMode
import com.belrovio.push.misc.NotificationMessage

class PushNotificationActivity : AbsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.getParcelableExtra<NotificationMessage>("pushMessage")?.let {
            PushNotificationManager.onNotificationOpened(this, it)
        }

        // finish runs even when the extra is missing, so the activity never stays on screen.
        finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // created the activity.
        setIntent(intent)

        intent?.getParcelableExtra<NotificationMessage>("pushMessage")?.let {
            PushNotificationManager.onNotificationOpened(this, it)
        }

        finish()
    }

    override fun getStatusBarMode(): StatusBarMode {
        return StatusBarMode.Temp
    }

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(0, 0, FragmentUiConfig.Style.Light, FragmentUiConfig.Style.Light, false, true)
    }
}
