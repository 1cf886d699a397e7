/*
 * Checks the trips database's offline POI DAO, built from RoomModule's providers on a Robolectric
 * context. Inserted POIs can be listed by id, fetched singly or by a list of ids, replaced by
 * inserting the same id again, and deleted by id. Every call is subscribed on the io scheduler and
 * awaited, because Room refuses queries on the main thread.
 */
package de.renmeno.mobile.travelsuite.data.poi.local

import android.content.Context
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.di.modules.app.RoomModule
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflinePoiDaoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only the guid, the name map derived from it and the city vary; every other field is null or
     * fixed.
     */
    private fun poi(guid: String, city: String) = OfflinePoi(
        guid, mapOf("de" to "Name $guid"), null, null,
        PoiGeoInfo(null, "Hauptstraße", "1", "10115", city, "DE", null),
        null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    // Room refuses the main thread; the app's repository subscribes on the io scheduler too.
    @Test
    fun keepsPoisForOfflineUseUntilTheyAreDeleted() {
        // Builds a fresh database through the same providers the app's dependency module uses.
        val dao = RoomModule.provideTripsDao(RoomModule.provideTripsAppDatabase(context))

        dao.insertAll(poi("a", "Berlin"), poi("b", "Köln")).subscribeOn(Schedulers.io()).blockingAwait()
        // Saving a POI again replaces the stored one.
        dao.insertAll(poi("b", "Bonn")).subscribeOn(Schedulers.io()).blockingAwait()

        // Compared as sets, so the order of the ids does not matter.
        assertEquals(setOf("a", "b"), dao.getAllPoiIds().subscribeOn(Schedulers.io()).blockingGet().toSet())
        // The unknown id is skipped rather than giving an error or a null entry.
        val byIds = dao.getByIds(listOf("b", "unknown")).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("Bonn"), byIds.map { it.geoInfo.city })
        assertEquals(mapOf("de" to "Name b"), byIds.single().name)
        // get returns a stream, so blockingFirst reads its current value.
        assertEquals("Berlin", dao.get("a").subscribeOn(Schedulers.io()).blockingFirst().geoInfo.city)
        assertEquals(2, dao.getAllOfflinePois().subscribeOn(Schedulers.io()).blockingGet().size)

        dao.deleteByIds(listOf("a")).subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf("b"), dao.getAllPoiIds().subscribeOn(Schedulers.io()).blockingGet())
        // The deleted id yields an empty list, not an error.
        assertTrue(dao.getByIds(listOf("a")).subscribeOn(Schedulers.io()).blockingGet().isEmpty())
    }
}
