/*
 * Shares plain text either to the clipboard or through an ACTION_SEND intent aimed at one app or
 * at the chooser.
 */
package app.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.blankj.utilcode.util.ClipboardUtils

object ShareUtil {

    /**
     * Shares text to the platform's app (More opens the system chooser, Copy copies it). False when
     * that app is not installed.
     */
    fun share(activity: Activity, text: String?, platform: SharePlatform = SharePlatform.More): Boolean {
        if (platform == SharePlatform.Copy) {
            ClipboardUtils.copyText(text)
            // Copy always reports success, even when the text is null.
            return true
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val intent = when (platform) {
            // setPackage targets the app directly, so when that app is missing startActivity
            // throws ActivityNotFoundException and share returns false.
            SharePlatform.LINE -> send.setPackage("jp.naver.line.android")
            SharePlatform.Facebook -> send.setPackage("com.facebook.katana")
            SharePlatform.Instagram -> send.setPackage("com.instagram.android")
            else -> Intent.createChooser(send, null)
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
