/*
 * Checks under Robolectric that a user-created POI opened from the favorites list shows a visible
 * map button on its detail screen. The test first creates the tourset's database file on disk. It
 * then inserts the POI through LocalToursetDAO and starts the favorites activity with the tourset
 * as an extra. Next it clicks group 0, child 0, and builds the detail activity from the intent
 * that click recorded.
 */
package de.renmeno.tourset.activities

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageButton
import de.renmeno.tourset.R
import de.renmeno.tourset.database.LocalToursetDAO
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.utils.FileHelper
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToursetFavoritesListActivityTest {
    @Test
    fun ownPoiOpenedFromTheFavoritesShowsTheMapButton() {
        val tourset = Tourset(502)
        // A downloaded tourset has its database (here one without POIs of its own).
        File(FileHelper.getToursetDatabaseFolderPath(tourset)).mkdirs()
        SQLiteDatabase.openOrCreateDatabase(FileHelper.getToursetDatabaseFilePath(tourset), null).close()
        // The POI is stored before the favorites activity is built, so setup() already finds it
        // when it runs onCreate and onResume.
        LocalToursetDAO().insertUserPoi(tourset, Poi(tourset.id, "Hut", "Weg 1", "Bonn", "53111", "DE", 50.7, 7.1, "", null, Date(), true))
        val app = RuntimeEnvironment.getApplication()
        val favorites = Robolectric.buildActivity(ToursetFavoritesListActivity::class.java,
            Intent(app, ToursetFavoritesListActivity::class.java).putExtra(app.getString(R.string.extra_adac_current_tourset), tourset)).setup().get()

        // The tourset database holds no POIs of its own, so position 0/0 selects the inserted POI;
        // parent and view are null because the handler is called directly.
        favorites.onChildClick(null, null, 0, 0, 0)
        // nextStartedActivity returns the intent the click recorded, so the detail screen gets
        // exactly the extras the favorites screen put in.
        val detail = Robolectric.buildActivity(UserPOIDetailActivity::class.java, shadowOf(favorites).nextStartedActivity).setup().get()

        val mapButton = detail.findViewById<ImageButton>(R.id.top_bar_right_button_image)
        assertEquals(View.VISIBLE, mapButton.visibility)
        assertEquals(app.getString(R.string.button_map_title), mapButton.contentDescription)
    }
}
