/*
 * Checks CountriesDAO and ToursetCatalogDAO against the shipped tourset catalog: countries come
 * back sorted by name, and a country's toursets come back with their neighbours. The rows are
 * replaced inside one transaction that is never marked successful, so endTransaction rolls
 * everything back.
 */
package de.renmeno.tourset.database

import de.renmeno.tourset.utils.DatabaseHelperManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToursetCatalogDAOTest {
    @Test
    fun countriesAreListedAlphabeticallyAndOfferTheirToursetsWithNeighbours() {
        val catalog = DatabaseHelperManager.getToursetCatalogDatabaseHelperInstance().database
        // The catalog's helper outlives the test: its rows are rolled back at the end, so that the shipped catalog stays.
        catalog.beginTransaction()
        try {
        // These three tables are emptied so only the rows below count; TourSet is kept, and its
        // rows are replaced by id.
        for (table in listOf("Countries", "TourSetCountries", "TourSetNeighbour")) catalog.execSQL("DELETE FROM $table")
        // The countries are inserted out of order, so the sorted result shows the DAO sorts:
        // Italien, Österreich, Polen.
        for ((id, name) in listOf(1 to "Polen", 2 to "Österreich", 3 to "Italien")) {
            catalog.execSQL("INSERT INTO Countries (CountryID, CountryName, LKZ) VALUES (?, ?, ?)", arrayOf(id, name, "X"))
        }
        for ((id, name) in listOf(10 to "Wien", 11 to "Tirol", 12 to "Rom")) {
            catalog.execSQL("INSERT OR REPLACE INTO TourSet (ID, Name, POICount) VALUES (?, ?, ?)", arrayOf(id, name, 5))
        }
        for ((tourset, country) in listOf(10 to 2, 11 to 2, 12 to 3)) {
            catalog.execSQL("INSERT INTO TourSetCountries (TourSetID, CountryID) VALUES (?, ?)", arrayOf(tourset, country))
        }
        catalog.execSQL("INSERT INTO TourSetNeighbour (TS_ID, Neighbour_ID, location) VALUES (10, 11, 'W')")

        assertEquals(listOf("Italien", "Österreich", "Polen"), CountriesDAO().allCountries.map { it.name })

        val austria = ToursetCatalogDAO().getToursetByCountryId(2)
        // Wien and Tirol belong to country 2 and come back in insertion order; Rom, in country 3,
        // is left out.
        assertEquals(listOf("Wien", "Tirol"), austria.map { it.name })
        // The single W row links Wien to Tirol, and the neighbour's name is read from TourSet.
        assertEquals(listOf(11 to "Tirol"), austria[0].neighbours.map { it.neighborID to it.neighborName })
        } finally {
            catalog.endTransaction()
        }
    }
}
