/*
 * Plain JVM tests of the POI detail model. They cover merging list context into a detail, mapping
 * a detail back to a list item with its fallbacks, bookmarking, tour detection and Java
 * serialisation. All tests start from one detail with two media, an uncategorised and a hiking
 * product line, and tour values of 90 and 12.5.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class DefaultPoiDetailItemTest {
    private val here = SerializableLatLon(50.0, 8.0)
    private val hiking = ProductLineCategory(ProductLine.Tours, listOf(PoiCategory(1, "Wandern")))
    /**
     * Null product line and no categories; it is listed first in detail(), so a fallback that
     * takes the first entry picks it.
     */
    private val uncategorised = ProductLineCategory(null, emptyList())

    private fun detail() = DefaultPoiDetailItem(
        id = "poi-1",
        name = "Burg",
        location = here,
        media = listOf(ImageMediaItem("https://img/1.jpg"), ImageMediaItem("https://img/2.jpg")),
        productLines = listOf(uncategorised, hiking),
        tourInfo = PoiDetailTourInfo(null, null, null, null, 90, 12.5, null, null, null, null, null, null, null, null),
    )

    @Test
    fun aDetailOpenedFromTheListKeepsTheListsContextAndMapsBackToAListItem() {
        val area = SearchArea.LocationSearch.UserLocationSearch(here)
        val listItem = DefaultPoiItem(id = "poi-1", name = "Burg", location = here, distanceBaseArea = area, linearDistanceFromApi = 3.0, mainProductLine = hiking)

        // The merge is typed to a supertype, hence the cast; the detail gains the list item's
        // search area, API distance and main product line.
        val merged = detail().mergeDataFromPoiItem(listItem) as DefaultPoiDetailItem
        assertEquals(area, merged.searchArea)
        assertEquals(3.0, merged.linearDistanceFromApi)
        assertEquals(hiking, merged.mainProductLine)

        val item = merged.toPoiItemData(null)
        // the first media preview stands in for the missing thumbnail, the detail's own area is kept
        assertEquals("https://img/1.jpg", item.thumbnailUrl)
        assertEquals(area, item.distanceBaseArea)
        // categories without a product line are dropped
        assertEquals(listOf(ProductLine.Tours), item.productLines)
        // The detail's 90 and 12.5 come out as TourDurationInfo(12.5, 90): the two values swap
        // places in the mapping.
        assertEquals(TourDurationInfo(12.5, 90), item.tourInfo)
    }

    @Test
    fun mappingFallsBackToTheFirstCategoryAndBuildsTourInfoWithoutTourData() {
        val item = detail().copy(media = emptyList(), tourInfo = null).toPoiItemData(null)
        // No main product line was set, so the first entry, uncategorised, is taken even though it
        // has no product line.
        assertEquals(uncategorised, item.mainProductLine)
        assertNull(item.thumbnailUrl)
        assertEquals(TourDurationInfo(null, null), item.tourInfo)
    }

    @Test
    fun bookmarkingGivesACopyAndATourIsRecognisedByAnyCategory() {
        val original = detail()
        // asBookmarked returns a new object; the original's flag stays false.
        val bookmarked = original.asBookmarked(true)
        assertTrue(bookmarked.isBookmarked)
        assertFalse(original.isBookmarked)
        assertTrue(original.isTour)
        // Only the hiking entry is Tours, so with just the uncategorised entry isTour is false.
        assertFalse(original.copy(productLines = listOf(uncategorised)).isTour)
    }

    @Test
    fun aDetailWithContactDataCanBeSerialized() {
        val withContact = DefaultPoiDetailItem("poi-1", "Burg", here, contact = PoiDetailContact("info@burg.example", "0711 123", null))
        // writeObject throws NotSerializableException if any object reachable from the detail,
        // here the contact, cannot be serialised; not throwing is the pass.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(withContact)
    }
}
