/*
 * Drives the pet room, a co-parent's room, the message board and co-pet adoption end to end
 * against the stub server. setUp clears the pending link and the session, signs in, notes how many
 * requests the shared server has logged and starts the app; sent then sees only this test's
 * requests. Each test seeds server state under its lock, opens a screen by link or router path,
 * taps real views and polls until the server or the UI reflects the tap. Pet scores, coins, the
 * bag, contracts and invites are read straight from server state, so asserted numbers come from
 * the stub server's rules. The helpers at the end wait for dialogs and for started screens, then
 * open them.
 */
package com.melvilia.ala.ui.pet

import android.app.Activity
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountInfo
import app.scheme.SchemeHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.belrovio.push.PushFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.billing.ui.BillingDialogFragment
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.open
import com.melvilia.ala.screens
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.views
import com.melvilia.ala.notify.RemindNotificationDialogFragment
import com.melvilia.ala.ui.main.friends.FriendsDialogFragment
import com.melvilia.ala.ui.main.friends.stories.StoriesDialogFragment
import com.melvilia.ala.ui.pet.dialog.AdLoadFailDialogFragment
import com.melvilia.ala.ui.pet.dialog.ConfirmInviteAdoptDialogFragment
import com.melvilia.ala.ui.pet.dialog.JoinAdoptDialogFragment
import com.melvilia.ala.ui.pet.dialog.QuickRecallDialogFragment
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragment
import com.melvilia.ala.waitFor
import i1.AppPrefs
import model.WidgetSize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.User

/** Jobs J16-J19: the pet room (with its widget picker, J27, and stories and friends sheets, J22), a co-parent's room, the message board, co-pet adoption (J20-J21: HomePopUpsTest). */
@RunWith(RobolectricTestRunner::class)
class PetJobsTest {
    /**
     * A getter so every read reaches the server shared by the whole run.
     */
    private val state get() = TestApp.server.state
    private lateinit var me: User
    /**
     * The launcher's first screen; route navigates from it.
     */
    private lateinit var home: Activity
    /**
     * Index into the server's request log where this test began, set in setUp after signing in.
     */
    private var mark = 0

    /** Requests to [path] since this test began (one server serves the whole run). */
    private fun sent(path: String) = TestApp.server.requests.drop(mark).filter { it.path == path }

    /** A returning signed-in user (co-parenting is for registered accounts), then the launcher start. */
    @Before
    fun setUp() {
        failOnCrash()
        SchemeHandler.saveSchemeUri(null)
        AccountInfo.clearSession()
        me = signIn()
        // Taken after sign-in, so its own requests fall before mark and launch's requests count.
        mark = TestApp.server.requests.size
        home = launch()
    }

    @After
    fun tearDown() = closeScreens()

    @Test
    fun feedingThePetRaisesItsSatietyOnTheServer() {
        // The pet starts at the server's default scores; 100 coins is enough to buy the prop.
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 100 } }
        AppPrefs.isFirstNewGuide = true // the step guide, which holds reminders back, was seen
        val room = link("app/myPetRoom") as FragmentActivity
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        val petImage = room.findViewById<View>(R.id.petEffectView).findViewById<ImageView>(R.id.ivPetImage)
        // The pet must be shown and drawn before feeding, so the prop's effect plays on it.
        waitFor("the pet drawn") { petImage.isShown && petImage.drawable != null }
        // Turned off before feeding, because the prop's effect ends with the reminder only when
        // notifications are off.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        room.findViewById<View>(R.id.llFood).performClick()
        val list = room.findViewById<RecyclerView>(R.id.rcvList)
        // Waits for both adapter items and laid-out rows, since getChildAt only sees laid-out
        // rows.
        waitFor("feed props") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitFor("pet/use-prop") { sent("pet/use-prop").isNotEmpty() }
        settle()
        // Worked numbers: satiety goes from the 60 the next test shows unchanged to 80, and coins
        // from 100 to 90.
        assertEquals(80, pet.score["satietyScore"])
        assertEquals(90, me.coins)
        // With notifications off, the prop's effect ends with the reminder to turn them on.
        waitFor("the reminder") { room.supportFragmentManager.fragments.any { it is RemindNotificationDialogFragment } }
    }

    @Test
    fun feedingWithoutCoinsAsksForARewardedAd() {
        // With no coins the prop cannot be bought, so the app turns to a rewarded ad instead.
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 0 } }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.llFood).performClick()
        val list = room.findViewById<RecyclerView>(R.id.rcvList)
        waitFor("feed props") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // The ad/info request shows the app chose the ad path rather than spending coins.
        waitFor("the rewarded-ad offer") { sent("ad/info").isNotEmpty() }
        // The ad network has no ad to fill it: the app offers a retry.
        waitFor("the load-fail dialog") { (room as FragmentActivity).supportFragmentManager.fragments.any { it is AdLoadFailDialogFragment } }
        // No ad was shown, so satiety stays at 60.
        assertEquals(60, pet.score["satietyScore"])
    }

    @Test
    fun aPropFromTheBagIsUsedWithoutSpendingCoins() {
        // No coins but one drink_milk in the bag, so only the bag can pay for the prop.
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 0; me.bag["drink_milk"] = 1 } }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.rlPropPackage).performClick()
        val bag = room.findViewById<View>(R.id.userBagList).findViewById<RecyclerView>(R.id.rcvList)
        waitFor("the bag") { bag.childCount > 0 }
        // Using a bag item spends the item, not coins.
        bag.getChildAt(0).performClick()
        // Hydration rises from 60 to 80, as with a bought prop.
        waitFor("pet/use-prop") { pet.score["hydrationScore"] == 80 }
        // The single drink_milk is spent, leaving a count of 0 rather than the entry being
        // removed.
        assertEquals(0, me.bag["drink_milk"])
        assertEquals(0, me.coins)
    }

    @Test
    fun aServerErrorOnDrinkingShowsItsMessageAndChangesNothing() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom").also { me.coins = 100 } }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.llBeverages).performClick()
        val list = room.findViewById<RecyclerView>(R.id.rcvList)
        waitFor("drink props") { list.childCount > 0 }
        // Set just before the tap so only that use-prop call fails, with this message as the
        // server's error.
        TestApp.server.failNext("pet/use-prop", msg = "Tom is asleep")
        list.getChildAt(0).performClick()
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "Tom is asleep" }
        // A failed call changes nothing: hydration stays 60 and no coins are spent.
        assertEquals(60, pet.score["hydrationScore"])
        assertEquals(100, me.coins)
    }

    @Test
    fun theWidgetsButtonPinsTheChosenPetWidget() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.flWidgets).performClick()
        val picker = waitForDialog<SelectWidgetDialogFragment>(room).requireView()
        val pages = picker.findViewById<ViewPager2>(R.id.viewPager2)
        // Waits for more than one page, since page 1 is selected next.
        waitFor("the pet widgets") { (pages.adapter?.itemCount ?: 0) > 1 }
        // Page 1 is a pet widget whose preview should show the pet.
        pages.currentItem = 1
        settle()
        // The page's preview shows the pet's figure over the widget.
        val figure = views(pages).first { it.id == R.id.viewFlipper && it.isShown } as ViewGroup
        // A laid-out flipper with children shows the pet's figure is drawn over the widget.
        assertTrue(figure.width > 0 && figure.childCount > 0)
        // The shadow's default does not support pinning; allowing it lets the add button pin.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        picker.findViewById<View>(R.id.addBtn).performClick()
        // A medium widget id appearing for the pet widget component shows the pin went through.
        waitFor("a medium pet widget pinned") { AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Medium)).isNotEmpty() }
        // The server holds exactly one widget for this user, and it names the pet.
        assertEquals(pet.petNumber, state.widgets.values.single { it.ownerUserNumber == me.userNumber }.widget["petNumber"])
    }

    @Test
    fun theRoomsSheetsListThePetsStoriesAndMyFriends() {
        synchronized(state) { state.addPet(me, "cat", "Tom"); state.makeFriends(me, state.addUser("Ann")) }
        // The sheet reads the pet from the session, which has it after a sign-in or a refresh.
        AccountInfo.refreshUserInfo()
        waitFor("the pet in the session") { AccountInfo.getUserInfo()?.pets?.isNotEmpty() == true }
        val room = link("app/myPetRoom")
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        room.findViewById<View>(R.id.flTrends).performClick()
        val stories = waitForDialog<StoriesDialogFragment>(room)
        // The stories list loads asynchronously; a story about adopting the pet shows once it has.
        waitFor("the stories") { texts(stories.requireView()).any { "adopted Tom" in it } }
        assertTrue("Stories" in texts(stories.requireView()))
        // A tap above the sheet closes it.
        stories.requireView().findViewById<View>(R.id.space).performClick()
        // The sheet is gone only once its fragment is removed, not merely hidden.
        waitFor("the stories closed") { (room as FragmentActivity).supportFragmentManager.fragments.none { it is StoriesDialogFragment } }
        room.findViewById<View>(R.id.flFriends).performClick()
        val friends = waitForDialog<FriendsDialogFragment>(room)
        // The friend added on the server appears in the friends sheet.
        waitFor("the friends") { "Ann" in texts(friends.requireView()) }
        assertTrue("Friends" in texts(friends.requireView()))
        friends.requireView().findViewById<View>(R.id.space).performClick()
        waitFor("the friends closed") { (room as FragmentActivity).supportFragmentManager.fragments.none { it is FriendsDialogFragment } }
    }

    @Test
    fun aPetPushRefreshesTheSessionsPets() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        // A data-only message whose actionGroup pet tells the app the user's pets changed.
        val message = RemoteMessage.Builder("sender@fcm").setData(mapOf("type" to "rtMessage", "actionGroup" to "pet")).build()
        // Delivered by calling the service directly, as the messaging library would.
        Robolectric.setupService(PushFirebaseMessagingService::class.java).onMessageReceived(message)
        // The app refetches and the new pet reaches the session.
        waitFor("the pushed pet in the session") { AccountInfo.getPets()?.any { it.petNumber == pet.petNumber } == true }
    }

    @Test
    fun collectingCoinsInACoParentsRoomPaysTheVisitor() {
        val (ann, pet) = synchronized(state) {
            val ann = state.addUser("Ann")
            state.makeFriends(me, ann)
            ann to state.addPet(ann, "dog", "Rex")
        }
        // The room of a friend's pet, opened by its owner's and pet's numbers.
        val room = link("app/room?userNumber=${ann.userNumber}&petNumber=${pet.petNumber}")
        val coin = room.findViewById<View>(R.id.collectCoinLayout)
        // The coin becomes tappable only when a click listener is set, which marks a coin ready to
        // pick.
        waitFor("a coin to pick") { coin.hasOnClickListeners() }
        val coins = me.coins
        coin.performClick()
        // Picking pays the visitor, not the room's owner, exactly state.coinAmount.
        waitFor("room/pickup-coin") { me.coins == coins + state.coinAmount }
    }

    @Test
    fun callingBackTheCoParentedPetFromTheOtherRoomBringsItToMine() {
        val (ann, pet) = synchronized(state) {
            val ann = state.addUser("Ann")
            me.coins = 100
            // The signed-in user becomes Rex's second parent under the name given here; the pet
            // stays in the owner's room.
            ann to state.addPet(ann, "dog", "Rex").also { it.parents[me.userNumber] = "Mia" }
        }
        val room = link("app/room?userNumber=${ann.userNumber}&petNumber=${pet.petNumber}") as FragmentActivity
        val timer = room.findViewById<TextView>(R.id.tvBackTimer)
        // Matching the prefix lets the seconds tick while hours and minutes stay fixed for the
        // check.
        waitFor("the time left in Ann's room") { timer.isShown && timer.text.startsWith("11:59:") }
        room.findViewById<View>(R.id.flRecall).performClick()
        val recall = waitForDialog<QuickRecallDialogFragment>(room).requireView()
        // The quick recall costs 30 coins, shown on the dialog's coin button.
        assertEquals("30", recall.findViewById<TextView>(R.id.tvCoin).text.toString())
        recall.findViewById<View>(R.id.sllCoin).performClick()
        // Paying moves the pet to the signed-in user's room on the server.
        waitFor("pet/use-prop") { pet.roomUserNumber == me.userNumber }
        // Worked numbers: 100 coins less the 30 shown on the dialog leaves 70.
        assertEquals(70, me.coins)
        // Once the effect ends, Ann's room shows the station with the time until Rex goes back.
        val station = room.findViewById<TextView>(R.id.tvStationInfo)
        // The recall button hides and the station text shows the countdown instead.
        waitFor("Rex gone from Ann's room") { !room.findViewById<View>(R.id.flRecall).isShown && station.isShown && station.text.startsWith("11:59:") }
    }

    @Test
    fun theBoardsQuickReturnWithTooFewCoinsAsksForCoins() {
        val pet = synchronized(state) {
            val ann = state.addUser("Ann")
            // Ten coins, fewer than the quick return needs.
            me.coins = 10
            state.addPet(ann, "dog", "Rex").also { it.parents[me.userNumber] = "Mia" }
        }
        val board = link("app/messageList?petNumber=${pet.petNumber}") as FragmentActivity
        val left = board.findViewById<TextView>(R.id.stvReturnTime)
        // The board shows the time until the pet goes back home as a countdown.
        waitFor("the time left") { left.isShown && left.text.startsWith("Back home in 11:59:") }
        board.findViewById<View>(R.id.sllQuickReturn).performClick()
        waitForDialog<QuickRecallDialogFragment>(board).requireView().findViewById<View>(R.id.sllCoin).performClick()
        // Too few coins make the app refuse with this toast, then offer to buy coins.
        waitFor("the coin shortage") { ShadowToast.getTextOfLatestToast() == "Not enough coins" }
        waitForDialog<BillingDialogFragment>(board)
        // Nothing changed: coins stay at 10 and the pet stays in its owner's room.
        assertEquals(listOf(10, pet.ownerUserNumber), listOf(me.coins, pet.roomUserNumber))
    }

    @Test
    fun sendingOnTheMessageBoardPostsToThePet() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        // The link may return another screen, so the message board is found among the open
        // screens, the newest one wins.
        val board = link("app/messageList?petNumber=${pet.petNumber}").let { screens.last { c -> c.get() is MessageListActivity }.get() as Activity }
        val petImage = board.findViewById<ImageView>(R.id.ivPet)
        // Sending waits for the board's pet to be shown and drawn.
        waitFor("the pet drawn") { petImage.isShown && petImage.drawable != null }
        board.findViewById<TextView>(R.id.etInput).text = "Hello Tom"
        board.findViewById<View>(R.id.sflSend).performClick()
        waitFor("pet/message-board/send") { pet.messages.isNotEmpty() }
        // Exactly one message was posted, with the typed text.
        assertEquals("Hello Tom", pet.messages.single().text)
    }

    @Test
    fun aFailedSendShowsTheServersMessage() {
        val pet = synchronized(state) { state.addPet(me, "cat", "Tom") }
        val board = link("app/messageList?petNumber=${pet.petNumber}").let { screens.last { c -> c.get() is MessageListActivity }.get() as Activity }
        // Only the next send fails, with this text as the server's message.
        TestApp.server.failNext("pet/message-board/send", msg = "Board is closed")
        board.findViewById<TextView>(R.id.etInput).text = "Hello"
        board.findViewById<View>(R.id.sflSend).performClick()
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "Board is closed" }
        // A failed send stores no message on the server.
        assertTrue(pet.messages.isEmpty())
    }

    @Test
    fun approvingTheOtherParentsContractEndsCoParenting() {
        val pet = synchronized(state) {
            val ann = state.addUser("Ann")
            state.addPet(me, "cat", "Tom").also {
                it.parents[ann.userNumber] = "Ann"
                // A contract from the other parent to this user, valid for one hour after the
                // server's now.
                state.contracts["ct1"] = stubs.server.Contract("ct1", ann.userNumber, me.userNumber, it.petNumber, state.now() + 3_600_000)
            }
        }
        val board = link("app/messageList?petNumber=${pet.petNumber}")
        // Opening the board shows the pending contract as a dialog for this user to answer.
        val dialog = waitForDialog<com.melvilia.ala.ui.pet.dialog.EndAdoptDialogFragment>(board)
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // Confirming settles the contract, which the server then removes.
        waitFor("co-pet/update-contract") { state.contracts.isEmpty() }
        // Only the signed-in user remains a parent; the other parent is gone.
        assertEquals(listOf(me.userNumber), pet.parents.keys.toList())
    }

    @Test
    fun joiningByInvitationMakesMeTheSecondParent() {
        val pet = synchronized(state) {
            val ann = state.addUser("Ann")
            state.addPet(ann, "dog", "Rex").also {
                // A co-pet invite for the other user's pet, valid for one hour.
                state.coPetInvites["K1"] = stubs.server.CoPetInvite("K1", it.petNumber, ann.userNumber, state.now() + 3_600_000)
            }
        }
        val join = link("app/joinAdopt?inviteCode=K1")
        // The join page loads the pet named by the invite code.
        waitFor("the invited pet") { join.findViewById<TextView>(R.id.tvPetName).text.toString() == "Rex" }
        join.findViewById<View>(R.id.btnStartTakePet).performClick()
        // Adoption adds the signed-in user to the pet's parents on the server.
        waitFor("co-pet/adoption") { me.userNumber in pet.parents }
        // The session learns of the pet at once: the room's stories and reminders read it from there.
        waitFor("the pet in the session") { AccountInfo.getUserInfo()?.pets?.any { it.petNumber == pet.petNumber } == true }
    }

    @Test
    fun anExpiredInvitationShowsNoPet() {
        synchronized(state) {
            val ann = state.addUser("Ann")
            val pet = state.addPet(ann, "dog", "Rex")
            // Expired one millisecond before the server's now.
            state.coPetInvites["K1"] = stubs.server.CoPetInvite("K1", pet.petNumber, ann.userNumber, state.now() - 1)
        }
        val join = link("app/joinAdopt?inviteCode=K1")
        // An expired code shows the result layout and a toast instead of the pet.
        waitFor("the result page") { join.findViewById<View>(R.id.resultLayout).visibility == View.VISIBLE && ShadowToast.shownToastCount() > 0 }
        // Without a valid invite, the app never sends an adoption request.
        assertTrue(sent("co-pet/adoption").isEmpty())
    }

    @Test
    fun keepingAPetAloneAdoptsTheChosenBreedAndOpensItsRoom() {
        // The keep-pet page is opened through the router, as the app's pop-ups and buttons do.
        val keep = route("/app/keepPet")
        val select = next(keep.findViewById(R.id.takePetAlone)) as SelectPetActivity
        select.findViewById<TextView>(R.id.etPetName).text = "Bean"
        select.findViewById<TextView>(R.id.etOwnerName).text = "Mum"
        // No breed is tapped, so the adopted breed is the one the screen starts with.
        select.findViewById<View>(R.id.btnStartTakePet).performClick()
        waitFor("pet/adoption") { state.petsOf(me).isNotEmpty() }
        val pet = state.petsOf(me).single()
        // The server records the pet's name, breed and the owner name under this user's parent
        // entry.
        assertEquals(listOf("Bean", "cat", "Mum"), listOf(pet.nickname, pet.petBreed, pet.parents[me.userNumber]))
        // After adopting, the app starts the new pet's room.
        val room = open(nextStarted()!!)
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Bean" }
        // The new pet reaches the session so other screens can read it.
        waitFor("the pet in the session") { AccountInfo.getUserInfo()?.pets?.any { it.petNumber == pet.petNumber } == true }
    }

    @Test
    fun aFriendsInviteCodeOnKeepPetOffersTheirPetToJoin() {
        synchronized(state) {
            val ann = state.addUser("Ann")
            val pet = state.addPet(ann, "dog", "Rex")
            state.coPetInvites["K2"] = stubs.server.CoPetInvite("K2", pet.petNumber, ann.userNumber, state.now() + 3_600_000)
        }
        val keep = route("/app/keepPet") as KeepPetActivity
        keep.findViewById<View>(R.id.takePetTogether).performClick()
        val code = waitForDialog<JoinAdoptDialogFragment>(keep).requireView()
        // A code the server does not know.
        code.findViewById<TextView>(R.id.etInput).text = "nope"
        code.findViewById<View>(R.id.loadingButton).performClick()
        // An unknown code shows the no-result view and keeps the dialog open.
        waitFor("no such code") { code.findViewById<View>(R.id.tvNoResult).visibility == View.VISIBLE }
        // Lets the first lookup finish before the field is reused.
        settle()
        code.findViewById<TextView>(R.id.etInput).text = "K2"
        code.findViewById<View>(R.id.loadingButton).performClick()
        // A valid code shows whose pet it is before joining.
        val confirm = waitForDialog<ConfirmInviteAdoptDialogFragment>(keep).requireView()
        assertEquals("Ann", confirm.findViewById<TextView>(R.id.tvNickName).text.toString())
        confirm.findViewById<View>(R.id.sflConfirm).performClick()
        // Confirming starts the join page for the invited pet.
        val join = open(nextStarted()!!)
        waitFor("the invited pet") { join.findViewById<TextView>(R.id.tvPetName).text.toString() == "Rex" }
    }

    /**
     * Waits for a dialog of type T with a view, then returns the first one; the activity must be a
     * FragmentActivity or the cast throws.
     */
    private inline fun <reified T : androidx.fragment.app.DialogFragment> waitForDialog(a: Activity): T {
        val fm = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager
        waitFor("${T::class.java.simpleName}") { fm.fragments.any { it is T && it.view != null } }
        return fm.fragments.filterIsInstance<T>().first()
    }

    /** Opens [path] through the app's router, as its pop-ups and buttons do. */
    private fun route(path: String): Activity {
        // Navigating from the launcher activity puts the start on the app's started-activity
        // queue, where nextStarted reads it.
        ARouter.getInstance().build(path).navigation(home)
        return open(nextStarted()!!)
    }

    /** Taps [view] and opens the screen it starts. */
    private fun next(view: View): Activity {
        view.performClick()
        // Lets the click's work run before the started screen is taken.
        settle()
        return open(nextStarted()!!)
    }

    /**
     * Polls the app's started-activity queue; each read takes the intent off the queue, so a
     * second call waits for the next start.
     */
    private fun nextStarted(): Intent? {
        var intent: Intent? = null
        waitFor("a started screen") { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent
    }
}
