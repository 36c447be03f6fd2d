/*
 * Checks settings-side jobs one at a time: push messages and their notifications, the language
 * change, the permission settings screen, notification switches and feedback sent to the stub
 * server. It also covers the single-picture camera, a forced update from the app config, the test
 * menu and event batching. Screens are opened by Robolectric controllers, by ARouter paths through
 * openRoute, or from the intents the app starts, and server data is read under the state's lock.
 * The private click taps views that have no text and asserts that the tap was handled. dialogView
 * reaches the newest dialog's window.
 */
package com.melvilia.ala.ui.settings

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.push.PushFirebaseMessagingService
import com.belrovio.push.PushNotificationActivity
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.test.TestConfigActivity
import com.garnera.test.TestConfigCenter
import com.google.firebase.messaging.RemoteMessage
import com.luck.picture.lib.PictureOnlyCameraFragment
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.waitFor
import com.melvilia.ala.ui.lang.LanguageActivity
import com.melvilia.ala.ui.main.HomeActivity
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.settings.dialog.AppUpdateDialogFragment
import com.melvilia.ala.ui.settings.permission.PermissionSettingsActivity
import com.melvilia.ala.ui.splash.SplashActivity
import configtype.ApiHostType
import app.config.AppViewModel
import app.media.picker.takeOnImage
import app.storage.media.MediaCacheManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val server get() = TestApp.server

    @Before
    fun setUp() = failOnCrash()

    @After
    fun close() = closeScreens()

    @Test
    fun pushMessageShowsNotificationWhoseTapOpensItsLink() {
        // Granted first, since posting a notification needs this permission on recent Android
        // versions.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A data message of type notification. Its title must become the notification title, and
        // its clickAction is the link the tap opens.
        val message = RemoteMessage.Builder("sender@fcm").setData(mapOf(
            "type" to "notification", "id" to "n1", "title" to "Your pet is hungry",
            "body" to "Feed it now", "clickAction" to "ala://com.melvilia.ala/app/feedback",
        )).build()
        Robolectric.setupService(PushFirebaseMessagingService::class.java).onMessageReceived(message)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("notification") { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications.single()
        assertEquals("Your pet is hungry", shadowOf(shown).contentTitle)
        // The content intent's saved Intent is what a tap would deliver. It starts
        // PushNotificationActivity, which must start SchemeActivity with the link plus
        // app_open_source=notification.
        val tap = shadowOf(shown.contentIntent).savedIntent
        Robolectric.buildActivity(PushNotificationActivity::class.java, tap).setup()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SchemeActivity::class.java.name, opened.component?.className)
        assertEquals("ala://com.melvilia.ala/app/feedback?app_open_source=notification", opened.dataString)
        // An arrival event must also be logged and reach the server's events.
        waitFor("arrival event") { events().contains("push_notification_arrived") }
    }

    @Test
    fun pushMessageOfUnknownTypeShowsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Type "other" with a title must still show nothing. settle() lets any posting finish
        // before the check.
        val message = RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "other", "title" to "t")).build()
        Robolectric.setupService(PushFirebaseMessagingService::class.java).onMessageReceived(message)
        settle()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun languageChangeRestartsInThatLocale() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        settle()
        // Choosing French asks for confirmation in a dialog. Confirming restarts from
        // SplashActivity, which may be started from the application or from the activity, so both
        // are checked.
        click(activity.window.decorView, app.getString(R.string.text_lang_fr))
        click(dialogView(activity).findViewById(com.garnera.res.R.id.tv_confirm))
        val restart = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        // The restarted splash must run in Locale.FRANCE.
        assertEquals(Locale.FRANCE, splash.resources.configuration.locales[0])
    }

    @Test
    fun permissionRowReflectsTheGrantedState() {
        val controller = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup()
        settle()
        val rows = controller.get().findViewById<RecyclerView>(R.id.rcv)
        // Reads the grant status of the row whose texts hold the album label. The rows are looked
        // up again on each call.
        fun albumStatus() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { app.getString(R.string.text_album) in texts(it) }
            .findViewById<TextView>(R.id.tvGrantStatus).text.toString()
        // Without READ_MEDIA_IMAGES, the row shows the ungranted text.
        assertEquals(app.getString(R.string.text_ungrant), albumStatus())
        // Granted in the system settings, then back to the screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Walking the controller through restart and resume is how the screen sees the new grant,
        // as on returning from the system settings.
        controller.pause().stop().restart().start().resume()
        settle()
        assertEquals(app.getString(R.string.text_granted), albumStatus())
    }

    @Test
    fun leavingWhileThePermissionExplanationShowsKeepsTheAppRunning() {
        val controller = Robolectric.buildActivity(PermissionSettingsActivity::class.java).setup()
        settle()
        val activity = controller.get()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { app.getString(R.string.text_album) in texts(it) }
            .findViewById<View>(R.id.tvGrant).performClick()
        settle()
        // The system prompt: the user denies.
        val asked = shadowOf(activity).lastRequestedPermission
        // The denial is delivered with the request code and permissions the screen asked for, with
        // one PERMISSION_DENIED per permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        settle()
        // A denial must leave an explanation dialog showing. No assert follows the destroy: the
        // test passes when destroying the screen with the dialog up does not throw.
        assertTrue(activity.supportFragmentManager.fragments.any { it is SystemDialogFragment })
        // The screen goes away (rotation, or the system reclaims it) while the explanation shows.
        controller.pause().stop().destroy()
    }

    @Test
    fun notificationSettingsSaveToTheServer() {
        val user = signIn("Ann")
        val activity = openRoute("/app/notification")
        val coin = activity.findViewById<android.widget.CompoundButton>(R.id.cbCoin)
        // The coin switch is checked once the saved settings arrive from the server.
        waitFor("saved settings") { coin.isChecked }
        click(coin)
        // Unchecking must send pickupCoin false to the server.
        waitFor("notification/settings") { user.notifications["pickupCoin"] == false }
        assertFalse(coin.isChecked)
    }

    @Test
    fun notificationSettingFailureRestoresTheSavedState() {
        signIn("Ann")
        val activity = openRoute("/app/notification")
        // The next settings save fails with "Cannot save". The switch must show that message as a
        // toast and go back to checked.
        server.failNext("notification/settings", msg = "Cannot save")
        val coin = activity.findViewById<android.widget.CompoundButton>(R.id.cbCoin)
        waitFor("saved settings") { coin.isChecked }
        click(coin)
        waitFor("error and restored state") { ShadowToast.getTextOfLatestToast() == "Cannot save" && coin.isChecked }
    }

    @Test
    fun feedbackIsSentToTheServer() {
        val user = signIn("Ann")
        val activity = openRoute("/app/feedback")
        activity.findViewById<TextView>(R.id.etDesc).text = "The widget does not refresh"
        activity.findViewById<TextView>(R.id.etEmail).text = "ann@example.com"
        click(activity.findViewById(R.id.tvSubmit))
        // Waits until feedback from this user reaches the server state. Its message and user
        // number are then checked on the last such entry.
        waitFor("feedback") { server.state.feedback.any { it["userNumber"] == user.userNumber } }
        val sent = server.state.feedback.last { it["userNumber"] == user.userNumber }
        assertEquals("The widget does not refresh", sent["message"])
        assertEquals(user.userNumber, sent["userNumber"])
        // A successful send closes the screen and shows the success toast.
        waitFor("closed") { activity.isFinishing }
        assertEquals(app.getString(R.string.text_feedback_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        signIn("Ann")
        // Feedback requests are counted first. With the description empty no new one may be sent,
        // and the hint toast shows instead.
        val sent = server.requests("infr/app/feedback").size
        val activity = openRoute("/app/feedback")
        click(activity.findViewById(R.id.tvSubmit))
        assertEquals(app.getString(R.string.text_feedback_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(sent, server.requests("infr/app/feedback").size)
    }

    @Test
    fun takingOnePictureOpensTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openRoute("/app/feedback")
        // With the camera granted, takeOnImage must add PictureOnlyCameraFragment under its TAG.
        takeOnImage(activity)
        waitFor("the camera") { activity.supportFragmentManager.findFragmentByTag(PictureOnlyCameraFragment.TAG) != null }
    }

    @Test
    fun forcedUpdateBlocksWithItsDialog() {
        signIn("Ann")
        // A forced update with minVersion 999999 is in the server config only for this one load
        // and is removed in finally. The dialog home shows can therefore come only from the config
        // loaded here.
        synchronized(server.state) { server.state.appConfig["versionUpdate"] = mapOf("isForced" to true, "minVersion" to 999999, "desc" to mapOf("en_US" to "Please update")) }
        try {
            // The config the home screen loaded on an earlier start.
            runBlocking { AppViewModel.loadAppConfigInfo(refresh = false) }
        } finally {
            synchronized(server.state) { server.state.appConfig.remove("versionUpdate") }
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()
        // The forced update dialog must not be cancelable.
        assertFalse(dialog.isCancelable)
    }

    @Test
    fun testMenuSwitchesTheApiHost() {
        // The test menu starts its activity, which is opened from the app's next started intent.
        TestConfigActivity.launch()
        val activity = open(shadowOf(app).nextStartedActivity) as FragmentActivity
        click(activity.findViewById(com.belrovio.test.R.id.rl_api_host))
        val dialog = dialogView(activity)
        click(dialog.findViewById(com.belrovio.test.R.id.cb_debug))
        // Choosing debug and confirming must set the host type, the host URL and the label on the
        // menu row.
        click(dialog.findViewById(com.belrovio.test.R.id.tv_confirm))
        assertEquals(ApiHostType.Debug, TestConfigCenter.apiHostType)
        assertEquals("https://test-api.example/app/", TestConfigCenter.getApiHost())
        assertEquals(ApiHostType.Debug.displayName(), activity.findViewById<TextView>(com.belrovio.test.R.id.tv_api_host).text.toString())
    }

    @Test
    fun testMenuClearsTheAudioCache() {
        // A file is written in the media cache folder, and the menu's clear must delete it.
        val cached = File(MediaCacheManager.cacheDir, "sound.temp").apply { writeText("cached") }
        TestConfigActivity.launch()
        val activity = open(shadowOf(app).nextStartedActivity) as FragmentActivity
        click(activity.findViewById(com.belrovio.test.R.id.rl_clear_audio_cache))
        assertFalse(cached.exists())
    }

    @Test
    fun eventsReachTheServerInBatchesOfTen() {
        // Earlier tests may leave up to nine events queued: twenty make sure the first ten go out.
        val names = (1..20).map { "settings_test_event_$it" }
        // With nine events left over, the first batch is those nine plus event 1 and the second is
        // events 2 to 11, so events 1 to 10 are sent. With none left over, both batches hold only
        // new events.
        names.forEach { com.aldavia.boba.log.statistics.StatisticsCenter.logEvent(it, mapOf("k" to "v")) }
        waitFor("first ten events") { events().containsAll(names.take(10)) }
    }

    /**
     * Event names from the server's events. Each is read as a map's event_name, and is null when
     * the entry is not a map.
     */
    private fun events(): List<String?> = synchronized(server.state) {
        server.state.events.map { (it as? Map<*, *>)?.get("event_name") as? String }
    }

    private fun openRoute(path: String): FragmentActivity {
        // ARouter is given the application context, so the screen's intent is read from the
        // application's next started activity and opened.
        ARouter.getInstance().build(path).navigation(app)
        return open(shadowOf(app).nextStartedActivity) as FragmentActivity
    }

    /**
     * The window of the last DialogFragment. It throws when that fragment's dialog or window is
     * null.
     */
    private fun dialogView(activity: FragmentActivity): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView

    /** Taps a view that shows no text of its own; it must take the tap. */
    private fun click(view: View) {
        // performClick returns true only when a click listener took the tap, so a view with none
        // fails here. settle() lets whatever the tap started run.
        assertTrue(view.performClick())
        settle()
    }
}
