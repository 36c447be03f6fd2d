/*
 * Drives the distance widget end to end under Robolectric against the stub server. The first test
 * opens the widget editor by link, picks a home place through the map dialog's address search, and
 * saves the widget. A friend then shares the widget and a simulated GPS fix moves the device, so
 * the drawn widget must show the server's distance. The second test rebuilds the places screen as
 * on a rotation and checks the map dialog does not outlive it. The Addresses shadow replaces every
 * Geocoder and reads one companion list, which setUp resets before each test.
 */
package com.melvilia.ala.ui.distance

import android.Manifest
import android.appwidget.AppWidgetManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.melvilia.ala.R
import com.melvilia.ala.TestApp
import com.melvilia.ala.app
import com.melvilia.ala.click
import com.melvilia.ala.closeScreens
import com.melvilia.ala.failOnCrash
import com.melvilia.ala.fragments
import com.melvilia.ala.launch
import com.melvilia.ala.link
import com.melvilia.ala.open
import com.melvilia.ala.screens
import com.melvilia.ala.settle
import com.melvilia.ala.signIn
import com.melvilia.ala.texts
import com.melvilia.ala.ui.main.HomeActivity
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.DistanceWidgetInfo
import com.melvilia.ala.ui.widgets.ui.edit.config.BaseWidgetConfigFragment
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetPlaceConfigView
import com.melvilia.ala.views
import com.melvilia.ala.waitFor
import model.WidgetSize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import stubs.server.Located
import java.util.Locale

/** J33 with location permission: the device's location reaches the server, a place found by its address is saved with the widget, and the widget shows the server's distance. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DistanceWidgetTest.Addresses::class])
class DistanceWidgetTest {

    /**
     * Read through a getter, so it reaches the state of whichever server TestApp holds when it is
     * used.
     */
    private val state get() = TestApp.server.state

    @Before
    fun setUp() {
        failOnCrash()
        // Fine, coarse and background location are all granted up front, because the last step of
        // the distance test depends on the app reading the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Pinning must be reported as supported, because the single Small widget id looked up
        // after saving comes from this pin.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        // The app keeps one location client per process; here the process outlives a test's App.
        ReflectionHelpers.setStaticField(LocationClient::class.java, "instance", null)
        // A companion field shared by every test in the process, so it is set afresh here. Both
        // entries have locality Paris, so their address lines read "Eiffel Tower, Paris" and
        // "Louvre, Paris".
        Addresses.known = listOf(address("Eiffel Tower", 48.8584, 2.2945), address("Louvre", 48.8606, 2.3376))
    }

    @After
    fun tearDown() = closeScreens()

    @Test
    fun placeFoundByAddressIsSavedAndTheWidgetShowsTheServersDistance() {
        val ann = signIn("Ann")
        assertTrue(launch() is HomeActivity)

        // Opens the editor for a small distance widget. The config fragment is waited for until it
        // has a view, since the controls tapped next live in it.
        val editor = link("app/editWidget?widgetType=homeScreen&widgetCode=distance&widgetSize=small&widgetThemeNumber=distance_small") as FragmentActivity
        waitFor("config panel") { fragments(editor).any { it is BaseWidgetConfigFragment<*> && it.view != null } }
        // The unit switch is found through the "mi" label's parent. Its left position on screen
        // plus its width must not pass the window's right edge, so a layout that pushes it off
        // screen beside km fails here.
        val mi = views(editor.window.decorView).single { it is TextView && it.text == "mi" }.parent as View
        assertTrue("mi beside km", IntArray(2).also(mi::getLocationOnScreen)[0] + mi.width <= editor.window.decorView.width)
        // Tapping Add in the place view starts the places screen, which is opened from the
        // shadow's next started intent.
        click(views(editor.window.decorView).single { it is WidgetPlaceConfigView }, "Add")
        val places = open(shadowOf(editor).nextStartedActivity) as FragmentActivity
        click(places.window.decorView, "Home")
        // Tapping Home must leave exactly one MapDialogFragment.
        val dialog = fragments(places).filterIsInstance<MapDialogFragment>().single().requireView()
        val search = dialog.findViewById<EditText>(R.id.etSearch)
        // The search runs through the Addresses shadow, where "Eiffel" matches the Eiffel Tower
        // entry by feature name, ignoring case. Clearing the box must empty the list and searching
        // again must bring the entry back, so a stale list or a dropped second search fails.
        search.setText("Eiffel")
        waitFor("found places") { "Eiffel Tower" in texts(dialog) }
        search.setText("")
        waitFor("empty search finds nothing") { "Eiffel Tower" !in texts(dialog) }
        search.setText("Eiffel")
        waitFor("found places") { "Eiffel Tower" in texts(dialog) }
        pickOnTheMap(places, dialog, "Eiffel Tower", LatLng(48.8584, 2.2945))
        places.findViewById<View>(R.id.sflBack).performClick()
        // The places screen is taken off the test's screen list and run through pause, stop and
        // destroy, which leaves the editor in front for the save.
        screens.removeAt(screens.lastIndex).pause().stop().destroy()

        // Save in the editor. Its finishing is taken as the sign that the widget was saved and
        // pinned.
        editor.findViewById<View>(R.id.bottomButton).performClick()
        waitFor("widget saved and pinned") { editor.isFinishing }
        // The one create-or-update request carries the widget's primaryLocations. Its single entry
        // is the picked place, with the geocoder's coordinates and the address line as its
        // landmark.
        val home = ((TestApp.server.requests("widget/create-or-update").single().bodyMap["widget"] as Map<*, *>)["primaryLocations"] as List<*>).single() as Map<*, *>
        assertEquals(listOf(48.8584, 2.2945, "Eiffel Tower, Paris"), listOf(home["lat"], home["lng"], home["landmark"]))

        // Bea shares the widget from her phone, 0.01° of latitude north of where Ann's phone will be.
        synchronized(state) {
            val bea = state.addUser("Bea").also { state.makeFriends(ann, it) }
            bea.location = Located(48.86, 2.35, state.now())
            state.widgets.values.single { it.widgetCode == "distance" }.shares[bea.userNumber] = "success"
        }
        // The pinned widget is drawn when the app next refreshes its widgets, as on going to the background.
        val id = AppWidgetManager.getInstance(app).getAppWidgetIds(WidgetManager.getComponentNameForSize(WidgetSize.Small)).single()
        // The pin produced exactly one Small widget id, and single() fails on none or on more than
        // one.
        WidgetManager.refreshAllInstalledWidgets()
        // drawn returns null until the widget has a view whose tap carries a DistanceWidgetInfo,
        // so this wait retries until the first refresh lands. The model need not hold a distance
        // yet.
        waitFor("widget drawn") { drawn(id)?.distanceModel != null }
        // The fix is given to the shadow LocationManager for the GPS provider. The app then has to
        // send it to the server, which stores it as the signed-in user's location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            time = System.currentTimeMillis()
        })
        waitFor("location reported") { ann.location?.lat == 48.85 && ann.location?.lng == 2.35 }
        // One degree of latitude is about 111 km, so 48.85 against 48.86 at the same longitude is
        // about 1.11 km. The drawn widget must show that as "1.1 km".
        waitFor("distance drawn") { drawn(id)?.distanceModel?.distanceDescription == "1.1 km" }
    }

    @Test
    fun mapRebuiltByARotationClosesAndThePlaceIsPickedAgain() {
        signIn("Ann")
        launch()
        // The place editor is opened by link, and its Add location dialog chooses the Home slot,
        // which starts the places screen.
        click(link("app/editPlace").window.decorView, "Add location")
        click(fragments(screens.last().get() as FragmentActivity).single { it is AddAddressDialog }.requireView(), "Home")
        // recreate() rebuilds the places activity as a rotation would. A map dialog restored with
        // it has lost the screen that opened it, and the assert requires that none is left.
        val places = screens.last().recreate().get() as FragmentActivity
        settle()
        assertTrue("no map left without its caller", fragments(places).none { it is MapDialogFragment })
        // The pick is then made again from scratch, with "Louv" matching the Louvre entry.
        click(places.window.decorView, "Home")
        val dialog = fragments(places).filterIsInstance<MapDialogFragment>().single().requireView()
        dialog.findViewById<EditText>(R.id.etSearch).setText("Louv")
        waitFor("found places") { "Louvre" in texts(dialog) }
        pickOnTheMap(places, dialog, "Louvre", LatLng(48.8606, 2.3376))
    }

    /** Taps [name] among the map dialog's found places, sees the map move to [at], and commits it as the place's address. */
    private fun pickOnTheMap(places: FragmentActivity, dialog: View, name: String, at: LatLng) {
        // Tapping a found place moves the map. The camera target is read through getMapAsync into
        // a local, and the wait repeats until it equals [at] exactly, so the app must move to the
        // geocoder's coordinates unchanged.
        click(dialog, name)
        var camera: LatLng? = null
        fragments(places).filterIsInstance<SupportMapFragment>().single().getMapAsync { camera = it.cameraPosition.target }
        waitFor("map on the place") { camera == at }
        // Commit closes the map, and the place's row then shows the address line built by
        // address(): "<name>, Paris".
        dialog.findViewById<View>(R.id.tvCommit).performClick()
        waitFor("home set") { "$name, Paris" in texts(places.window.decorView) }
    }

    /** The server's data the placed widget was drawn with, as its tap carries it to the editor. */
    private fun drawn(id: Int): DistanceWidgetInfo? {
        // Null while the widget has no view yet, so callers can keep waiting on it.
        val widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id) ?: return null
        // Earlier started activities are cleared, so the intent read below is the one this tap
        // starts.
        shadowOf(app).clearNextStartedActivities()
        // The first view with a click listener is tapped. With no such view, or with no activity
        // started, the result is null.
        views(widget).firstOrNull { it.hasOnClickListeners() }?.performClick() ?: return null
        // The widgetInfo extra is parsed back, and a widget of another kind gives null through the
        // safe cast.
        return shadowOf(app).nextStartedActivity?.getStringExtra("widgetInfo")?.let { WidgetManager.parseWidgetInfo(it) } as? DistanceWidgetInfo
    }

    /**
     * An address with the feature name the search shadow matches on and one address line, "<name>,
     * Paris". That line is what the test expects the app to show and to send as the landmark.
     */
    private fun address(name: String, lat: Double, lng: Double) = Address(Locale.US).apply {
        featureName = name
        locality = "Paris"
        countryName = "France"
        latitude = lat
        longitude = lng
        setAddressLine(0, "$name, Paris")
    }

    /** The platform geocoder, with the same addresses for every Geocoder the app makes (Robolectric's own keeps them per instance). */
    @Implements(Geocoder::class)
    class Addresses {
        companion object {
            /**
             * Shared by every Geocoder instance and across tests, so setUp replaces it each time.
             */
            var known = emptyList<Address>()
        }

        /**
         * The listener form of the name search. It delivers at once, on the calling thread, the
         * feature names containing [name] ignoring case, in list order, at most [max].
         */
        @Implementation
        fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(known.filter { it.featureName.contains(name, ignoreCase = true) }.take(max))

        /**
         * Reverse lookup: the known addresses sorted nearest first by distanceBetween, then at
         * most [max]. At the Eiffel Tower's coordinates, the Eiffel Tower entry at distance 0
         * comes before the Louvre.
         */
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            known.sortedBy { FloatArray(1).also { d -> Location.distanceBetween(lat, lng, it.latitude, it.longitude, d) }[0] }.take(max)
    }
}
