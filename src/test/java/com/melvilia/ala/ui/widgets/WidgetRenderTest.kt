/*
 * Drives the home-screen widget flow end to end against the in-process test server from TestApp.
 * Each test seeds widgets into the server state and pulls them into WidgetManager's store with a
 * sync. It then has the shadow AppWidgetManager place a provider's empty widget, taps it to reach
 * My Widgets and presses Install. It checks the result by reading back the drawn RemoteViews and
 * the intents their click PendingIntents start. The helpers run in that order: serverWidget
 * writes, synced pulls, place creates, install binds, and tap and title read. Server state is only
 * written inside synchronized(server.state).
 */
package com.melvilia.ala.ui.widgets

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.scheme.DeepLinkPage
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.background
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.open
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.CountdownWidgetInfo
import com.melvilia.ala.ui.widgets.view.CountdownWidgetView
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import kotlinx.coroutines.Job
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.User
import stubs.server.Widget
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone

/** Home-screen widgets as the launcher places them: rendered from the server, refreshed, pinned. */
@RunWith(RobolectricTestRunner::class)
class WidgetRenderTest {

    /**
     * A getter, so TestApp.server is read again on every access rather than kept in a field.
     */
    private val server get() = TestApp.server
    /**
     * The Robolectric shadow of AppWidgetManager, used to create provider widgets and to get their
     * inflated views by id.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() = failOnCrash()

    @After
    fun tearDown() = closeScreens()

    /** Each type: placed empty, tapped to My Widgets, installed there, then drawn from the server's data. */
    @Test
    fun everyWidgetTypeRendersFromTheServer() {
        val user = signIn("Ann")
        // The block's last expression is the new pet, so the synchronized call returns it while
        // the plant is added under the same lock.
        val pet = synchronized(server.state) {
            user.plants += mapOf("plantNumber" to "pl1", "plantBreed" to "rose", "plantMod" to mapOf("plantNickname" to "Rosa", "bgURL" to server.state.res("plant_bg"), "plantURLs" to listOf(server.state.res("rose"))))
            server.state.addPet(user, "cat", "Tom")
        }
        // Distance has its own test (ui/distance); image share draws no medium size.
        val cases = listOf(
            Triple("pet", WidgetSize.Small, mapOf("petNumber" to pet.petNumber, "petBreed" to "cat")),
            Triple("countdown", WidgetSize.Small, mapOf("title" to "Trip")),
            Triple("state", WidgetSize.Small, emptyMap()),
            Triple("digitalClock", WidgetSize.Medium, emptyMap()),
            Triple("imgShare", WidgetSize.Small, emptyMap()),
            Triple("miss", WidgetSize.Medium, emptyMap()),
            Triple("plant", WidgetSize.Large, mapOf("plantNumber" to "pl1", "plantBreed" to "rose")),
            Triple("steps", WidgetSize.Large, emptyMap()),
        ).map { (code, size, extra) -> serverWidget(user, code, size, extra) }
        // Blocks until the store holds exactly the eight home-screen widgets created above, across
        // all sizes.
        val stored = synced(cases.size)

        for (widget in cases) {
            // Matches the stored copy by userWidgetNumber; single fails the test if the sync lost
            // or duplicated the widget.
            val info = stored.single { it.userWidgetNumber == widget.userWidgetNumber }
            val id = place(info.widgetSize)
            // An empty widget's tap opens My Widgets; the !! fails the test if nothing clickable
            // was drawn or no activity started.
            val opened = open(tap(id)!!)
            // The start loads the user's plants: My Widgets names a plant by its nickname.
            install(opened, if (widget.widgetCode == "plant") app.getString(R.string.text_plant_widget_name, "Rosa") else info.displayName)
            // Pet and plant widgets link to their own room pages, and every other code links to
            // the edit-widget page.
            val expected = when (widget.widgetCode) {
                "pet" -> "/app/myPetRoom"
                "plant" -> "subPage=plantRoom"
                else -> DeepLinkPage.EditWidget.path
            }
            // The render arrives asynchronously, so this polls; tap returns null until a clickable
            // view exists, and == true counts that as not yet drawn.
            waitFor("${widget.widgetCode} drawn") { tap(id)?.data?.toString()?.contains(expected) == true }
            val click = tap(id)!!
            // The link is the failure message, so a mismatch shows the whole URI.
            assertTrue(click.data.toString(), click.data.toString().contains("app_open_widget_code=${widget.widgetCode}"))
            // Checks that the launcher's appWidgetId is bound to this server widget; the widget
            // code is the failure message.
            assertEquals(widget.widgetCode, widget.userWidgetNumber, WidgetManager.getWidgetInfoByAppWidgetId(id)?.userWidgetNumber)
            // Only the edit-page link carries the widgetInfo extra, so only that case can be
            // parsed back.
            if (expected == DeepLinkPage.EditWidget.path) {
                assertEquals(widget.userWidgetNumber, WidgetManager.parseWidgetInfo(click.getStringExtra("widgetInfo"))?.userWidgetNumber)
            }
            // place() asserted the empty-state holder visible; once drawn it must be hidden or
            // absent (a null view also passes).
            assertTrue(widget.widgetCode, widgets.getViewFor(id).findViewById<View>(R.id.widgetHolder)?.visibility != View.VISIBLE)
        }
    }

    /** The render starts the refresh service; a server change reaches the placed widget on sync; placed widgets are uploaded. */
    @Test
    fun placedWidgetFollowsTheServer() {
        val user = signIn("Bea")
        // Kept so the test can change its server data later.
        val widget = serverWidget(user, "countdown", WidgetSize.Small, mapOf("title" to "Trip"))
        val info = synced(1).single()
        val id = place(WidgetSize.Small)
        install(open(tap(id)!!), info.displayName)
        waitFor("countdown drawn") { title(id) == "Trip" }

        // Drains started services until the refresh service's intent; if the queue empties first,
        // the sequence ends and first throws.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppWidgetCoreService::class.java.name }
        // resolveService returns null unless the manifest declares the service for that intent.
        assertNotNull("service not declared", app.packageManager.resolveService(started, 0))
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, on the very intent the
        // app sent.
        val service = Robolectric.buildService(AppWidgetCoreService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.text_widget_core_service_title), shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)

        // Map plus returns a new map with title replaced, so the widget's data is swapped rather
        // than edited in place.
        synchronized(server.state) { widget.widget = widget.widget + ("title" to "Beach") }
        // With refreshInstalledWidget set, the sync also redraws the widgets already placed.
        WidgetManager.startSync(refreshInstalledWidget = true)
        waitFor("new title drawn") { title(id) == "Beach" }

        WidgetManager.startInitJob()
        // Polls because the upload runs in a job; deviceWidgets entries are untyped, hence the
        // safe cast.
        waitFor("device widgets uploaded") { user.deviceWidgets.any { (it as? Map<*, *>)?.get("widgetCode") == "countdown" } }
        // serverWidget built the theme number as code_size, so a small countdown gives
        // countdown_small.
        assertEquals("countdown_small", (user.deviceWidgets.single() as Map<*, *>)["widgetThemeNumber"])

        // In the background the service refreshes the widgets every 30 minutes: its loop starts (its first tick is not awaited).
        background()
        // refreshJob is private, so it is read by reflection; it must be an active Job once the
        // app is in the background.
        assertEquals(true, ReflectionHelpers.getField<Job?>(service, "refreshJob")?.isActive)
        // Ends the service's lifecycle inside the test, since Robolectric's controller only
        // created and started it.
        service.onDestroy()
    }

    /** J34: the steps the step counter counted are reported when the app goes to the background. */
    @Test
    fun countedStepsAreReportedInTheBackground() {
        // The framework's clock (DateUtils' "today") is the app's wall clock on a device; Robolectric's starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val user = signIn("Dan")
        // Without this grant the app would get no step data; the permission is granted before
        // launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // A shadow step-counter sensor registered with the shadow SensorManager, so the app finds
        // it when it starts.
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }
        launch()
        // The counter reports its total since boot; the first reading is the base.
        for (total in listOf(5_000f, 5_040f)) sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(total)).build())
        background()
        // Counted steps = 5040 - 5000 = 40, and that value must reach the user's steps on the
        // server.
        waitFor("health/steps") { synchronized(server.state) { 40 in user.steps.values } }
    }

    /** Install on My Widgets asks the launcher to pin; the accepted pin is told to the user and bound to the widget. */
    @Test
    fun acceptedPinIsReportedAndBound() {
        val user = signIn("Cal")
        val widget = serverWidget(user, "countdown", WidgetSize.Small, mapOf("title" to "Trip"))
        val info = synced(1).single()
        // With pin requests supported, Install asks the launcher to pin instead of showing a
        // manual guide.
        widgets.setRequestPinAppWidgetSupported(true)
        // Opens My Widgets straight from its deep link, without a placed widget.
        val page = link("app/myWidgets")
        install(page, info.displayName)
        waitFor("pin result") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_appwidget_install_success) }
        // The shadow added the pinned widget under the small provider; single fails unless exactly
        // one exists.
        val id = AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).single()
        assertEquals(widget.userWidgetNumber, WidgetManager.getWidgetInfoByAppWidgetId(id)?.userWidgetNumber)
    }

    /** A countdown the user never restyled is drawn on its plain light background, as its editor shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unstyledCountdownIsDrawnOnItsPlainBackground() {
        val user = signIn("Eve")
        serverWidget(user, "countdown", WidgetSize.Small, mapOf("title" to "Trip"))
        val info = synced(1).single()
        val id = place(WidgetSize.Small)
        install(open(tap(id)!!), info.displayName)
        waitFor("countdown drawn") { title(id) == "Trip" }
        val drawn = (widgets.getViewFor(id).findViewById<ImageView>(R.id.ivBackground).drawable as BitmapDrawable).bitmap
        // Samples the lower-left area: for a 300 by 300 bitmap, the point (50, 250), away from the
        // title and number.
        assertEquals(Color.parseColor("#F7F7FA"), drawn.getPixel(drawn.width / 6, drawn.height * 5 / 6))
    }

    /** The refresh service once stopped (its switch turned off in the permission settings) refreshes nothing in the background. */
    @Test
    fun stoppedServiceRefreshesNothingInTheBackground() {
        launch()
        // Created and destroyed before the app goes to the background, so the refresh loop is
        // never started.
        val service = Robolectric.buildService(AppWidgetCoreService::class.java).create().destroy().get()
        background()
        assertNull(ReflectionHelpers.getField<Job?>(service, "refreshJob"))
    }

    /** A countdown started before the clocks went forward counts that short day as a whole day. */
    @Test
    fun countdownCountsTheDayTheClocksWentForward() {
        val now = Instant.now()
        // Uses whichever zone's latest transition was a gap, where clocks jumped forward; first
        // throws if neither was.
        val zone = listOf("America/New_York", "Australia/Sydney").map { ZoneId.of(it) }.first { it.rules.previousTransition(now).isGap }
        // The day before that transition's date, so the counted span always includes the short
        // day.
        val since = LocalDate.ofInstant(zone.rules.previousTransition(now).instant, zone).minusDays(1)
        // The default zone is saved so the finally block can restore it for other tests.
        val before = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try {
            val view = CountdownWidgetView(app).apply {
                inflateLayout(WidgetSize.Small, WidgetStyle.Common)
                // Noon on the start day, written as ISO date-time with the zone's offset, e.g.
                // 2024-03-09T12:00:00-05:00.
                bind(CountdownWidgetInfo().apply { time = since.atTime(12, 0).atZone(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")) })
            }
            // For a transition on March 10, since is March 9; if today is March 20, the view must
            // show 11.
            assertEquals(ChronoUnit.DAYS.between(since, LocalDate.now(zone)).toString(), view.findViewById<TextView>(R.id.tvNumber).text.toString())
        } finally {
            TimeZone.setDefault(before)
        }
    }

    private fun serverWidget(user: User, code: String, size: WidgetSize, extra: Map<String, Any?>): Widget = synchronized(server.state) {
        // Built to look like the server's theme records; widgetThemeNumber combines the code and
        // size value.
        val theme = mapOf(
            "widgetCode" to code, "widgetSize" to size.value, "widgetType" to "homeScreen", "widgetStyle" to "common",
            "widgetThemeNumber" to "${code}_${size.value}", "themeName" to mapOf("slug" to code, "name" to mapOf("en_US" to "My $code")),
        )
        // A fresh number from next("w") keys the widget in the server's map; extra is added after
        // the theme, so its keys win on a clash.
        Widget(server.state.next("w"), user.userNumber, code, theme + extra).also { server.state.widgets[it.userWidgetNumber] = it }
    }

    /** The app's sync brings the user's server widgets into its store. */
    private fun synced(count: Int): List<BaseWidgetInfo> {
        // Starts the app's sync; the store is then polled because the sync completes
        // asynchronously.
        WidgetManager.startSync()
        // Local helper that gathers the home-screen widgets of every size; a null list for a size
        // counts as empty.
        fun all() = WidgetSize.entries.flatMap { WidgetManager.getAllWidgetInfoByWidgetSize(WidgetType.HomeScreen, it).orEmpty() }
        waitFor("$count widgets synced") { all().size == count }
        // Queries the store again, so the result is what it held once the count matched.
        return all()
    }

    /** The launcher adds an empty widget of [size]; its provider's onUpdate draws it. */
    private fun place(size: WidgetSize): Int = when (size) {
        WidgetSize.Small -> widgets.createWidget(SmallWidgetProvider::class.java, R.layout.layout_small_appwidget)
        WidgetSize.Medium -> widgets.createWidget(MediumWidgetProvider::class.java, R.layout.layout_medium_appwidget)
        WidgetSize.Large -> widgets.createWidget(LargeWidgetProvider::class.java, R.layout.layout_large_appwidget)
    }.also { id -> assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.widgetHolder).visibility) }

    /** Taps the placed widget; returns the activity its PendingIntent starts. */
    private fun tap(id: Int): Intent? {
        // Runs pending work first, so the view read is the latest one drawn.
        settle()
        // Cleared so the activity returned below can only come from this tap.
        shadowOf(app).clearNextStartedActivities()
        // Clicks the first view in the tree that has a listener; returns null when no view exists
        // or nothing is clickable.
        views(widgets.getViewFor(id) ?: return null).firstOrNull { it.hasOnClickListeners() }?.performClick() ?: return null
        return shadowOf(app).nextStartedActivity
    }

    /** The countdown title the widget's edit link carries. */
    private fun title(id: Int): String? =
        tap(id)?.getStringExtra("widgetInfo")?.let { WidgetManager.parseWidgetInfo(it) as? CountdownWidgetInfo }?.title

    /** Taps Install on the My Widgets row named [name] (shared kinds add the owner's name). */
    private fun install(page: Activity, name: String) {
        // Matches by prefix because shared kinds append the owner's name to the row's label.
        fun label() = views(page.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.startsWith(name) }
        // The user scrolls the shown list down until the row comes into view.
        waitFor("row $name") { label() != null || views(page.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.onEach { it.scrollBy(0, it.height / 2) }.let { false } }
        // Walks up from the label to the view whose parent is the RecyclerView, which is the row
        // item itself.
        val row = generateSequence(label()) { it.parent as? View }.first { it.parent is RecyclerView }
        // Fails the test if the row has no sflOp install button.
        assertNotEquals(null, row.findViewById<View>(R.id.sflOp))
        row.findViewById<View>(R.id.sflOp).performClick()
        // Lets the install's work run before the caller checks the result.
        settle()
    }
}
