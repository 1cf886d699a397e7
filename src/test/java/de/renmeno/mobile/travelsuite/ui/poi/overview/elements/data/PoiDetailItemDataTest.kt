/*
 * Writes a PoiDetailItemData with opening hours, address, contact, provider, social and price info
 * through Java object streams and reads it back. Java serialization throws if any object reached
 * from the item is not Serializable. Filling every nested part therefore makes the round trip
 * cover all of their types. Contact and price info are then compared with the originals.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.poi.models.ClientInfo
import de.renmeno.mobile.travelsuite.util.time.LocalDateRange
import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class PoiDetailItemDataTest {

    @Test
    fun anItemWithAllItsDetailsSerializes() {
        val day = PoiDetailOpeningHourDayInfo(OpeningHourDay.MONDAY, listOf(LocalTimeRange(LocalTime.of(10, 0), LocalTime.of(19, 0))))
        // A season with a date range and one Monday slot from 10:00 to 19:00, so the nested
        // opening-hour types are part of the written object graph.
        val season = PoiDetailOpeningHourSeasonInfo(null, null, true, LocalDateRange(LocalDate.of(2026, 4, 1), LocalDate.of(2026, 10, 31), false), listOf(day))
        val item = PoiDetailItemData(
            id = "59",
            name = "Marienplatz",
            location = SerializableLatLon(48.1374, 11.5755),
            openingHourInfo = PoiDetailOpeningHourInfo(false, null, null, listOf(season), null),
            address = PoiDetailAddress(street = "Marienplatz", city = "München"),
            contact = PoiDetailContact(phone = "089 123"),
            providerClient = ClientInfo("Stadt", 1),
            dataProvider = PoiDetailDataProvider("Stadt", null, null),
            socialProviders = listOf(PoiDetailSocialMediaProvider("Web", null)),
            priceInfo = listOf(PoiDetailSeasonPriceInfo(null, null, null, listOf(PoiDetailSinglePriceInfo("Erwachsene", null, 6.5, null, "EUR", null, null, null, null))))
        )

        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(item) }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as PoiDetailItemData

        // Only contact and price info are compared; reading the whole item back without an
        // exception is the rest of the check.
        assertEquals(item.contact, read.contact)
        assertEquals(item.priceInfo, read.priceInfo)
    }
}
