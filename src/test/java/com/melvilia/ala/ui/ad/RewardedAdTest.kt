/*
 * Robolectric tests of the rewarded video offered from the pet room's coin button, with
 * MaxRewardedAd driven by hand. A test queues ads in offered, waits until one is showing, and
 * closes it with or without a reward. The server credits coins only after completeAdTask is called
 * for the task the app registered, which keeps the ad network's report apart from the viewer
 * closing the ad. setUp loads the app config before any screen opens. tearDown closes any showing
 * ad and empties the queue, so no ad carries over into the next test.
 */
package com.melvilia.ala.ui.ad

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.AppViewModel
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.link
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.ui.pet.dialog.AcquireCoinDialogFragment
import com.melvilia.ala.ui.pet.dialog.AdLoadFailDialogFragment
import com.melvilia.ala.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import reward.H5RewardedAdHelper

/** J44: the pet room's coin button offers a rewarded video; the server credits the coins once the ad network reports it watched. */
@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {
    private val server get() = TestApp.server
    private val state get() = server.state
    private var mark = 0

    private fun sent(path: String) = server.requests.drop(mark).filter { it.path == path }

    @Before
    fun setUp() {
        failOnCrash()
        mark = server.requests.size
        runBlocking { AppViewModel.loadAppConfigInfo(refresh = false) }
    }

    @After
    fun tearDown() {
        // An ad left open is closed without a reward, so its callbacks do not reach the next
        // test's screens.
        MaxRewardedAd.showing?.close(rewarded = false)
        MaxRewardedAd.offered.clear()
        closeScreens()
    }

    @Test
    fun aWatchedVideoBringsTheServersCoinsIntoTheRoom() {
        // One queued ad makes the next load fill; with none queued the load fails, which the
        // no-fill test relies on.
        MaxRewardedAd.offered += MaxAd()
        val room = roomWithCoins(0)
        watchVideo(room)
        waitFor("the ad") { MaxRewardedAd.showing != null }
        val ad = MaxRewardedAd.showing!!
        // The ad network reports the watched video to the app's server, then the viewer closes the ad.
        val task = synchronized(state) { state.adTasks.values.last().taskNumber }
        state.completeAdTask(task)
        ad.close(rewarded = true)
        // Starting from zero coins, the shown balance equals the server's reward: a 50-coin reward
        // would read "50".
        waitFor("the coins") { room.findViewById<TextView>(R.id.stvCoin).text.toString() == "${state.adRewardCoins}" }
        // The app checks the task by its number in the query string.
        assertEquals(task, sent("ad/task_info").first().query["taskNumber"])
    }

    @Test
    fun aRewardTheServerNeverConfirmsGivesNoCoins() {
        MaxRewardedAd.offered += MaxAd()
        val room = roomWithCoins(0)
        watchVideo(room)
        waitFor("the ad") { MaxRewardedAd.showing != null }
        MaxRewardedAd.showing!!.close(rewarded = true)
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_rewarded_failure) }
        // With completeAdTask never called the server never confirms, and the app asks three times
        // before showing the failure toast.
        assertEquals(3, sent("ad/task_info").size)
        assertEquals("0", room.findViewById<TextView>(R.id.stvCoin).text.toString())
    }

    @Test
    fun aLaterH5RewardChecksNoRoomTaskAgain() {
        MaxRewardedAd.offered += MaxAd()
        val room = roomWithCoins(0)
        watchVideo(room)
        waitFor("the ad") { MaxRewardedAd.showing != null }
        val task = synchronized(state) { state.adTasks.values.last().taskNumber }
        state.completeAdTask(task)
        // The next load, after this ad closes, fills with the ad the H5 page then shows.
        MaxRewardedAd.offered += MaxAd()
        MaxRewardedAd.showing!!.close(rewarded = true)
        waitFor("the coins") { room.findViewById<TextView>(R.id.stvCoin).text.toString() == "${state.adRewardCoins}" }
        var h5Reward: Boolean? = null
        H5RewardedAdHelper.showH5Ad("egg", "h5-task", "h5_egg", null, object : H5RewardedAdHelper.RewardResultCallback {
            override fun onRewardResult(reward: Boolean) { h5Reward = reward }
        })
        waitFor("the H5 ad") { MaxRewardedAd.showing != null }
        MaxRewardedAd.showing!!.close(rewarded = true)
        waitFor("the H5 reward") { h5Reward == true }
        settle()
        // Exactly one task_info request in total, the room's own; the H5 reward did not trigger
        // another check of the room's task.
        assertEquals(1, sent("ad/task_info").size)
    }

    @Test
    fun withNoFillTheVideoOffersARetry() {
        val room = roomWithCoins(0)
        watchVideo(room)
        // No ad is queued in offered, so the load does not fill and the app offers a retry.
        waitFor("the load-fail dialog") { fragments(room).any { it is AdLoadFailDialogFragment && it.view != null } }
    }

    private fun roomWithCoins(coins: Int): FragmentActivity {
        val user = signIn()
        // Pet and balance are set under the lock before the room opens, so its first load already
        // shows them.
        synchronized(state) { state.addPet(user, "cat", "Tom"); user.coins = coins }
        val room = link("app/myPetRoom") as FragmentActivity
        // The pet's name appearing shows the room's data from the server has arrived.
        waitFor("the room") { room.findViewById<TextView>(R.id.tvPetName).text.toString() == "Tom" }
        return room
    }

    /** Coin button, then the acquire-coin dialog's video offer. */
    private fun watchVideo(room: FragmentActivity) {
        room.findViewById<View>(R.id.coinLayout).performClick()
        waitFor("the acquire-coin offer") { fragments(room).any { it is AcquireCoinDialogFragment && it.view != null } }
        fragments(room).first { it is AcquireCoinDialogFragment }.requireView().findViewById<View>(R.id.srlAdVideo).performClick()
        settle()
    }
}
