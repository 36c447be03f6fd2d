package com.melvilia.ala.ui.pet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountInfo
import app.common2.fromJson
import com.belrovio.account.UserInfo
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.User
import java.util.concurrent.TimeUnit

/** Jobs J16-J21: the pet room, a co-parent's room, the message board, co-pet adoption, eggs and pop-ups. */
@RunWith(RobolectricTestRunner::class)
class PetJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = TestApp.server.state
    private lateinit var me: User
    private lateinit var home: Activity
    private var mark = 0
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Requests to [path] since this test began (one server serves the whole run). */
    private fun sent(path: String) = TestApp.server.requests.drop(mark).filter { it.path == path }

    /** A returning signed-in user (co-parenting is for registered accounts), then the launcher start. */
    @Before
    fun signIn() {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        val json = synchronized(state) {
            me = state.addUser("Mia")
            com.squareup.moshi.Moshi.Builder().build().adapter(Any::class.java).toJson(state.userJson(me, state.tokenFor(me)))
        }
        AccountInfo.saveUserInfo(json.fromJson<UserInfo>())
        mark = TestApp.server.requests.size
        home = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Static listeners (pop-ups, account) must not reach the next test's screens. */
    @After
    fun closeScreens() = opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }

    @Test
    fun feedingThePetRaisesItsSatietyOnTheServer() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 100 } }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.llFood).performClick()
        val list = room.findViewById<RecyclerView>(R.id.rcvList)
        waitFor("feed props") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitFor("pet/use-prop") { sent("pet/use-prop").isNotEmpty() }
        settle()
        assertEquals(80, pet.score["satietyScore"])
        assertEquals(90, me.coins)
    }

    @Test
    fun feedingWithoutCoinsAsksForARewardedAd() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 0 } }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.llFood).performClick()
        val list = room.findViewById<RecyclerView>(R.id.rcvList)
        waitFor("feed props") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitFor("the rewarded-ad offer") { sent("ad/info").isNotEmpty() }
        assertEquals(60, pet.score["satietyScore"])
    }

    @Test
    fun collectingCoinsInACoParentsRoomPaysTheVisitor() {
        val (ann, pet) = synchronized(state) {
            val ann = state.addUser("Ann")
            state.makeFriends(me, ann)
            ann to state.addPet(ann, "dog", "Rex")
        }
        val room = link("app/room?userNumber=${ann.userNumber}&petNumber=${pet.petNumber}")
        val coin = room.findViewById<View>(R.id.collectCoinLayout)
        waitFor("a coin to pick") { coin.hasOnClickListeners() }
        val coins = me.coins
        coin.performClick()
        waitFor("room/pickup-coin") { me.coins == coins + state.coinAmount }
    }

    @Test
    fun sendingOnTheMessageBoardPostsToThePet() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        val board = link("app/messageList?petNumber=${pet.petNumber}").let { opened.last { c -> c.get() is MessageListActivity }.get() as Activity }
        board.findViewById<TextView>(R.id.etInput).text = "Hello Tom"
        board.findViewById<View>(R.id.sflSend).performClick()
        waitFor("pet/message-board/send") { pet.messages.isNotEmpty() }
        assertEquals("Hello Tom", pet.messages.single().text)
    }

    @Test
    fun aFailedSendShowsTheServersMessage() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        val board = link("app/messageList?petNumber=${pet.petNumber}").let { opened.last { c -> c.get() is MessageListActivity }.get() as Activity }
        TestApp.server.failNext("pet/message-board/send", msg = "Board is closed")
        board.findViewById<TextView>(R.id.etInput).text = "Hello"
        board.findViewById<View>(R.id.sflSend).performClick()
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "Board is closed" }
        assertTrue(pet.messages.isEmpty())
    }

    @Test
    fun approvingTheOtherParentsContractEndsCoParenting() {
        val pet = synchronized(state) {
            val ann = state.addUser("Ann")
            state.addPet(me, "cat", "Tom").also {
                it.parents[ann.userNumber] = "Ann"
                state.contracts["ct1"] = stubs.server.Contract("ct1", ann.userNumber, me.userNumber, it.petNumber, state.now() + 3_600_000)
            }
        }
        val board = link("app/messageList?petNumber=${pet.petNumber}")
        val dialog = waitForDialog<com.melvilia.ala.ui.pet.dialog.EndAdoptDialogFragment>(board)
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        waitFor("co-pet/update-contract") { state.contracts.isEmpty() }
        assertEquals(listOf(me.userNumber), pet.parents.keys.toList())
    }

    @Test
    fun joiningByInvitationMakesMeTheSecondParent() {
        val pet = synchronized(state) {
            val ann = state.addUser("Ann")
            state.addPet(ann, "dog", "Rex").also {
                state.coPetInvites["K1"] = stubs.server.CoPetInvite("K1", it.petNumber, ann.userNumber, state.now() + 3_600_000)
            }
        }
        val join = link("app/joinAdopt?inviteCode=K1")
        waitFor("the invited pet") { join.findViewById<TextView>(R.id.tvPetName).text.toString() == "Rex" }
        join.findViewById<View>(R.id.btnStartTakePet).performClick()
        waitFor("co-pet/adoption") { me.userNumber in pet.parents }
    }

    @Test
    fun anExpiredInvitationShowsNoPet() {
        synchronized(state) {
            val ann = state.addUser("Ann")
            val pet = state.addPet(ann, "dog", "Rex")
            state.coPetInvites["K1"] = stubs.server.CoPetInvite("K1", pet.petNumber, ann.userNumber, state.now() - 1)
        }
        val join = link("app/joinAdopt?inviteCode=K1")
        waitFor("the result page") { join.findViewById<View>(R.id.resultLayout).visibility == View.VISIBLE && ShadowToast.shownToastCount() > 0 }
        assertTrue(sent("co-pet/adoption").isEmpty())
    }

    private inline fun <reified T : androidx.fragment.app.DialogFragment> waitForDialog(a: Activity): T {
        val fm = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager
        waitFor("${T::class.java.simpleName}") { fm.fragments.any { it is T && it.view != null } }
        return fm.fragments.filterIsInstance<T>().first()
    }

    private fun link(path: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse("ala://com.melvilia.ala/$path")).setPackage(app.packageName))

    /** Opens [first] as the system would and follows the activities it starts; returns the last one. */
    private fun open(first: Intent): Activity {
        var intent = first
        var activity: Activity? = null
        repeat(10) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            val component = intent.component ?: android.content.ComponentName(info!!.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent.setComponent(component)).also { opened += it }.setup().get()
            settle()
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: return activity!!
        }
        return activity!!
    }

    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what")
    }
}
