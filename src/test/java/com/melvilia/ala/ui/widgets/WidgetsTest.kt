/*
 * Tests the widget edit page (EditWidgetActivity): saving a title, the launcher pin request and
 * the guide shown when it is refused, and sharing with a friend. They also cover the provider's
 * delete broadcast, where a pet widget's click leads with and without login, and the H5 plant
 * install dialog. openEditPage opens a small countdown theme in add mode and clears dialogs that
 * pop up on open. pinCountdown builds on it: it sets a title in the title dialog, presses the
 * bottom button with pin support on and returns the one small widget placed. storedBy then reads
 * the user's single widget back from the server state.
 */
package com.melvilia.ala.ui.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvilia.ala.ui.widgets.ui.edit.adapter.ShareFriendsAdapter
import model.ShareStatus
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import stubs.server.User
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.scheme.DeepLinkPage
import app.scheme.SchemeHandler
import com.belrovio.webview.FWebView
import com.blankj.utilcode.util.Utils
import com.melvilia.ala.ui.h5.JsWebInterface
import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragmentNew
import app.widget.render.WidgetRenderHelper
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import com.melvilia.ala.ui.widgets.dialog.TorreFenDialogFragment
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.melvilia.ala.ui.widgets.ui.edit.EditWidgetActivity
import com.melvilia.ala.ui.widgets.ui.edit.dialog.EditTitleDialogFragment
import model.WidgetSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home-screen widgets: the edit page's save and pin, the placed widget's render, delete and login state. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val server get() = TestApp.server
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() = failOnCrash()

    @After
    fun tearDown() = closeScreens()

    @Test
    fun savedCountdownIsStoredPinnedAndRendered() {
        val user = signIn("Ann")
        // Leaves the edit page closed and exactly one small widget placed.
        val id = pinCountdown("Trip")
        val stored = storedBy(user)
        assertEquals("Trip", stored.widget["title"])
        // The placed widget's id is bound to a countdown in the app's store.
        assertEquals("countdown", WidgetManager.getWidgetInfoByAppWidgetId(id)?.widgetCode?.value)

        WidgetManager.startSync(refreshInstalledWidget = true)
        // Both must hold: a render request carried this widget's number, and the empty-state
        // holder is gone from the drawn view.
        waitFor("widget rendered") { server.requests("widget-render/countdown").any { it.query["userWidgetNumber"] == stored.userWidgetNumber } && widgets.getViewFor(id)?.findViewById<View>(R.id.widgetHolder)?.visibility == View.GONE }
        widgets.getViewFor(id).findViewById<View>(R.id.widgetContainer).performClick()
        // The drawn widget's container opens the edit page for this widget.
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().contains("/app/editWidget"))
    }

    @Test
    fun emptyTitleKeepsTheSavedTitle() {
        val user = signIn("Ann")
        // The title dialog is completed with an empty text.
        pinCountdown("")
        // An empty title falls back to the saved one: the theme's default, the app's name.
        assertEquals(app.getString(R.string.app_name), storedBy(user).widget["title"])
    }

    @Test
    fun refusedPinShowsTheManualGuide() {
        val user = signIn("Ann")
        val activity = openEditPage()
        // Turned off after the page opens, so the save below meets a launcher that cannot pin.
        widgets.setRequestPinAppWidgetSupported(false)
        activity.findViewById<View>(R.id.bottomButton).performClick()
        // The manual-install guide dialog appears instead of a pin.
        waitFor("manual guide") { activity.supportFragmentManager.fragments.any { it is TorreFenDialogFragment } }
        // single still requires exactly one stored widget, so the save happened even though the
        // pin was refused.
        storedBy(user)
        // No small widget was placed.
        assertTrue(AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).isEmpty())
    }

    @Test
    fun widgetSharedWithAFriendWaitsForTheirAnswer() {
        val ann = signIn("Ann")
        val bob = server.state.addUser("Bob")
        // Makes the second user a friend, so they can be offered in the share list.
        server.state.makeFriends(ann, bob)
        val activity = openEditPage()
        val shareUsers = views(activity.window.decorView).filterIsInstance<WidgetShareConfigView>().single().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("share users") { shareUsers.childCount > 0 }
        // Tapping the first share entry opens the share dialog looked up by share().
        shareUsers.getChildAt(0).performClick()
        // The dialog's view may not exist yet, so the poll also waits for it to be created.
        waitFor("Bob listed") { share(activity)?.view?.let { row(it, "Bob") } != null }
        row(share(activity)!!.requireView(), "Bob")!!.performClick()
        // The dialog's list is a ConcatAdapter; the friends are in its single ShareFriendsAdapter
        // part.
        val friends = (share(activity)!!.requireView().findViewById<RecyclerView>(R.id.rcvList).adapter as ConcatAdapter).adapters.filterIsInstance<ShareFriendsAdapter>().single()
        // Tapping the row only marks the friend as Select once the adapter's list updates, hence
        // the wait.
        waitFor("Bob selected") { friends.currentList.any { it.shareStatus == ShareStatus.Select } }
        // Confirms the selection; settle lets the dialog close before saving.
        share(activity)!!.requireView().findViewById<View>(R.id.tvAdd).performClick()
        settle()
        widgets.setRequestPinAppWidgetSupported(true)
        activity.findViewById<View>(R.id.bottomButton).performClick()
        waitFor("widget stored") { server.state.widgets.values.any { it.ownerUserNumber == ann.userNumber } }
        // The stored shares must map the friend to waiting; the last create-or-update body is the
        // failure message.
        assertEquals(server.requests("widget/create-or-update").last().body, mapOf(bob.userNumber to "waiting"), storedBy(ann).shares.toMap())
    }

    @Test
    fun deletedWidgetDropsItsStoredInfo() {
        signIn("Ann")
        val id = pinCountdown("Trip")
        // The delete broadcast goes straight to a new provider instance, as the system would
        // deliver it.
        SmallWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // The app's stored info for that widget id is removed.
        assertNull(WidgetManager.getWidgetInfoByAppWidgetId(id))
    }

    @Test
    fun petWidgetWithoutLoginOpensLogin() {
        // The app's start first redraws the placed widgets from what it stored; this one has nothing stored.
        settle()
        val id = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.layout_small_appwidget)
        // An empty PetWidgetInfo, with no pet bound, is drawn into the new widget.
        WidgetRenderHelper.updateAppWidget(WidgetSize.Small, id, PetWidgetInfo())
        waitFor("widget drawn") { widgets.getViewFor(id).findViewById<View>(R.id.rootView) != null }
        widgets.getViewFor(id).findViewById<View>(R.id.rootView).performClick()
        val link = shadowOf(app).nextStartedActivity.data.toString()
        // Without a session the click leads to sign-in and still names the pet widget code.
        assertTrue(link, link.contains("/login/signIn") && link.contains("app_open_widget_code=pet"))
    }

    @Test
    fun petWidgetOfSignedInUserWithoutPetOpensHome() {
        signIn("Ann")
        // Lets the sign-in's start-up work finish before the widget is created.
        settle()
        val id = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.layout_small_appwidget)
        WidgetRenderHelper.updateAppWidget(WidgetSize.Small, id, PetWidgetInfo())
        waitFor("widget drawn") { widgets.getViewFor(id).findViewById<View>(R.id.rootView) != null }
        widgets.getViewFor(id).findViewById<View>(R.id.rootView).performClick()
        val link = shadowOf(app).nextStartedActivity.data.toString()
        // Signed in but with no pet, the click leads to the Home page instead.
        assertTrue(link, link.contains(DeepLinkPage.Home.path))
    }

    /** J27: the H5 page's install dialog for the user's plant lists its sizes, pins the chosen one and tells the page. */
    @Test
    fun plantInstallDialogPinsThePlantWidget() {
        val user = signIn("Ann")
        synchronized(server.state) { user.plants += mapOf("plantNumber" to "pl1", "plantBreed" to "rose", "plantMod" to mapOf("plantNickname" to "Rosa")) }
        // Initializes the utilcode library with the application before the web page opens.
        Utils.init(app)
        // The test server serves this page under files/, which the link below points at.
        server.state.files["h5/plant.html"] = "<html><body>Plant</body></html>".toByteArray()
        // The webview/h5 deep link takes the page address in its url query parameter.
        SchemeHandler.open(Uri.parse("ala://com.melvilia.ala/webview/h5").buildUpon().appendQueryParameter("url", server.baseUrl + "files/h5/plant.html").build())
        settle()
        val page = open(shadowOf(app).nextStartedActivity) as FragmentActivity
        val web = views(page.window.decorView).filterIsInstance<FWebView>().first()
        (shadowOf(web).getJavascriptInterface("JsWebInterface") as JsWebInterface).showWidgetInstallDialog("""{"widgetCode":"plant","bizNumber":"pl1"}""", null)
        settle()
        val dialog = fragments(page).filterIsInstance<SelectWidgetDialogFragmentNew>().single().requireView()
        // The plant offers two sizes, so the size list must hold two items.
        waitFor("plant sizes") { dialog.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2 }
        // The large size, chosen, shows a preview that fits the screen's width.
        val pages = dialog.findViewById<ViewPager2>(R.id.viewPager)
        // Page index 1 is the second size, the large one; false skips the animation.
        pages.setCurrentItem(1, false)
        settle()
        val previews = views(pages).filter { it.id == R.id.sflWidgetSize }
        // Each preview must have a positive width no greater than the pager's, so none is cut off.
        assertTrue(previews.isNotEmpty() && previews.all { it.width in 1..pages.width })
        widgets.setRequestPinAppWidgetSupported(true)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        // The dialog tells the page through JavaScript; polls until a call naming pinWidgetResult
        // was evaluated.
        waitFor("pin result sent to the page") { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("pinWidgetResult") }
        // The confirmed size was pinned under the large provider.
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Large)).size)
    }

    /**
     * single fails unless the user owns exactly one server widget.
     */
    private fun storedBy(user: User) = server.state.widgets.values.single { it.ownerUserNumber == user.userNumber }

    /**
     * The share dialog is found by its class name used as the fragment tag; null while it is not
     * shown.
     */
    private fun share(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentByTag(ShareWidgetDialogFragment::class.java.name)

    /** The list row (a RecyclerView child) that shows [text]. */
    private fun row(root: View, text: String): View? = views(root).filterIsInstance<RecyclerView>().flatMap { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }.firstOrNull { child -> views(child).any { it is TextView && it.text.toString() == text } }

    /** The /app/editWidget page of a small countdown theme in add mode, with the extras a discovery card routes to it. */
    private fun openEditPage(): EditWidgetActivity {
        // A minimal theme record in the same shape the render test seeds on the server.
        val theme = """{"widgetCode":"countdown","widgetSize":"small","widgetType":"homeScreen","widgetThemeNumber":"countdown_small"}"""
        // isEditMode false opens the page in add mode for a new widget.
        val intent = Intent(app, EditWidgetActivity::class.java).putExtra("widgetInfo", theme).putExtra("isEditMode", false)
        val page = open(intent) as EditWidgetActivity
        // Waits for the title row, which the later clicks need.
        waitFor("edit page") { page.findViewById<View>(R.id.rlEditTitle) != null }
        // Dismisses any dialog shown on open so the clicks reach the page itself.
        fragments(page).filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        settle()
        return page
    }

    /** Sets the title on the edit page, saves, lets the launcher add the widget; returns its id. */
    private fun pinCountdown(title: String): Int {
        val activity = openEditPage()
        activity.findViewById<View>(R.id.rlEditTitle).performClick()
        waitFor("title dialog") { dialog(activity) != null }
        // The dialog is looked up again each time, since its view could be recreated between
        // calls.
        dialog(activity)!!.requireView().findViewById<EditText>(R.id.etTitle).setText(title)
        dialog(activity)!!.requireView().findViewById<View>(R.id.stvComplete).performClick()
        settle()
        widgets.setRequestPinAppWidgetSupported(true)
        // Pin support is on, so the bottom button saves and pins, and the page finishes.
        activity.findViewById<View>(R.id.bottomButton).performClick()
        waitFor("page closed") { activity.isFinishing }
        // Exactly one small widget must exist; single throws otherwise.
        return AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).single().also { assertNotNull(it) }
    }

    /**
     * Returns the title dialog only once its view exists, so callers' requireView finds a view.
     */
    private fun dialog(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentByTag(EditTitleDialogFragment::class.java.name)?.takeIf { it.view != null }
}
