/*
 * Drives the POI details activity in Robolectric against the app's injected graph. A custom POI is
 * saved through the app's own manager. PoiDetailsActivity.show records a start intent on a plain
 * host activity, and that intent builds the real details screen. Tests then tap the bookmark
 * button, the more sheet's edit and delete rows and back, and open a page from a deeplink served
 * by a local one-request server. Storage and network answer on other threads, so every wait goes
 * through waitFor, which alternates idling the main looper with short sleeps. screen keeps the
 * controller of the last details activity opened, so a test can drive its lifecycle.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiKind
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import testing.goOnline
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageDataFetcher
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageLoader
import com.bumptech.glide.load.Options
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import testing.oneRequestServer
import testing.texts

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class PoiDetailsScreenTest {

    /**
     * Read again on each access from the running application's generated component and cast to
     * AppComponentBase to reach the providers.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
    /**
     * The provider's instance is cast to CustomPoiManager so the tests can save, invalidate and
     * load own POIs.
     */
    private val customPois get() = graph.getCustomPoiCopyManagerProvider.get() as CustomPoiManager

    /** Runs the main looper until [found] gives a value (the app's storage answers on its own threads). */
    private fun <T> waitFor(found: () -> T?): T {
        // At most 100 rounds with a 50 ms sleep each, so a lookup that never yields a value fails
        // with "not shown" after roughly five seconds plus idle time.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves waitFor itself, so the first non-null value ends the wait at once.
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not shown")
    }

    /** The app's storage reads the owner on its own threads, which answer through the main looper. */
    private fun <T : Any> Single<T>.await(): T {
        // The future is polled through waitFor rather than blocked on, so the main looper keeps
        // being idled while the answer travels through it.
        val result = subscribeOn(Schedulers.io()).toFuture()
        return waitFor { if (result.isDone) result.get() else null }
    }

    /**
     * Depth-first list of the root and all of its descendants; a view that is not a ViewGroup
     * contributes only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Set by openStoredCustomPoi or the deeplink test before any use.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<PoiDetailsActivity>

    /** The details' more menu, then the row of its sheet at [index] (0: edit, 1: delete). */
    private fun tapMoreSheetRow(details: PoiDetailsActivity, index: Int) {
        shadowOf(details).clickMenuItem(R.id.poi_menu_more)
        // A fragment counts as the sheet only once its rvBottomSheet list has rows, so the tap
        // below never lands on an empty list. Fragments without a view or list count as 0 rows.
        val sheet = waitFor { details.supportFragmentManager.fragments.firstOrNull { it.view?.findViewById<RecyclerView>(R.id.rvBottomSheet)?.childCount ?: 0 > 0 } }
        sheet.requireView().findViewById<RecyclerView>(R.id.rvBottomSheet).getChildAt(index).performClick()
        // Idling runs the work the click posted, such as starting the edit screen or showing the
        // warning dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A stored own POI's details, started as the main map starts them. */
    private fun openStoredCustomPoi(): PoiDetailsActivity {
        // The save returns a Single of the stored data, whose refId, name, location and city build
        // the list item below.
        val stored = customPois.saveCustomPoi(CustomPoiData(docId = "hut", name = "Mountain hut", location = SerializableLatLon(47.26, 11.39),
            street = null, city = "Innsbruck", postcode = null, country = null, description = null, kind = CustomPoiKind.GENERIC)).await()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poi = CustomPoiItem(stored.refId, stored.name, stored.location, city = stored.city)
        // show only records a start intent on the host. That intent is taken from the host's
        // shadow to build the real activity, so the details get the same extras the main map
        // sends.
        PoiDetailsActivity.show(host, PoiDetailNavigationArgs.MainMap(poi, null, null, PoiDetailSourceNavigationItem.CarouselItem()), null)
        screen = Robolectric.buildActivity(PoiDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val details = screen.get()
        // The details are handed back only after the view model has published the loaded POI.
        waitFor { details.viewModel.loadedPoiDetailLiveData.value }
        return details
    }

    @Test
    fun thePlaceIsBookmarkedIntoAListFromItsDetailsAndTheResultShows() {
        // The list is created before the details open, so the lists sheet offers it as a row.
        val list = (graph.getFavoritesRepositoryProvider.get() as FavoritesRepository).createFavorite("Alps").await()
        val details = openStoredCustomPoi()

        // The header's bookmark button opens the lists sheet; choosing the list bookmarks the place.
        val rows = details.findViewById<RecyclerView>(R.id.rvPoiDetails)
        // The bookmark button sits inside a details row, so the rows' whole view tree is searched
        // until the header has been bound.
        waitFor { views(rows).firstOrNull { it.id == R.id.cbPoiBookmark } }.performClick()
        val sheet = waitFor { details.supportFragmentManager.fragments.firstOrNull { it.view?.findViewById<RecyclerView>(R.id.rvBottomSheet)?.childCount ?: 0 > 0 } }
        val lists = sheet.requireView().findViewById<RecyclerView>(R.id.rvBottomSheet)
        (0 until lists.childCount).map { lists.getChildAt(it) }.first { row -> views(row).any { it is TextView && it.text == "Alps" } }.performClick()

        // The bookmark result plugin tells which list took it.
        val added = details.getString(R.string.favorites_item_added_to_x).format("Alps")
        // Searched across the window's decor view, because the message is not part of the details
        // list.
        waitFor { views(details.window.decorView).firstOrNull { it is TextView && it.text.toString() == added } }
        // The store is read again and the list is found by the refId created above. Exactly one
        // bookmarked POI shows that the tap stored the opened place once.
        val stored = (graph.getFavoritesRepositoryProvider.get() as FavoritesRepository).loadFavoritesSingle().await().single { it.refId == list.refId }
        assertEquals(1, stored.bookmarkPois.size)
    }

    @Test
    fun anOwnPoisDetailsMoreSheetOpensItsEditScreen() {
        val details = openStoredCustomPoi()
        tapMoreSheetRow(details, 0)
        // The edit screen is identified by class name, and its CUSTOM_POI_EXTRA must carry the
        // details' poiId.
        val edit = shadowOf(details).nextStartedActivity
        assertEquals("de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivity", edit.component?.className)
        assertEquals(details.poiId, edit.getStringExtra("CUSTOM_POI_EXTRA"))
    }

    @Test
    fun anOwnPoisDetailsDeleteItAfterTheWarning() {
        val details = openStoredCustomPoi()
        tapMoreSheetRow(details, 1)

        // The warning asks first; its confirm deletes the POI and closes the screen.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so waitFor keeps polling until the activity is finishing.
        waitFor { details.isFinishing.takeIf { it } }
        // A fresh read of the app's store no longer holds it.
        customPois.invalidateDatasource().toSingleDefault(Unit).await()
        // firstOrError takes only the first emission of the load stream.
        assertTrue(customPois.loadCustomPois().firstOrError().await().isEmpty())
    }

    @Test
    fun goingBackFromTheDetailsClosesTheirMap() {
        val details = openStoredCustomPoi()
        val rows = details.findViewById<RecyclerView>(R.id.rvPoiDetails)
        // Each round scrolls the list 400 px further, until the map view is bound among the rows.
        waitFor { rows.scrollBy(0, 400); views(rows).firstOrNull { it is de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView } }
        // The map's view leaves its model's listeners as the model tells them that it is gone.
        details.onBackPressed()
        // The controller then runs the rest of the lifecycle by hand; isDestroyed shows the
        // teardown completed without throwing.
        screen.pause().stop().destroy()
        assertTrue(details.isDestroyed)
    }

    @Test
    fun aPoiOpenedByItsLinkShowsItsPageWhenItsWeatherAnswersOnAnotherThread() {
        // The server answers the detail and then closes: the weather's requests fail on the HTTP client's threads.
        val detail = JsonParser.parseString(File("stubs/standin/data/imx/places/106.json").readText()).asJsonObject["detail"]
        val server = oneRequestServer("200 OK", """{"Addressbase":$detail}""") { _, _ -> }
        val config = CoreApiProvider.getInstance().configManager
        // Only the apim_url entry is replaced; copy keeps every other endpoint as configured.
        config.endpoints = config.endpoints!!.copy(urls = config.endpoints!!.urls + ("apim_url" to "$server/"))
        goOnline()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PoiDetailsActivity.showFromDeeplink(host, DeeplinkData.PoiDeepLinkData("106"))
        screen = Robolectric.buildActivity(PoiDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The display items must carry no error even though the weather requests failed.
        assertNull(waitFor { screen.get().viewModel.displayItems.value }.error)
        // Polls the list's shown texts until the place's name appears among them.
        waitFor { texts(screen.get().findViewById<RecyclerView>(R.id.rvPoiDetails)).takeIf { "Englischer Garten" in it } }
    }

    @Test
    fun twoOfflineImagesOfTheDetailsLoadingAtOnceEachFetchTheirOwn() {
        // The anonymous DAO overrides nothing; this test only builds load data and never fetches.
        val loader = OfflineImageLoader(OfflineImageDataFetcher(OfflineImageRepository(object : OfflineImageDao {})))
        val first = loader.buildLoadData(ScaledImageUrl("https://img.example/1.jpg", ScaledImageQuality.HIGH), 100, 100, Options())
        // The gallery's next image, asked for before the first one has loaded.
        loader.buildLoadData(ScaledImageUrl("https://img.example/2.jpg", ScaledImageQuality.HIGH), 100, 100, Options())
        // The first fetcher must still carry the first URL after the second request was built.
        assertEquals("https://img.example/1.jpg", (first.fetcher as OfflineImageDataFetcher).model?.originalUrl)
    }
}
