package com.melvilia.ala.ui.widgets

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.widget.render.WidgetRenderHelper
import capture.CaptureEvent
import com.belrovio.camera.CameraFragmentDialog
import com.belrovio.camera.vm.TakePictureViewModel
import com.garnera.base.dialog.SystemDialogFragment
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.link
import com.melvilia.ala.loadedUrl
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.ui.hub.HubActivity
import com.melvilia.ala.ui.image.ImagePreviewActivity
import com.melvilia.ala.ui.miss.MissDiaryDialog
import com.melvilia.ala.ui.widgets.dialog.guide.WidgetWindowDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.EditWidgetActivity
import com.melvilia.ala.ui.widgets.ui.edit.ImgShareWidgetRecordActivity
import com.melvilia.ala.ui.widgets.ui.edit.config.BaseWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.CancelShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.StateEmojiListDialogFragement
import com.melvilia.ala.ui.widgets.ui.edit.record.WidgetRecordListDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetPlaceConfigView
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetStyleConfigView
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView
import com.melvilia.ala.ui.widgets.ui.my.MyWidgetsActivity
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stubs.server.EditLog
import stubs.server.User
import stubs.server.Widget
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/** Editing each widget type from its link or its placed widget, the shared records, my widgets, hubs and pictures. */
@RunWith(RobolectricTestRunner::class)
class WidgetEditTest {

    private val server get() = TestApp.server
    private val state get() = server.state

    @Before
    fun setUp() {
        failOnCrash()
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
    }

    @After
    fun tearDown() = closeScreens()

    /** J28/J34: countdown, digital clock, steps and miss share the text colour panel; each link's page saves the picked colour, the countdown's its picked style. The steps page's ranking banner shows its cover and opens the ranking. */
    @Test
    fun textColourPickedOnEachTypeIsStored() {
        val ann = signIn("Ann")
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        for (code in listOf("countdown", "digitalClock", "steps", "miss")) {
            val page = editor(link("app/editWidget?widgetType=homeScreen&widgetCode=$code&widgetSize=small&widgetThemeNumber=${code}_small"))
            if (code == "steps") {
                val cover = page.findViewById<ImageView>(R.id.ivBanner)
                waitFor("ranking cover") { cover.drawable != null }
                page.findViewById<View>(R.id.coverLayout).performClick()
                assertTrue(loadedUrl(open(shadowOf(app).nextStartedActivity)).startsWith("${server.baseUrl}files/h5/steps-ranking.html"))
            }
            if (code == "countdown") {
                val styles = views(page.window.decorView).filterIsInstance<WidgetStyleConfigView>().single().findViewById<RecyclerView>(R.id.recyclerView)
                waitFor("styles") { styles.childCount == 3 }
                styles.getChildAt(1).performClick()
            }
            val colours = views(page.window.decorView).filterIsInstance<WidgetTextColorConfigView>().single().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor("$code colours") { colours.childCount == 2 }
            colours.getChildAt(1).performClick()
            page.findViewById<View>(R.id.bottomButton).performClick()
            waitFor("$code stored") { stored(ann, code) != null }
            assertEquals(code, "#FF5A5F", stored(ann, code)!!.widget["textColor"])
        }
        assertEquals("left", stored(ann, "countdown")!!.widget["widgetStyle"])
    }

    /** J28/J36: the mood picked from the emoji list of a shared state widget is saved with it; the friend's widget shows it as the friend's mood, and the mood the friend picks shows on the owner's. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedMoodIsStoredAndShownToTheFriend() {
        val widget = sharedWidget("state")
        val page = editor(placedWidgetTapped(widget))
        // Shown (native graphics, as the README start) past the moods' first flip: the flippers are still empty.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        pickMood(page, "happy")
        waitFor("mood stored") { (widget.widget["emojiInfo"] as? Map<*, *>)?.get("emojiNumber") == "emoji_happy" }
        closeScreens()
        signIn(known = state.users.getValue(widget.shares.keys.single()))
        WidgetManager.startSync()
        val mine = link("app/myWidgets")
        waitFor("Ann's mood on Bob's widget") { "happy" in texts(mine.window.decorView) }
        click(mine.window.decorView, "happy")
        val friends = editor(open(shadowOf(mine).nextStartedActivity))
        waitFor("Ann's mood in Bob's editor") { texts(friends.findViewById(R.id.tvFriendStateValue)) == listOf("happy") }
        pickMood(friends, "sad")
        waitFor("Bob's mood stored") { (widget.widget["emojiInfo"] as? Map<*, *>)?.get("emojiNumber") == "emoji_sad" }
        closeScreens()
        signIn(known = state.users.getValue(widget.ownerUserNumber))
        WidgetManager.startSync()
        val owners = link("app/myWidgets")
        waitFor("Bob's mood on Ann's widget") { "sad" in texts(owners.window.decorView) }
    }

    private fun pickMood(page: FragmentActivity, name: String) {
        page.findViewById<View>(R.id.sflMyEmojiLayout).performClick()
        settle()
        val list = fragments(page).filterIsInstance<StateEmojiListDialogFragement>().single()
        waitFor("emojis") { list.view?.let { name in texts(it) } == true }
        click(list.requireView(), name)
        page.findViewById<View>(R.id.bottomButton).performClick()
    }

    /** J28/J32: the device's camera starts; the photo taken for a shared image widget is uploaded and becomes its picture. */
    @Test
    fun photoOfImageWidgetIsUploadedAndStored() {
        // A back camera with the hardware level, sensor orientation and preview and JPEG sizes CameraX asks of it.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        with(shadowOf(back)) {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(320, 240)).addOutputSize(0x21, Size(320, 240)).build())
        }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val widget = sharedWidget("imgShare")
        val page = editor(placedWidgetTapped(widget))
        val shots = page.findViewById<RecyclerView>(R.id.rvImg)
        waitFor("shoot entry") { shots.childCount > 0 }
        shots.getChildAt(0).performClick()
        settle()
        val camera = fragments(page).filterIsInstance<CameraFragmentDialog>().single()
        waitFor("camera bound to the shutter") { camera.requireView().findViewById<View>(com.belrovio.camera.R.id.ivTake).hasOnClickListeners() }
        // Robolectric's camera takes no picture: the photo page hands over a taken photo as its upload button does.
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ViewModelProvider(page)[TakePictureViewModel::class.java].getCaptureEvents().postValue(CaptureEvent.Saved(Uri.fromFile(photo)))
        waitFor("picture stored") { widget.widget["bgPickedData"] != null }
        val url = ((widget.widget["bgPickedData"] as Map<*, *>)["bg"] as Map<*, *>)["imgURL"].toString()
        assertTrue(url, state.files[url.substringAfter("files/")]!!.contentEquals(photo.readBytes()))
    }

    /** J28/J29: the page of a shared countdown shows its date and the friend it is shared with, who can be left out from there. */
    @Test
    fun sharedCountdownShowsItsDateAndFriend() {
        val widget = sharedWidget("countdown")
        val page = editor(placedWidgetTapped(widget))
        val date = texts(page.findViewById(R.id.llEditDate))
        assertTrue(date.toString(), date.any { text -> text.any(Char::isDigit) })
        val share = views(page.window.decorView).filterIsInstance<WidgetShareConfigView>().single()
        waitFor("Bob listed") { "Bob" in texts(share) }
        click(share, "Bob")
        assertTrue(fragments(page).any { it is CancelShareWidgetDialogFragment })
    }

    /** J28/J29: with more friends than the share list shows at once, a friend checked before scrolling down is not written over a friend shown below. */
    @Test
    fun scrollingTheShareListKeepsEveryFriend() {
        val ann = signIn("Ann")
        synchronized(state) { repeat(20) { state.makeFriends(ann, state.addUser("Friend $it")) } }
        val page = editor(link("app/editWidget?widgetType=homeScreen&widgetCode=countdown&widgetSize=small&widgetThemeNumber=countdown_small"))
        click(views(page.window.decorView).filterIsInstance<WidgetShareConfigView>().single(), "Add")
        val list = fragments(page).filterIsInstance<ShareWidgetDialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.rcvList)
        waitFor("friends listed") { "Friend 0" in texts(list) }
        click(list, "Friend 0")
        list.scrollToPosition(19)
        settle()
        assertTrue(texts(list).toString(), "Friend 19" in texts(list) && "Friend 0" !in texts(list))
    }

    /** J28/J33: a placed distance widget's page lists both its saved places, with its switches labelled. */
    @Test
    fun distanceWidgetShowsItsPlaces() {
        val widget = serverWidget(signIn("Ann"), "distance", "small")
        widget.widget += "primaryLocations" to listOf(mapOf("name" to "Home", "slug" to "home"), mapOf("name" to "Work", "slug" to "work"))
        val place = views(editor(placedWidgetTapped(widget)).window.decorView).filterIsInstance<WidgetPlaceConfigView>().single()
        waitFor("both places") { texts(place).containsAll(listOf("Home", "Work", "Share my places with friends")) }
    }

    /** J29: the records entry of a shared state widget lists who changed it. */
    @Test
    fun recordsListTheSharedEdits() {
        val widget = sharedWidget("state")
        val bob = state.users.getValue(widget.shares.keys.single())
        widget.logs += EditLog(bob.userNumber, state.now(), null, mapOf("emojiNumber" to "emoji_sad", "emojiName" to "sad"))
        val page = editor(placedWidgetTapped(widget))
        page.findViewById<View>(R.id.sllRecord).performClick()
        settle()
        val records = fragments(page).filterIsInstance<WidgetRecordListDialogFragment>().single()
        waitFor("records") { records.view?.let { "Bob" in texts(it) && "sad" in texts(it) } == true }
    }

    /** J29: scrolled to its end, the records list adds the next page's edits as new rows after the first page's. */
    @Test
    fun recordsNextPageIsInsertedAfterTheFirst() {
        val widget = sharedWidget("state")
        val bob = state.users.getValue(widget.shares.keys.single())
        repeat(25) { widget.logs += EditLog(bob.userNumber, state.now(), null, mapOf("emojiNumber" to "emoji_sad", "emojiName" to "sad")) }
        val page = editor(placedWidgetTapped(widget))
        page.findViewById<View>(R.id.sllRecord).performClick()
        settle()
        val list = fragments(page).filterIsInstance<WidgetRecordListDialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.rcvList)
        assertEquals(listOf(20 to 5), nextPageInserted(list))
    }

    /** J29: /app/ImgShareWidgetRecord shows every picture shared through the widget. */
    @Test
    fun imageRecordsPageShowsTheSharedPictures() {
        val widget = sharedWidget("imgShare")
        listOf("p1", "p2").forEach { widget.logs += EditLog(widget.ownerUserNumber, state.now(), state.res(it), null) }
        val page = link("app/ImgShareWidgetRecord?userWidgetNumber=${widget.userWidgetNumber}") as ImgShareWidgetRecordActivity
        val grid = page.findViewById<RecyclerView>(R.id.rvImg)
        waitFor("pictures") { grid.adapter?.itemCount == 2 }
    }

    /** J29: scrolled to its end, the pictures page adds the next page's pictures as new rows after the first page's. */
    @Test
    fun imageRecordsNextPageIsInsertedAfterTheFirst() {
        val widget = sharedWidget("imgShare")
        repeat(25) { widget.logs += EditLog(widget.ownerUserNumber, state.now(), state.res("p1"), null) }
        val page = link("app/ImgShareWidgetRecord?userWidgetNumber=${widget.userWidgetNumber}") as ImgShareWidgetRecordActivity
        assertEquals(listOf(20 to 5), nextPageInserted(page.findViewById(R.id.rvImg)))
    }

    /** J30: my widgets lists the small widget on the small tab; removing it reaches the server. */
    @Test
    fun myWidgetsListsBySizeAndDeletes() {
        val ann = signIn("Ann")
        val small = serverWidget(ann, "countdown", "small")
        serverWidget(ann, "countdown", "medium")
        WidgetManager.startSync()
        val page = link("app/myWidgets") as MyWidgetsActivity
        fun list() = views(page.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.rcvList && it.isShown }
        waitFor("small widgets listed") { list()?.childCount == 1 }
        val list = list()!!
        page.findViewById<View>(R.id.sflManage).performClick()
        settle()
        list.getChildAt(0).performClick()
        settle()
        val confirm = fragments(page).filterIsInstance<SystemDialogFragment>().single()
        click(confirm.requireView(), app.getString(com.garnera.res.R.string.text_btn_confirm))
        waitFor("deleted") { small.userWidgetNumber !in state.widgets }
        waitFor("row removed") { list.childCount == 0 }
    }

    /** J31: a hub shows its widgets; tapping one opens the editor for it. */
    @Test
    fun hubCardOpensTheEditor() {
        signIn("Ann")
        val hub = link("app/hub?hubNumber=countdown") as HubActivity
        val cards = hub.findViewById<RecyclerView>(R.id.rcvList)
        waitFor("hub cards") { cards.adapter?.itemCount == 3 && cards.childCount > 0 }
        assertEquals("Countdown", hub.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        cards.getChildAt(0).performClick()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(EditWidgetActivity::class.java.name, next.component?.className)
        assertEquals("countdown", WidgetManager.parseWidgetInfo(next.getStringExtra("widgetInfo"))?.widgetCode?.value)
    }

    /** J32: /app/image shows the picture and saves it to the gallery. */
    @Test
    fun previewedPictureIsSavedToTheGallery() {
        signIn("Ann")
        val url = state.res("p1")
        val page = link("app/image?imageURL=${Uri.encode(url)}") as ImagePreviewActivity
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The gallery's storage: the stream of the first picture the gallery takes in.
        val gallery = ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), it) }
        page.findViewById<View>(R.id.sflSaveImg).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == app.getString(com.garnera.res.R.string.text_save_successful) }
        assertTrue(shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"))
        assertTrue(gallery.size() > 0)
    }

    /** J35: a heart sent from the miss diary of a shared miss widget is counted by the server. */
    @Test
    fun missDiarySendsAHeart() {
        val widget = sharedWidget("miss")
        val page = editor(placedWidgetTapped(widget))
        val diary = fragments(page).filterIsInstance<MissDiaryDialog>().single()
        diary.requireView().findViewById<View>(R.id.btnMiss).performClick()
        waitFor("heart reported") { widget.miss.values.any { it[widget.ownerUserNumber] == 1 } }
        // Closed, the diary opens again from its row on the page.
        diary.dismiss()
        settle()
        click(page.window.decorView, app.getString(R.string.text_miss_today))
        assertTrue(fragments(page).any { it is MissDiaryDialog && it !== diary })
    }

    /** The rows (start, count) reported inserted when [list], showing its first page of 20, is scrolled to its end and gets the rest. */
    private fun nextPageInserted(list: RecyclerView): List<Pair<Int, Int>> {
        val adapter = list.adapter!!
        waitFor("first page") { adapter.itemCount == 20 }
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        list.scrollToPosition(19)
        waitFor("next page") { adapter.itemCount == 25 }
        return inserted
    }

    /** Ann's small widget of [code], shared with her friend Bob who accepted it. */
    private fun sharedWidget(code: String): Widget {
        val ann = signIn("Ann")
        val bob = synchronized(state) { state.addUser("Bob").also { state.makeFriends(ann, it) } }
        return serverWidget(ann, code, "small").also { it.shares[bob.userNumber] = "success" }
    }

    private fun serverWidget(user: User, code: String, size: String): Widget = synchronized(state) {
        val theme = mapOf("widgetCode" to code, "widgetSize" to size, "widgetType" to "homeScreen", "widgetThemeNumber" to "${code}_$size")
        Widget(state.next("w"), user.userNumber, code, theme).also { state.widgets[it.userWidgetNumber] = it }
    }

    /** The intent a tap on the placed widget sends, opened as the system opens it. */
    private fun placedWidgetTapped(widget: Widget): Activity {
        val json = synchronized(state) { Moshi.Builder().build().adapter(Any::class.java).toJson(state.widgetJson(widget)) }
        return open(WidgetRenderHelper.createEditIntent(1, WidgetManager.parseWidgetInfo(json)!!))
    }

    /** The edit page, loaded, with the first-visit tutorial closed. */
    private fun editor(activity: Activity): FragmentActivity {
        val page = activity as EditWidgetActivity
        waitFor("config panel") { fragments(page).any { it is BaseWidgetConfigFragment<*> && it.view != null } }
        fragments(page).filterIsInstance<WidgetWindowDialogFragment>().forEach { it.dismissAllowingStateLoss() }
        settle()
        return page
    }

    private fun stored(user: User, code: String) = synchronized(state) { state.widgets.values.firstOrNull { it.ownerUserNumber == user.userNumber && it.widgetCode == code } }
}
