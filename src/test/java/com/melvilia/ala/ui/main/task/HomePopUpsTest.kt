/*
 * Covers the home screen's floating egg window and its queue of server pop-ups. Each test lets the
 * server state queue pop-ups, eggs, widgets or co-pet invites under its lock. It then opens home
 * through loadedHome, so the pop-ups queued before the start are loaded, and delivers later ones
 * with push. dialog waits for a dialog fragment that has a view, and started drains the app's
 * started intents for one screen. The egg window, saved link, page-active flag and session are
 * reset before each test, and the egg window and incubation time after it, since they outlast a
 * test.
 */
package com.melvilia.ala.ui.main.task

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.account.AccountInfo
import app.scheme.SchemeHandler
import com.belrovio.push.PushFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.loadedUrl
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.ui.h5.H5Activity
import com.melvilia.ala.ui.invite.InviteActivity
import com.melvilia.ala.ui.main.floating.IncubateEggWindow
import com.melvilia.ala.ui.main.tab.dialog.CommonInvitationDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.CongratsObtainDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.FloatingPermissionDialogFragment
import com.melvilia.ala.ui.pet.KeepPetActivity
import com.melvilia.ala.ui.pet.dialog.InviteCoPetDialogFragment
import com.melvilia.ala.ui.widgets.EggIncubatingDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetInviteDialogFragment
import com.melvilia.ala.ui.widgets.ui.my.MyWidgetsActivity
import com.melvilia.ala.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubs.server.CoPetInvite
import stubs.server.Widget

/** J20 the floating egg on the home screen, J21 its pop-up queue: what the server queues shows one dialog at a time. */
@RunWith(RobolectricTestRunner::class)
class HomePopUpsTest {
    private val state get() = TestApp.server.state
    /**
     * Captured when JUnit builds this test's instance, before any test changes it, so tearDown can
     * put the server's incubation time back.
     */
    private val incubateMs = state.incubateMs

    /** The egg window, the pending link and the account's eggs are app-wide: none may come from an earlier test. */
    @Before
    fun setUp() {
        failOnCrash()
        // refreshEgg(null) runs inside runCatching, so whatever it throws does not stop the setup.
        runCatching { IncubateEggWindow.refreshEgg(null) }
        SchemeHandler.saveSchemeUri(null)
        SchemeHandler.setPageActive(false)
        AccountInfo.clearSession()
    }

    @After
    fun tearDown() {
        closeScreens()
        runCatching { IncubateEggWindow.refreshEgg(null) }
        synchronized(state) { state.incubateMs = incubateMs }
    }

    @Test
    fun aNewPlayersEggFloatsOverHomeAndOnceHatchedOpensTheBroodPage() {
        // Overlays are allowed, so the floating egg window can be added to the window manager,
        // where eggWindow looks for it.
        ShadowSettings.setCanDrawOverlays(true)
        // A 1.5 s incubation lets the egg hatch within the test's waits.
        state.incubateMs = 1_500
        launch()
        waitFor("the egg window") { eggText() == app.getString(R.string.text_incubate) }
        // The newest egg the server holds for the account the launch signed in.
        val egg = synchronized(state) { state.eggs.values.last { it.ownerUserNumber == AccountInfo.userInfo?.userNumber } }
        eggWindow()!!.findViewById<View>(R.id.tvIncubate).performClick()
        // Tapping the window's button moves the egg away from awaitingActivation on the server.
        // After the incubation time, the label changes to the start-keeping-pet text.
        waitFor("lay-eggs/update-egg") { egg.status != "awaitingActivation" }
        waitFor("the hatched egg") { eggText() == app.getString(R.string.text_start_keep_pet) }
        eggWindow()!!.findViewById<View>(R.id.tvIncubate).performClick()
        // The second tap opens an H5 page. Its URL must be the server's pet-home page with the
        // egg's number in its query.
        val brood = loadedUrl(open(started(H5Activity::class.java)))
        assertTrue(brood, brood.startsWith("${TestApp.server.baseUrl}files/h5/pet-home.html?") && "eggNumber=${egg.eggNumber}" in brood)
    }

    @Test
    fun aReturningUsersStartShowsTheirUnfinishedEggAndPendingPopUp() {
        ShadowSettings.setCanDrawOverlays(true)
        val me = signIn()
        // Queued before launch, so the start's own pop-up load shows it together with the egg
        // window.
        synchronized(state) { me.popup("congratsObtains", mapOf("title" to "10 coins", "actionTitle" to "See widgets", "dataType" to "coin")) }
        val home = launch() as FragmentActivity
        waitFor("the egg window") { eggText() == app.getString(R.string.text_incubate) }
        assertTrue("See widgets" in texts(dialog<CongratsObtainDialogFragment>(home).requireView()))
    }

    @Test
    fun aPushedPopUpOpensItsLinkThenTheNextPopUpShows() {
        val me = signIn()
        val home = loadedHome { launch() }
        synchronized(state) {
            // Two pop-ups are queued together after home has loaded. The push makes the app fetch
            // them, and only the first may show.
            me.popup("congratsObtains", mapOf("title" to "10 coins", "actionTitle" to "See widgets", "dataType" to "coin", "clickAction" to "ala://com.melvilia.ala/app/myWidgets"))
            me.popup("inviteList", mapOf("nickname" to "Ann", "description" to "Ann joined", "clickAction" to "ala://com.melvilia.ala/app/invite"))
        }
        push("popupUpdated")
        val congrats = dialog<CongratsObtainDialogFragment>(home)
        assertTrue(fragments(home).none { it is CommonInvitationDialogFragment })
        // Its action opens the congrats pop-up's clickAction link, the widget list. Only then does
        // the queued invitation show.
        congrats.requireView().findViewById<View>(R.id.tvAction).performClick()
        started(MyWidgetsActivity::class.java)
        val invitation = dialog<CommonInvitationDialogFragment>(home)
        assertTrue("Ann" in texts(invitation.requireView()))
        invitation.requireView().findViewById<View>(R.id.sflButton).performClick()
        started(InviteActivity::class.java)
    }

    @Test
    fun acceptingASharedWidgetPopUpConfirmsTheShare() {
        val me = signIn()
        val home = loadedHome { launch() }
        val widget = synchronized(state) {
            val ann = state.addUser("Ann")
            state.makeFriends(me, ann)
            // A countdown widget owned by the friend, with its share to the signed-in user still
            // waiting. The pop-up carries its JSON as that user sees it.
            Widget(state.next("w"), ann.userNumber, "countdown", mapOf("title" to "Trip")).also {
                it.shares[me.userNumber] = "waiting"
                state.widgets[it.userWidgetNumber] = it
                me.popup("shareWidgetConfirms", mapOf("widgetCode" to "countdown", "widget" to state.widgetJson(it, me.userNumber)))
            }
        }
        push("widgetSharedInvitation")
        val invite = dialog<ShareWidgetInviteDialogFragment>(home).requireView()
        assertEquals("Ann", invite.findViewById<TextView>(R.id.tvName).text.toString())
        invite.findViewById<View>(R.id.sflButton).performClick()
        // Confirming must set the signed-in user's share to success on the server.
        waitFor("widget/share-confirm") { widget.shares[me.userNumber] == "success" }
    }

    @Test
    fun theEggPopUpStartsIncubationAndAsksForTheOverlay() {
        val me = signIn()
        val egg = synchronized(state) { state.eggs.values.last { it.ownerUserNumber == me.userNumber } }
        val home = loadedHome { launch() }
        // The egg pop-up carries the egg's JSON as its dataValue. Its action must move the egg to
        // generating, show the overlay permission dialog and open the H5 page at subPage toBrood.
        synchronized(state) { me.popup("congratsObtains", mapOf("title" to "An egg", "actionTitle" to "Hatch", "dataType" to "egg", "dataValue" to state.eggJson(egg))) }
        push("popupUpdated")
        dialog<CongratsObtainDialogFragment>(home).requireView().findViewById<View>(R.id.tvAction).performClick()
        waitFor("lay-eggs/update-egg") { egg.status == "generating" }
        dialog<FloatingPermissionDialogFragment>(home)
        assertEquals("toBrood", started(H5Activity::class.java).getStringExtra("subPage"))
    }

    @Test
    fun theIncubatingDialogOfATypeOneEggShowsTheGreenEgg() {
        val me = signIn()
        // Egg type 1 is set on the server before launch, so the eggs the app reads after launch
        // carry it.
        synchronized(state) { state.eggs.values.last { it.ownerUserNumber == me.userNumber }.eggType = 1 }
        val home = loadedHome { launch() }
        EggIncubatingDialogFragment.show(home.supportFragmentManager, AccountInfo.getEggs()!!.last())
        val image = dialog<EggIncubatingDialogFragment>(home).requireView().findViewById<ImageView>(R.id.ivImage)
        // The image must be created from egg_green.
        assertEquals(R.drawable.egg_green, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun aCoPetInvitationLinkQueuesTheInvitersPopUpWhichLeadsToKeepingThePet() {
        signIn()
        synchronized(state) {
            val ann = state.addUser("Ann")
            val pet = state.addPet(ann, "dog", "Rex")
            // Invite code K7 for the other user's pet, expiring an hour (3,600,000 ms) after the
            // server's now.
            state.coPetInvites["K7"] = CoPetInvite("K7", pet.petNumber, ann.userNumber, state.now() + 3_600_000)
        }
        val home = loadedHome { link("app/keepPet?inviteCode=K7") }
        // The keep-pet link sends the code to the server to verify, and the inviter's pop-up then
        // comes by push.
        waitFor("co-pet/verify-invite-code") { TestApp.server.requests("co-pet/verify-invite-code").any { "K7" in it.body } }
        push("popupUpdated")
        val invite = dialog<InviteCoPetDialogFragment>(home)
        assertEquals("Ann", invite.requireView().findViewById<TextView>(R.id.tvNickName).text.toString())
        // Its button leads to the keep-pet screen.
        invite.requireView().findViewById<View>(R.id.sflView).performClick()
        started(KeepPetActivity::class.java)
    }

    /** Home as [start] opens it, once its start has loaded the pop-ups queued so far; later ones come by push. */
    private fun loadedHome(start: () -> Activity): FragmentActivity {
        // Counting before the start lets the wait see a new pop-up load rather than one left from
        // an earlier test.
        val loads = TestApp.server.requests("widget/pop-ups").size
        val home = start() as FragmentActivity
        waitFor("the start's pop-ups") { TestApp.server.requests("widget/pop-ups").size > loads }
        // settle() lets the loaded pop-ups show before the caller goes on.
        settle()
        return home
    }

    /**
     * A silent push as the server sends it when the user's pop-ups change. It is delivered at once: the push bus lives as
     * long as the process, and a post still queued when a test ends would hold back every later test's pushes.
     */
    private fun push(action: String) {
        val message = RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "rtMessage", "action" to action)).build()
        Robolectric.setupService(PushFirebaseMessagingService::class.java).onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        // Waits until some fragment of type T has a view, then returns the first of that type.
        waitFor(T::class.java.simpleName) { fragments(activity).any { it is T && it.view != null } }
        return fragments(activity).filterIsInstance<T>().first()
    }

    /** The screen of [cls] the app started, waited for. */
    private fun started(cls: Class<*>): Intent {
        // Every started intent up to the first null is read off the shadow, and the first whose
        // component is [cls] is kept, across polls. The others are used up, so a later call cannot
        // find them.
        var found: Intent? = null
        waitFor(cls.simpleName) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == cls.name) found = found ?: it }
            found != null
        }
        return found!!
    }

    /**
     * The last window in the window manager that holds tvIncubate, or null when no egg window is
     * added.
     */
    private fun eggWindow(): View? =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.lastOrNull { it.findViewById<View>(R.id.tvIncubate) != null }

    /**
     * Null while the window is missing, so the waits on it keep polling.
     */
    private fun eggText() = eggWindow()?.findViewById<TextView>(R.id.tvIncubate)?.text?.toString()
}
