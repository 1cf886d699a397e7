/*
 * Parses links through getDeeplinkTypeFromUri and checks the data that comes back. Search links
 * carry query, product-line category, center, radius and tour kind, with fallbacks for invalid
 * values. Poi links need an id, permalinks sit under the offer path, explore links are parsed too,
 * and unknown paths give null. One test also writes search data to a Parcel and reads it back
 * through its creator.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

import android.net.Uri
import android.os.Parcel
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData.Companion.getDeeplinkTypeFromUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkDataTest {
    private fun parse(link: String) = getDeeplinkTypeFromUri(Uri.parse(link))

    @Test
    fun aSearchLinkCarriesItsCategoryCenterAndRadiusAndSurvivesTheParcel() {
        // The center is given as latitude,longitude; this product line is expected to map to
        // TOURS.
        val data = parse("https://app.example/search?query=Burg&productline=100012000&center=50.1,8.6&radius=20&tourKind=bike")
        val expected = DeeplinkData.SearchDeepLinkData("Burg", MapCategory.TOURS, SerializableLatLon(50.1, 8.6), 20, "bike")
        assertEquals(expected, data)

        val parcel = Parcel.obtain()
        // A null radius makes the round trip cover the nullable field.
        expected.copy(radius = null).writeToParcel(parcel, 0)
        // Rewinds the parcel; reading would otherwise start after the written data.
        parcel.setDataPosition(0)
        assertEquals(expected.copy(radius = null), DeeplinkData.SearchDeepLinkData.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun invalidSearchValuesFallBackAndUnknownLinksGiveNothing() {
        // a center off the globe and a radius of 0 are dropped; no product line keeps the default category
        assertEquals(DeeplinkData.SearchDeepLinkData(null, MapCategory.HIGHLIGHTS, null, null, null), parse("https://app.example/search?center=95,8&radius=0"))
        // A poi link without an id gives no data at all.
        assertNull(parse("https://app.example/poi"))
        assertEquals(DeeplinkData.PoiDeepLinkData("p1"), parse("https://app.example/poi?id=p1"))
        assertEquals(DeeplinkData.PoiPermaLinkDeepLinkData("schloss-1"), parse("https://app.example/angebot/schloss-1"))
        assertNull(parse("https://app.example/other/schloss-1"))
        // In an explore link a non-numeric radius becomes null while query and category stay.
        assertEquals(DeeplinkData.ExploreDeepLinkData("See", "nature", null), parse("https://app.example/explore?query=See&category=nature&radius=x"))
    }

    @Test
    fun aSearchLinkWithANonNumericRadiusOrProductLineIgnoresThem() {
        // A non-numeric product line keeps the default HIGHLIGHTS category, and a non-numeric
        // radius is null.
        assertEquals(DeeplinkData.SearchDeepLinkData("Burg", MapCategory.HIGHLIGHTS, null, null, null), parse("https://app.example/search?query=Burg&productline=x&radius=x"))
    }
}
