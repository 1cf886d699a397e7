/*
 * Opens the screens of one downloaded tourset, 311. Its catalog entry comes from
 * ToursetCatalogDAO, and its databases and map tiles are copied from a folder of test data to the
 * paths FileHelper gives. The property initializer installs it for each test. open and
 * openCategory build activities with the tourset as an intent extra and keep their controllers,
 * and @After closes those screens and removes the tourset and sign-in from helpers that outlive a
 * test. Screens load asynchronously, so checks go through waitFor, which idles the main looper for
 * up to 10 seconds. A test that talks to StandInServer on port 8080 stops it in finally.
 */
package de.renmeno.tourset.activities

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Gallery
import android.location.Location
import android.location.LocationManager
import androidx.viewpager.widget.ViewPager
import de.renmeno.tourset.custom.views.FullScreenMediaGalleryLayout
import android.widget.EditText
import android.widget.RatingBar
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import com.nutiteq.layers.ClusteredVectorLayer
import de.renmeno.accountlibrary.AccountLibrary
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.accountlibrary.utils.PreferencesHelper
import de.renmeno.tourset.R
import de.renmeno.tourset.fragments.SendRatingFragment
import de.renmeno.tourset.database.LocalToursetDAO
import de.renmeno.tourset.database.MBTileInformationDAO
import de.renmeno.tourset.database.PoiDAO
import de.renmeno.tourset.database.ToursetCatalogDAO
import de.renmeno.tourset.models.Category
import de.renmeno.tourset.models.Media
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.models.TranslatorPhrase
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import de.renmeno.tourset.nutiteq.custom.CustomMapView
import de.renmeno.tourset.utils.FileHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.answerRatingsOnMainThread
import testing.tap

/** The screens of a downloaded tourset with the stand-in server's tourset 311, installed as its download leaves it. */
@RunWith(RobolectricTestRunner::class)
class ToursetBrowseTest {
    /**
     * Declared before tourset: property initializers run in order, and installed() reads app.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test reinstalls the tourset over fresh
     * copies of its files.
     */
    private val tourset = installed()

    private fun installed(): Tourset {
        // Tourset 311 must already be in the catalog; only its storage, download state and version
        // are set here.
        val tourset = ToursetCatalogDAO().getToursetById(311)
        tourset.storageStatus = Tourset.StorageStatus.INTERNAL_STORAGE
        // Creates the folders that the three copies below write into.
        FileHelper.createToursetFolderStructure(tourset)
        // A relative path, resolved against the tests' working directory.
        val data = File("stubs/standin/data/tourset/311")
        // Overwriting replaces files that an earlier test edited, such as the description and tile
        // tables changed below.
        data.resolve("tourset.sqlite").copyTo(File(FileHelper.getToursetDatabaseFilePath(tourset)), true)
        data.resolve("map.mbtiles").copyTo(File(FileHelper.getToursetMapTilesFilePath(tourset)), true)
        data.resolve("rating.sqlite").copyTo(File(FileHelper.getToursetCommentDatabaseFilePath(tourset)), true)
        tourset.downloadStatus = Tourset.DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED
        tourset.downloadPhase = Tourset.DownloadPhase.DOWNLOAD_PHASE_FINISHED
        tourset.version = 2
        LocalToursetDAO().insertBasicTourset(tourset)
        // The key embeds the tourset id, so it must stay in step with 311 above.
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("RATE_AND_COMMENT_311", true).commit()
        return tourset
    }

    /**
     * Each extra pairs a string resource id, resolved to the real key, with a Serializable value;
     * the tourset itself always goes under extra_adac_current_tourset.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<Int, java.io.Serializable>): T {
        val intent = Intent(app, type).putExtra(app.getString(R.string.extra_adac_current_tourset), tourset)
        extras.forEach { (key, value) -> intent.putExtra(app.getString(key), value) }
        // Keeping the controller lets close() shut the screen down after the test.
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    // Closed as a user leaves them: a started screen stays on the app's one event bus.
    private val screens = ArrayList<ActivityController<*>>()

    /** The home's category [name] tapped: the screen that it starts, of [type]. */
    private fun <T : Activity> openCategory(name: String, type: Class<T>): T {
        val home = open(ToursetHomeActivity::class.java)
        val list = home.findViewById<ListView>(R.id.listView_tourset_detail_activity_tourset_category)
        // The position is found by category name; first() throws if the home lists no such
        // category.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Category)?.name == name }, 0)
        // The home started nothing itself: the category screen is built from the intent its shadow
        // recorded.
        return Robolectric.buildActivity(type, shadowOf(home).nextStartedActivity).setup().also { screens += it }.get()
    }

    /** The screens closed, and the tourset and sign-in gone from the app's helpers that outlive the test. */
    @After
    fun close() {
        screens.forEach { it.pause().stop().destroy() }
        LocalToursetDAO().deleteToursetById(311)
        // Clears the authenticated state that the rating tests set up.
        AccountLibrary.setAuthenticated(null)
    }

    /**
     * Checks before idling, so a condition that is already true returns at once; the final check
     * is returned for the caller to assert on.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background loaders time between looper runs.
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun theHomeListsTheToursetsCategoryWhichOpensItsPoiList() {
        val home = open(ToursetHomeActivity::class.java)
        val list = home.findViewById<ListView>(R.id.listView_tourset_detail_activity_tourset_category)
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Category)?.name == "Sights" }

        // The view argument may be null; the list's click handling goes by position.
        list.performItemClick(null, position, 0)

        val started = shadowOf(home).nextStartedActivity
        assertEquals(PoiListActivity::class.java.name, started.component!!.className)
        assertEquals("Sights", (started.getSerializableExtra(app.getString(R.string.extra_category)) as Category).name)
    }

    @Test
    fun theCountryInformationCategoryShowsItsEntries() {
        val screen = openCategory("Country information", CountryInformationDetailsActivity::class.java)

        // The page is the HTML last passed to loadDataWithBaseURL, read from the WebView's shadow;
        // it is empty until the screen loads it.
        val page = { shadowOf(screen.findViewById<WebView>(R.id.webView_adac_mobile_site_activity)).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(page(), waitFor { page().contains("Speed limits") && page().contains("Police 110") })
    }

    @Test
    fun aCategoryWithSubCategoriesListsThem() {
        val screen = openCategory("Travel tips", ToursetCategoriesActivity::class.java)

        val categories = screen.findViewById<ListView>(R.id.listView_tourset_detail_activity_tourset_category)
        // An adapter that is still null counts as zero categories.
        fun names() = (0 until (categories.adapter?.count ?: 0)).mapNotNull { (categories.adapter.getItem(it) as? Category)?.name }
        assertTrue(names().toString(), waitFor { names() == listOf("Parking", "Buses and trams") })
    }

    @Test
    fun theTranslatorListsThePhrasesOfTheChosenContext() {
        val screen = open(TranslatorActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.translator_listview)
        fun phrases() = (0 until (list.adapter?.count ?: 0)).map { (list.adapter.getItem(it) as TranslatorPhrase).phrase }
        // Four phrases are listed before any context is chosen.
        assertTrue(phrases().toString(), waitFor { phrases().size == 4 })

        screen.findViewById<View>(R.id.translator_combo_left_linear).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // after "no context": Begrüßung, Restaurant

        // The chosen context must narrow the list to its two phrases, in this order.
        assertTrue(phrases().toString(), waitFor { phrases() == listOf("Die Rechnung, bitte", "Einen Tisch für zwei, bitte") })
    }

    @Test
    fun thePoiListShowsTheStoredPois() {
        val sights = Category(1, "Sights", "sights", 1, 0, "POIList", 0, 0, false, "Android", null, null)
        val screen = open(PoiListActivity::class.java, R.string.extra_category to sights)
        val adapter = screen.findViewById<ExpandableListView>(R.id.pois_listview).expandableListAdapter
        // Flattens every group's children and sorts them, so neither grouping nor order affects
        // the check.
        fun names() = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as Poi).name } }

        assertTrue(names().toString(), waitFor { names().sorted() == listOf("Botanic Garden", "Old Town Hall", "River Promenade") })
    }

    @Test
    fun thePoiDetailsShowTheStoredPoiAndItsDescription() {
        // POIs are read with PoiDAO from the installed tourset database, the same data the screen
        // shows.
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val screen = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi)

        assertEquals("Old Town Hall", screen.findViewById<TextView>(R.id.poi_details_title_textview).text.toString())
        val page = { shadowOf(screen.findViewById<WebView>(R.id.poi_details_information_webview)).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(page(), waitFor { page().contains("The town hall on the market square.") })
    }

    @Test
    fun aLinkInThePoiDetailsWithoutAnAppForItLeavesTheScreenOpen() {
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val web = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi).findViewById<WebView>(R.id.poi_details_information_webview)
        // checkActivities(true) makes starting an intent that no activity resolves throw, as on a
        // device with nothing to handle it.
        shadowOf(app).checkActivities(true)

        // The client must return true for the tel link and keep the failed start from escaping.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel://0228123456"))
    }

    @Test
    fun eachWebAddressOfAPoiDescriptionIsALink() {
        // Edits the installed tourset database in place; flag 0 opens it read-write.
        SQLiteDatabase.openDatabase(FileHelper.getToursetDatabaseFilePath(tourset), null, 0).use {
            it.execSQL("UPDATE POIDescription SET DescText = 'See www.bonn.de and www.rhein.de.' WHERE POIID = 1")
        }
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val screen = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi)

        val page = { shadowOf(screen.findViewById<WebView>(R.id.poi_details_information_webview)).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(page(), waitFor { page().contains("<a href =http://www.bonn.de>www.bonn.de</a> and <a href =http://www.rhein.de>www.rhein.de</a>.") })
    }

    @Test
    fun aMapWhoseTilesStartAtZoom0IsRead() {
        // Adds a tile row at zoom level 0 to the copied tile file.
        SQLiteDatabase.openDatabase(FileHelper.getToursetMapTilesFilePath(tourset), null, 0).use {
            it.execSQL("INSERT INTO tiles (zoom_level, tile_column, tile_row) VALUES (0, 0, 0)")
        }

        // zoomMin must come out as 0 from the new row; zoomMax is 16 from the tiles already in the
        // file.
        assertEquals(0 to 16, MBTileInformationDAO(tourset).mbTileInformation.let { it.zoomMin to it.zoomMax })
    }

    @Test
    fun theMapDrawsTheStoredPois() {
        val map = open(ADACMapActivity::class.java, R.string.extra_adac_map_configuration to 0, R.string.extra_adac_map_use_oepnv_style to false)
        val layers = { map.findViewById<CustomMapView>(R.id.mapView).layers.all.filterIsInstance<ClusteredVectorLayer>() }

        // All three stored POIs must be in the clustered layers' data sources, counted across
        // layers; the sum is a Long, hence 3L.
        assertTrue(waitFor { layers().sumOf { it.dataSource.all.size() } == 3L })
    }

    @Test
    fun thePoisRatingFormShowsOnlyFromTheRatingButtonUntilCancelled() {
        // A saved token while the authenticated state is cleared: the form must still stay hidden
        // until the rating button is pressed.
        PreferencesHelper(app).saveToken(TokenModel("user-token", "refresh"))
        AccountLibrary.setAuthenticated(null)
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val details = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi)
        val form = details.findViewById<View>(R.id.frame_layout_send_ratings)
        assertEquals(View.GONE, form.visibility)

        details.findViewById<View>(R.id.poi_details_rating_button).performClick()
        assertEquals(View.VISIBLE, form.visibility)
        // Lets the form's showing finish before its cancel button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById<View>(R.id.fragment_send_rating_cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the clicks' debounce ends, as it would before a next tap
        assertEquals(View.GONE, form.visibility)
    }

    @Test
    fun aRatingSentFromAPoiIsShownBack() {
        val server = StandInServer.start(8080)
        // Set back to null in finally so later tests are not affected.
        answerRatingsOnMainThread(app)
        // Signed in as the account library and the login screen store it.
        PreferencesHelper(app).saveToken(TokenModel("user-token", "refresh"))
        AccountLibrary.setAuthenticated(null)
        // LastToken holds the same token that was just saved.
        app.getSharedPreferences("PreferencesFile", 0).edit().putString("LastToken", "user-token").commit()
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        fun rating(): SendRatingFragment {
            val details = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi) as androidx.fragment.app.FragmentActivity
            // The form is nested: a SendRatingFragment tagged poiFragment inside the child
            // fragment manager of the outer poiFragment.
            val form = details.supportFragmentManager.findFragmentByTag("poiFragment")!!.childFragmentManager.findFragmentByTag("poiFragment") as SendRatingFragment
            form.requireView().findViewById<View>(R.id.activity_send_rating_button_expand).performClick()
            // Expanding starts a load, and the indicator label going GONE marks it finished.
            assertTrue(waitFor { form.requireView().findViewById<View>(R.id.activity_send_rating_activity_indicator_label).visibility == View.GONE })
            return form
        }
        try {
            val form = rating()
            form.requireView().findViewById<RatingBar>(R.id.ratingBar_activity_send_rating_user_rating).rating = 4f
            form.requireView().findViewById<CheckBox>(R.id.activity_send_rating_checkBox_legal_hint).isChecked = true
            form.requireView().findViewById<EditText>(R.id.activity_send_rating_editText_comment).setText("Fine view")
            form.requireView().findViewById<View>(R.id.activity_send_rating_button_send).performClick()
            // The first send asks for a nickname in a dialog fragment, which must appear before
            // the rating count changes.
            assertTrue(waitFor { form.childFragmentManager.findFragmentByTag("BasicDialogNicknameFragment") != null })
            form.onBasicDialogOkButtonClick("Bonner") // the user's nickname, asked once
            val count = form.requireView().findViewById<TextView>(R.id.activity_send_rating_textview_rating_count)
            // "(1)" is the count after this single rating.
            assertTrue(count.text.toString(), waitFor { count.text.toString() == "(1)" })
            // The comments list is a sibling fragment under the same parent fragment.
            val comments = form.requireParentFragment().childFragmentManager.findFragmentByTag("commentsFragment")!!.requireView() as RecyclerView
            assertEquals(1, comments.adapter!!.itemCount)

            // Opening the details a second time builds a new form, which must show this user's
            // rating and comment again.
            val again = rating().requireView()
            assertEquals("Fine view", again.findViewById<EditText>(R.id.activity_send_rating_editText_comment).text.toString())
            assertEquals(4f, again.findViewById<RatingBar>(R.id.ratingBar_activity_send_rating_user_rating).rating)
        } finally {
            answerRatingsOnMainThread(null)
            server.stop()
        }
    }

    @Test
    fun aPoisGalleryOpensItsImageFullScreen() {
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val details = open(PoiDetailsActivity::class.java, R.string.extra_poi to poi)
        val gallery = details.findViewById<Gallery>(R.id.media_gallery)
        // Waits for the gallery's media to load before tapping its first item.
        assertTrue(waitFor { gallery.adapter.count > 0 })
        gallery.performItemClick(null, 0, 0)

        val intent = shadowOf(details).nextStartedActivity
        val full = Robolectric.buildActivity(MediaGalleryActivity::class.java, intent).setup().also { screens += it }.get()
        val page = full.findViewById<ViewPager>(R.id.media_gallery_viewpager).getChildAt(0) as FullScreenMediaGalleryLayout
        // The full-screen page shows the stored caption of the POI's first image, with its image
        // loaded.
        assertEquals("Town hall", page.textView.text.toString())
        assertTrue(page.imageView.drawable != null)
    }

    @Test
    fun theFullScreenGalleryOfAListWithoutImagesTakesATapOnDetails() {
        // Runs each AsyncTask at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor { it.run() } // the lookup runs at once, its failure shows here
        val full = open(MediaGalleryActivity::class.java, R.string.extra_media_gallery_media_list to ArrayList<Media>(),
            R.string.extra_media_gallery_show_details to true)
        val details = full.findViewById<View>(R.id.media_gallery_details_button)
        assertEquals(View.VISIBLE, details.visibility)

        // With no media, the details button must start no activity.
        full.onDetailsButtonClicked(details)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(full).nextStartedActivity)
    }

    @Test
    fun goToShowsTheCompassAndThenItsMap() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The simulated fix is given to the location service before the screen opens, so the
        // compass has a position.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.733; longitude = 7.1 })
        val poi = PoiDAO(tourset).allPoiList.first { it.name == "Old Town Hall" }
        val goTo = open(GoToActivity::class.java, R.string.extra_poi to poi) as androidx.fragment.app.FragmentActivity
        // Simple names of the visible fragments, so exactly one is expected at a time.
        val shown = { goTo.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName } }
        assertEquals(listOf("GoToCompassFragment"), shown())

        goTo.findViewById<View>(R.id.goto_map_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("GoToMapFragment"), shown())
        // The map fragment's map view must be laid out with a height.
        assertTrue(goTo.findViewById<View>(R.id.mapView).height > 0)
    }

    @Test
    fun eachOfTheMapsThreeMarkersTakesATap() {
        val map = open(ADACMapActivity::class.java, R.string.extra_adac_map_configuration to 0, R.string.extra_adac_map_use_oepnv_style to false)
        val view = map.findViewById<CustomMapView>(R.id.mapView)
        val layers = { view.layers.all.filterIsInstance<ClusteredVectorLayer>() }
        assertTrue(waitFor { layers().sumOf { it.dataSource.all.size() } == 3L })
        // Meters per pixel at the current zoom: the equatorial circumference, 2π·6378137 m, over
        // 256-pixel tiles times 2^zoom; at zoom 10 that is about 152.9.
        val mpp = 2 * Math.PI * 6378137.0 / (256 * Math.pow(2.0, view.zoom.toDouble()))
        // The markers each clustered layer shows at this zoom and scale.
        val markers = layers().flatMap { it.getShownElements(view.zoom, mpp) }
        // Window position of the map's top-left corner, because the tap goes to the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val focus = view.focusPos
        val names = markers.map { marker ->
            // A finger on the marker's point as the map shows it (north up); each marker opens the list of its POIs.
            view.setFocusPos(focus, 0f)
            // Map offset in meters divided by meters per pixel gives pixels from the centre;
            // screen y grows downward while map y grows north, hence the minus. At about 152.9 m
            // per pixel, a marker 305.8 m north lands 2 pixels above the centre.
            val x = at[0] + view.width / 2f + ((marker.anchorPos.x - focus.x) / mpp).toFloat()
            val y = at[1] + view.height / 2f - ((marker.anchorPos.y - focus.y) / mpp).toFloat()
            tap(view.rootView, x, y)
            // 400 ms of looper time lets the tap's delayed handling open the dialog.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
            val list = (map as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("fragment") as androidx.fragment.app.DialogFragment
            assertTrue(list.isAdded)
            // The rows' names dark on the list dialog's white.
            val row = list.dialog!!.findViewById<ListView>(R.id.listView_list_dialog).let { it.adapter.getView(0, null, it) }
            // Luminance under 0.5 means a dark text colour.
            assertTrue(Color.luminance(row.findViewById<TextView>(R.id.textView_cell_poi_title).currentTextColor) < 0.5f)
            (list.requireArguments().getSerializable("basicDialogListFragmentListKey") as List<*>).map { (it as Poi).name }.also { list.dismissNow() }
        }
        // Flattened and sorted, the three markers together must list each stored POI exactly once.
        assertEquals(listOf("Botanic Garden", "Old Town Hall", "River Promenade"), names.flatten().sorted())
    }
}
