package de.renmeno.tourset.activities

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import de.renmeno.tourset.R
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.utils.AppUpdateHelper
import de.renmeno.tourset.utils.FileHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ToursetScreensTest {

    @Test
    fun theImprintShowsTheAppVersion() {
        val imprint = Robolectric.buildActivity(ImpressumActivity::class.java).setup().get()

        val page = shadowOf(imprint.findViewById<WebView>(R.id.impresssum_webView)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Version: " + AppUpdateHelper.getInstance().currentApplicationVersion + ", "))
    }

    @Test
    fun theToursetMapOpensForItsTourset() {
        // As the tourset's categories screen opens its map (openMapActivity).
        val app = RuntimeEnvironment.getApplication()
        val tourset = Tourset(502).apply { name = "Eifel" }
        // A downloaded tourset has its database.
        File(FileHelper.getToursetDatabaseFolderPath(tourset)).mkdirs()
        SQLiteDatabase.openOrCreateDatabase(FileHelper.getToursetDatabaseFilePath(tourset), null).close()
        val intent = Intent(app, ADACMapActivity::class.java)
            .putExtra(app.getString(R.string.extra_adac_current_tourset), tourset)
            .putExtra(app.getString(R.string.extra_adac_map_configuration), 0)
            .putExtra(app.getString(R.string.extra_adac_map_use_oepnv_style), false)
        val map = Robolectric.buildActivity(ADACMapActivity::class.java, intent).setup().get()

        assertEquals("Eifel", map.title)
    }

    @Test
    fun aChosenThemeIsSavedWithItsButtonsOnTheScreen() {
        val screen = Robolectric.buildActivity(ThemeManagementActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.theme_management_button_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ok = screen.findViewById<View>(R.id.theme_management_button_ok)

        assertTrue(ok.getGlobalVisibleRect(Rect()))
        ok.performClick()
        assertTrue(screen.isFinishing)
        assertTrue(screen.getSharedPreferences("PreferencesFile", 0).contains("ApplicationBackgroundImage"))
    }

    @Test
    fun sharingAPoiToFacebookSaysThatThePostFailed() {
        val app = RuntimeEnvironment.getApplication()
        val poi = Poi(311, "Old Town Hall", null, null, null, null, 50.735, 7.102, null, null, java.util.Date(), false)
        val intent = Intent(app, FacebookLoginActivity::class.java).putExtra("POI", poi)
        val screen = Robolectric.buildActivity(FacebookLoginActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.shareButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.frameLayout_facebook_login_activity_login_fragment_container)!!
        assertTrue(fragment.parentFragmentManager.findFragmentByTag("DIALOGFAILEDPOST")!!.isAdded)
    }

    @Test
    fun selectAllThenTheBatchDownloadAsksForTheSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val server = StandInServer.start(8080)
        try {
            val intent = Intent(app, SearchResultsActivity::class.java).putExtra(app.getString(R.string.search_task_by_string), "Bonn")
            val screen = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup()
            val results = screen.get()
            val list = results.findViewById<ListView>(R.id.listView_search_results_activity_toursets)
            val deadline = System.currentTimeMillis() + 10_000
            while (list.adapter.count < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            results.findViewById<View>(R.id.online_search_checkAll_layout).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val batch = results.findViewById<View>(R.id.tourset_search_download_batch_button)

            assertTrue(batch.getGlobalVisibleRect(Rect()))
            batch.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(results).nextStartedActivity.component!!.className)
            screen.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}
