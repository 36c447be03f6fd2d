package com.melvilia.ala.ui.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvilia.ala.ui.widgets.ui.edit.adapter.ShareFriendsAdapter
import model.ShareStatus
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import stubs.server.User
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.AccountInfo
import app.scheme.DeepLinkPage
import app.widget.render.WidgetRenderHelper
import com.belrovio.account.UserInfo
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.ui.widgets.dialog.TorreFenDialogFragment
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.melvilia.ala.ui.widgets.ui.edit.EditWidgetActivity
import com.melvilia.ala.ui.widgets.ui.edit.dialog.EditTitleDialogFragment
import model.WidgetSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Home-screen widgets: the edit page's save and pin, the placed widget's render, delete and login state. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestApp.server
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
    }

    @Test
    fun savedCountdownIsStoredPinnedAndRendered() {
        val user = login()
        val id = pinCountdown("Trip")
        val stored = storedBy(user)
        assertEquals("Trip", stored.widget["title"])
        assertEquals("countdown", WidgetManager.getWidgetInfoByAppWidgetId(id)?.widgetCode?.value)

        WidgetManager.startSync(refreshInstalledWidget = true)
        settle { server.requests("widget-render/countdown").any { it.query["userWidgetNumber"] == stored.userWidgetNumber } && widgets.getViewFor(id)?.findViewById<View>(R.id.widgetHolder)?.visibility == View.GONE }
        widgets.getViewFor(id).findViewById<View>(R.id.widgetContainer).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().contains("/app/editWidget"))
    }

    @Test
    fun emptyTitleKeepsTheSavedTitle() {
        val user = login()
        pinCountdown("")
        // An empty title falls back to the saved one: the theme's default, the app's name.
        assertEquals(app.getString(R.string.app_name), storedBy(user).widget["title"])
    }

    @Test
    fun refusedPinShowsTheManualGuide() {
        val user = login()
        val activity = openEditPage()
        widgets.setRequestPinAppWidgetSupported(false)
        activity.findViewById<View>(R.id.bottomButton).performClick()
        settle { activity.supportFragmentManager.fragments.any { it is TorreFenDialogFragment } }
        storedBy(user)
        assertTrue(AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).isEmpty())
    }

    @Test
    fun widgetSharedWithAFriendWaitsForTheirAnswer() {
        val ann = login()
        val bob = server.state.addUser("Bob")
        server.state.makeFriends(ann, bob)
        val activity = openEditPage()
        val shareUsers = views(activity.window.decorView).filterIsInstance<WidgetShareConfigView>().single().findViewById<RecyclerView>(R.id.recyclerView)
        settle { shareUsers.childCount > 0 }
        shareUsers.getChildAt(0).performClick()
        settle { share(activity)?.view?.let { row(it, "Bob") } != null }
        row(share(activity)!!.requireView(), "Bob")!!.performClick()
        val friends = (share(activity)!!.requireView().findViewById<RecyclerView>(R.id.rcvList).adapter as ConcatAdapter).adapters.filterIsInstance<ShareFriendsAdapter>().single()
        settle { friends.currentList.any { it.shareStatus == ShareStatus.Select } }
        share(activity)!!.requireView().findViewById<View>(R.id.tvAdd).performClick()
        idle()
        widgets.setRequestPinAppWidgetSupported(true)
        activity.findViewById<View>(R.id.bottomButton).performClick()
        settle { server.state.widgets.values.any { it.ownerUserNumber == ann.userNumber } }
        assertEquals(server.requests("widget/create-or-update").last().body, mapOf(bob.userNumber to "waiting"), storedBy(ann).shares.toMap())
    }

    @Test
    fun deletedWidgetDropsItsStoredInfo() {
        login()
        val id = pinCountdown("Trip")
        SmallWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        assertNull(WidgetManager.getWidgetInfoByAppWidgetId(id))
    }

    @Test
    fun petWidgetWithoutLoginOpensLogin() {
        val id = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.layout_small_appwidget)
        WidgetRenderHelper.updateAppWidget(WidgetSize.Small, id, PetWidgetInfo())
        settle { widgets.getViewFor(id).findViewById<View>(R.id.rootView) != null }
        widgets.getViewFor(id).findViewById<View>(R.id.rootView).performClick()
        val link = shadowOf(app).nextStartedActivity.data.toString()
        assertTrue(link, link.contains("/login/signIn") && link.contains("app_open_widget_code=pet"))
    }

    @Test
    fun petWidgetOfSignedInUserWithoutPetOpensHome() {
        login()
        val id = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.layout_small_appwidget)
        WidgetRenderHelper.updateAppWidget(WidgetSize.Small, id, PetWidgetInfo())
        settle { widgets.getViewFor(id).findViewById<View>(R.id.rootView) != null }
        widgets.getViewFor(id).findViewById<View>(R.id.rootView).performClick()
        val link = shadowOf(app).nextStartedActivity.data.toString()
        assertTrue(link, link.contains(DeepLinkPage.Home.path))
    }

    private fun storedBy(user: User) = server.state.widgets.values.single { it.ownerUserNumber == user.userNumber }

    private fun share(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentByTag(ShareWidgetDialogFragment::class.java.name)

    /** The list row (a RecyclerView child) that shows [text]. */
    private fun row(root: View, text: String): View? = views(root).filterIsInstance<RecyclerView>().flatMap { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }.firstOrNull { child -> views(child).any { it is TextView && it.text.toString() == text } }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun login(): User {
        val user = server.state.addUser("Ann")
        val token = server.state.tokenFor(user)
        AccountInfo.saveUserInfo(UserInfo(userNumber = user.userNumber, accountId = user.accountId, nickname = user.nickname, authorization = token))
        return user
    }

    /** The /app/editWidget page of a small countdown theme in add mode, with the extras a discovery card routes to it. */
    private fun openEditPage(): EditWidgetActivity {
        val theme = """{"widgetCode":"countdown","widgetSize":"small","widgetType":"homeScreen","widgetThemeNumber":"countdown_small"}"""
        val intent = Intent(app, EditWidgetActivity::class.java).putExtra("widgetInfo", theme).putExtra("isEditMode", false)
        val activity = Robolectric.buildActivity(EditWidgetActivity::class.java, intent).setup().get()
        val page = activity as EditWidgetActivity
        settle { page.findViewById<View>(R.id.rlEditTitle) != null }
        page.supportFragmentManager.fragments.filter { it.tag != null && it !is com.melvilia.ala.ui.widgets.ui.edit.EditWidgetFragment }
            .forEach { (it as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss() }
        idle()
        return page
    }

    /** Sets the title on the edit page, saves, lets the launcher add the widget; returns its id. */
    private fun pinCountdown(title: String): Int {
        val activity = openEditPage()
        activity.findViewById<View>(R.id.rlEditTitle).performClick()
        settle { dialog(activity) != null }
        dialog(activity)!!.requireView().findViewById<EditText>(R.id.etTitle).setText(title)
        dialog(activity)!!.requireView().findViewById<View>(R.id.stvComplete).performClick()
        idle()
        widgets.setRequestPinAppWidgetSupported(true)
        activity.findViewById<View>(R.id.bottomButton).performClick()
        settle { activity.isFinishing }
        return AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).single().also { assertNotNull(it) }
    }

    private fun dialog(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentByTag(EditTitleDialogFragment::class.java.name)?.takeIf { it.view != null }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    }

    /** Idles the main looper while the stand-in answers on real threads, until [done] or 15 s. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }
}
