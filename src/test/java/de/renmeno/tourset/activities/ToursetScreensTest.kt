package de.renmeno.tourset.activities

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.webkit.WebView
import de.renmeno.tourset.R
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
}
