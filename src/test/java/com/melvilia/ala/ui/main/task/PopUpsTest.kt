/*
 * Tests the pop-up queue on the pet home screen reached by the router path /app/main2. Each test
 * seeds pop-ups into the signed-in user's server record, opens the pet home through the router,
 * and reads the texts of the dialogs currently showing. dialogView insists that exactly one dialog
 * shows, which is how the one-at-a-time rule is checked on every tap. The pet guide flag is set
 * first so the guide never covers the pet home.
 */
package com.melvilia.ala.ui.main.task

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import i1.AppPrefs
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.open
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.ui.main.PetHomeActivity
import com.melvilia.ala.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J21 on the pet home (/app/main2): the pop-ups the server queues for the user, one dialog at a time. */
@RunWith(RobolectricTestRunner::class)
class PopUpsTest {
    /**
     * A getter so every read reaches the one server shared by the run.
     */
    private val state get() = TestApp.server.state

    /** A returning user: the pet guide, seen once, does not cover the pet home. */
    @Before
    fun setUp() {
        failOnCrash()
        // Marks the guide as seen, so it does not open over the pet home and hide the pop-ups.
        AppPrefs.isPetGuideShown = true
    }

    @After
    fun close() = closeScreens()

    @Test
    fun serverPopUpsShowOneAfterAnother() {
        val user = signIn("Ada")
        synchronized(state) {
            // The two pop-ups are queued in this order, and the queue shows them in it.
            user.popup("informations", mapOf("title" to "Notice", "contentText" to "Maintenance tonight", "buttonText" to "Got it"))
            user.popup("informations", mapOf("title" to "News", "contentText" to "New pets arrived", "buttonText" to "Nice"))
        }
        val home = openPetHome()
        waitFor("the first pop-up") { "Maintenance tonight" in dialogTexts(home) }
        // While the first is showing the second must not show as well.
        assertFalse("New pets arrived" in dialogTexts(home))
        // Dismissing with the pop-up's own button is what lets the next in the queue show.
        click(dialogView(home), "Got it")
        waitFor("the second pop-up") { "New pets arrived" in dialogTexts(home) }
        assertFalse("Maintenance tonight" in dialogTexts(home))
        click(dialogView(home), "Nice")
        // An empty list means no dialog is showing at all, so the queue is drained.
        waitFor("no pop-up left") { dialogTexts(home).isEmpty() }
    }

    /** The pet home closes while a pop-up shows: the next queued one shows on the next pet home. */
    @Test
    fun aPopUpStillQueuedWhenThePetHomeClosesShowsOnTheNextOne() {
        val user = signIn("Cai")
        synchronized(state) {
            user.popup("congratsObtains", mapOf("title" to "10 coins", "actionTitle" to "See widgets", "dataType" to "coin"))
            user.popup("informations", mapOf("title" to "News", "contentText" to "New pets arrived", "buttonText" to "Nice"))
        }
        val first = openPetHome()
        waitFor("the first pop-up") { "See widgets" in dialogTexts(first) }
        // Closes every screen while the first pop-up is still showing.
        closeScreens()
        val home = openPetHome()
        // The second queued pop-up shows on the newly opened pet home.
        waitFor("the second pop-up") { "New pets arrived" in dialogTexts(home) }
        click(dialogView(home), "Nice")
    }

    @Test
    fun aLinkNeedingANewerAppIsNotOpened() {
        val user = signIn("Ben")
        synchronized(state) {
            user.popup("informations", mapOf(
                "title" to "Update", "contentText" to "Try the new shop", "buttonText" to "Open",
                "clickAction" to "ala://com.melvilia.ala/app/myWidgets", "androidMinimumVersion" to Int.MAX_VALUE,
            ))
        }
        val home = openPetHome()
        waitFor("the pop-up") { "Try the new shop" in dialogTexts(home) }
        // Clears earlier starts so the null check below sees only what this tap starts.
        shadowOf(app).clearNextStartedActivities()
        click(dialogView(home), "Open")
        assertEquals("This widget is not supported", ShadowToast.getTextOfLatestToast())
        // Nothing is started: the link is refused and only the toast shows.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun openPetHome(): PetHomeActivity {
        // Navigating with the application context puts the start on the app's queue, where the
        // next line takes it.
        ARouter.getInstance().build("/app/main2").navigation(app)
        return open(shadowOf(app).nextStartedActivity) as PetHomeActivity
    }

    /**
     * single throws unless exactly one dialog is showing, so every call also checks that pop-ups
     * never stack.
     */
    private fun dialogView(activity: FragmentActivity): View =
        fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }.single()

    /**
     * Unlike dialogView this accepts zero dialogs, returning an empty list, so it can prove the
     * queue is drained.
     */
    private fun dialogTexts(activity: FragmentActivity): List<String> =
        fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }.flatMap { texts(it) }
}
