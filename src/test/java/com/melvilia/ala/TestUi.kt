/*
 * Shared helpers for the Robolectric job tests. They sign a user in on ServerStandIn, open the
 * app's screens through intents as the system would, wait on server answers, and read views by
 * their shown text. open records every controller in screens, which background and closeScreens
 * later walk, so each test must end with closeScreens. settle and waitFor both advance the paused
 * main looper and also sleep in real time, because the server's answers arrive on other threads
 * and must post back before the looper can run them.
 */
package com.melvilia.ala

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.account.AccountInfo
import app.common2.fromJson
import com.belrovio.account.UserInfo
import com.squareup.moshi.Moshi
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.User
import java.util.concurrent.TimeUnit

/* What the job tests share: the app as the system starts it, the stand-in's answers awaited, the screen read as a user reads it. */

val app: Application get() = RuntimeEnvironment.getApplication()

/** Screens opened since the last [closeScreens], in order. */
val screens = mutableListOf<ActivityController<*>>()

/** Crashes fail the test (the app's own handler would exit the process). */
fun failOnCrash() {
    // Replaces whatever handler the app set on the test thread; rethrowing sends the crash to
    // JUnit as a test failure.
    Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
}

/** A returning registered user whom the server stand-in knows ([known], or a new one), signed in as the app keeps its session. */
fun signIn(name: String = "Mia", known: User? = null): User {
    val state = TestApp.server.state
    // Holds the shared server state's lock, since the server's request threads read the same users
    // and tokens.
    val (user, json) = synchronized(state) {
        val user = known ?: state.addUser(name)
        // The stored session is the server's own JSON for this user and token, so the app's saved
        // account matches the server's record.
        user to Moshi.Builder().build().adapter(Any::class.java).toJson(state.userJson(user, state.tokenFor(user)))
    }
    AccountInfo.saveUserInfo(json.fromJson<UserInfo>())
    return user
}

fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

/** A link of the app's scheme, opened as another app would. */
fun link(path: String): Activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/$path")).setPackage(app.packageName))

/** Opens [first] as the system would and follows the activities it starts; returns the last one. */
fun open(first: Intent): Activity {
    var intent = first
    var activity: Activity? = null
    repeat(10) {
        // A system screen (a permission request) is not the app's: the app's last screen stays shown.
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        // An explicit intent keeps its component; otherwise the resolved activity is used, and an
        // intent that no activity resolves ends the chain with the last screen opened.
        val component = intent.component ?: ComponentName(info?.packageName ?: return activity!!, info.name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Activity>
        // setup() takes the screen through create, start and resume; the controller is kept in
        // screens so closeScreens can end it later.
        activity = Robolectric.buildActivity(cls, intent.setComponent(component)).also { screens += it }.setup().get()
        settle()
        // A started activity may be recorded on the application or on the activity, so both are
        // checked; neither means the chain has ended. The repeat(10) bounds a chain of redirects.
        intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: return activity!!
    }
    return activity!!
}

/** Static listeners (pop-ups, account) must not reach the next test's screens. */
fun closeScreens() {
    // Newest first, as a back stack unwinds; runCatching skips controllers the app has already
    // finished or destroyed.
    screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    screens.clear()
    // Screens a test built itself (Robolectric.buildActivity) are destroyed too: a live one keeps the app's static listeners.
    val monitor = ActivityLifecycleMonitorRegistry.getInstance()
    // Every stage except DESTROYED, so only activities that are still alive get onDestroy.
    Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }
        .forEach { runCatching { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) } }
}

/** The user leaves the app (the home button): its screens stop and, after the process lifecycle's delay, the app is in the background. */
fun background() {
    // Screens are paused and stopped but stay in screens, so closeScreens still destroys them
    // after the test.
    screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop() }
    settle()
}

/**
 * Each of the three rounds moves looper time by 300 ms and sleeps 100 ms, giving about 0.9 s of
 * app time and 0.3 s of wall time for background replies to post back.
 */
fun settle() = repeat(3) {
    shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
    Thread.sleep(100)
}

/**
 * Polls up to 100 times, each round moving the looper 100 ms and sleeping 50 ms, so it gives up
 * after about 10 s of looper time and 5 s of wall time.
 */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(100) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
    throw AssertionError("Timed out waiting for $what")
}

/**
 * Depth-first with the parent before its children, so a search for the first match finds it in
 * tree order.
 */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/**
 * isShown excludes a TextView under a hidden parent; buttons count too, since they are TextViews.
 */
fun texts(view: View): List<String> = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

/** Taps the text as a user does: the nearest clickable view holding it. */
fun click(root: View, text: String) {
    val view = views(root).first { it is TextView && it.text.toString() == text }
    // Walks up the parents from the text to the first view with a click listener; first throws if
    // no view on that path has one.
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    settle()
}

/** The address the screen's web page was asked to load. */
fun loadedUrl(activity: Activity): String {
    val page = views(activity.window.decorView).filterIsInstance<WebView>().first()
    // The load may be requested some time after the screen opens, so it is awaited before being
    // read.
    waitFor("the page") { shadowOf(page).lastLoadedUrl != null }
    return shadowOf(page).lastLoadedUrl
}

/** Every fragment of the screen, nested ones included. */
fun fragments(activity: FragmentActivity): List<Fragment> {
    // The list holds all fragments at one level first, then each fragment's descendants from its
    // child manager.
    fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
    return all(activity.supportFragmentManager.fragments)
}
