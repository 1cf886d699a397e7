/*
 * Tests LocalToursetDAO against the app's local database under Robolectric. It covers user-created
 * POIs, per-tourset favorite marks, the schema upgrade from version 2, and taking over favorites
 * from a tourset's own database file. Each test writes rows through the DAO or raw SQL and reads
 * them back through the DAO.
 */
package de.renmeno.tourset.database

import android.database.sqlite.SQLiteDatabase
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.utils.FileHelper
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalToursetDAOTest {
    private val dao = LocalToursetDAO()
    private val tourset = Tourset(501)

    /**
     * Only the name differs between the POIs a test builds.
     */
    private fun userPoi(name: String) = Poi(tourset.id, name, "Weg 1", "Bonn", "53111", "DE", 50.7, 7.1, "", null, Date(), true)

    @Test
    fun ownPoisGetTheirOwnIdsAndAreEditedAndRemoved() {
        val hut = userPoi("Hut")
        val lake = userPoi("Lake")
        assertTrue(dao.insertUserPoi(tourset, hut))
        assertTrue(dao.insertUserPoi(tourset, lake))
        // Inserted POIs get ids below zero, each new one one less than the last; if hut got -3,
        // lake gets -4.
        assertTrue(hut.id < 0)
        assertEquals(hut.id - 1, lake.id)

        lake.city = "Köln"
        assertTrue(dao.updateUserPoi(lake))
        assertEquals("Köln", dao.getUserPoi(tourset, lake.id).city)

        assertTrue(dao.removeUserPoi(tourset, hut))
        assertEquals(listOf("Lake"), dao.getAllUserPoisForTourset(tourset).map { it.name })
    }

    @Test
    fun poiIsAFavoriteOnceUntilUnmarked() {
        val poi = Poi(50.7, 7.1).apply { id = 42 }

        assertTrue(dao.setPoiFavoriteState(poi, tourset, true))
        // Marking an already-marked POI again returns false, and the list keeps a single entry.
        assertFalse(dao.setPoiFavoriteState(poi, tourset, true))
        assertEquals(listOf(42), dao.getAllFavoritePoiIdsForTourset(tourset))

        assertTrue(dao.setPoiFavoriteState(poi, tourset, false))
        assertFalse(dao.isPoiAFavorite(poi, tourset))
    }

    @Test
    fun aVersionTwoDatabaseIsUpgradedWithTheOwnPoiTable() {
        // An in-memory database holding only the TourSet table; the upgrade from 2 to 7 must
        // create USER_GENERATED_POI with its POI_IMAGE_NAME column.
        val db = SQLiteDatabase.create(null)
        db.execSQL("create table TourSet (ID integer primary key)")

        LocalDatabaseHelper.getLocalDatabaseHelperInstance().onUpgrade(db, 2, 7)

        db.rawQuery("select * from USER_GENERATED_POI", null).use { assertTrue(it.getColumnIndex("POI_IMAGE_NAME") >= 0) }
    }

    @Test
    fun theToursetDatabasesFavoriteIsTakenOverThoughAnotherToursetHasThatPoiIdAsFavorite() {
        val demo = Tourset(108)
        // POI id 7 is first marked under another tourset, so that id is already a favorite
        // elsewhere.
        assertTrue(dao.setPoiFavoriteState(Poi(50.7, 7.1).apply { id = 7 }, Tourset(502), true))
        File(FileHelper.getToursetDatabaseFolderPath(demo)).mkdirs()
        SQLiteDatabase.openOrCreateDatabase(FileHelper.getToursetDatabaseFilePath(demo), null).use {
            it.execSQL("CREATE TABLE POI (POIId INTEGER, isFavorite INTEGER)")
            it.execSQL("INSERT INTO POI VALUES (7, 1)")
        }

        // Reads isFavorite from the demo tourset's POI table and must record POI 7 for it despite
        // the other tourset's mark.
        dao.validateLocalFavorites(demo)

        assertEquals(listOf(7), dao.getAllFavoritePoiIdsForTourset(demo))
    }
}
