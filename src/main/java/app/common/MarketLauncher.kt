/*
 * Opens this app's store listing. openInMarket uses any handler of the market scheme.
 * openInMarketOrWeb prefers the Play Store app and falls back to the web listing. Both show a
 * toast when nothing can handle the request.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.foundation.getApplication
import com.garnera.res.R
import toast.ToastHelper

object MarketLauncher {

    private val context: Context by lazy { getApplication().applicationContext }
    private const val appPackage = "com.example.app"
    private const val playStorePackage = "com.android.vending"

    @SuppressLint("QueryPermissionsNeeded")
    fun openInMarket() {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$appPackage")
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // resolveActivity is null when no installed app handles the intent, which keeps
        // startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent)
        } else {
            ToastHelper.show(R.string.text_no_app_market)
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openInMarketOrWeb() {
        val packageManager = context.packageManager
        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("market://details?id=$appPackage")
            // Pinning the package limits resolution to the Play Store app, so other market-scheme
            // handlers are ignored and the web listing is tried instead.
            setPackage(playStorePackage)
        }
        if (marketIntent.resolveActivity(packageManager) != null) {
            context.startActivity(marketIntent)
        } else {
            val webIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
            }
            if (webIntent.resolveActivity(packageManager) != null) {
                context.startActivity(webIntent)
            } else {
                ToastHelper.show(R.string.text_no_app_market)
            }
        }
    }
}
