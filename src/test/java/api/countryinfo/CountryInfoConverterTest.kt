/*
 * Checks that CountryInfoConverter, given a plain Moshi instance, turns a country information JSON
 * body into a SimpleCountryInfo. The sample response covers the embassy address, emergency
 * numbers, speed limits that include a duplicate and a numeric entry, the currency, and two entry
 * regulation topics, one of them marked internal. Each group of assertions then traces one rule of
 * the conversion.
 */
package api.countryinfo

import com.squareup.moshi.Moshi
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CountryInfoConverterTest {

    /**
     * The limits hold two car highway entries (130, then 100), a car entry whose SpeedLimit is the
     * number 50, and one motorcycle entry; the currency short name has blanks around it.
     */
    private val response = """
        {"Data": {
          "LandDetail": {"land_bez": "Österreich"},
          "ListOfLInfoLand": [
            {"ThemenGruppeHead": "Deutsche Botschaft", "ListOfLInfoThemenGruppe": [{"ListOfLInfoThema": [{"ListOfLInfoBlock": [
              {"ListOfLInfoContent": [{"ListOfTOAdresse": [{"Strasse": "Gauermanngasse 2-4", "Ort": "Wien", "Telefon": "+43 1 711540"}]}]}]}]}]},
            {"ThemenGruppeHead": "Einreisebestimmungen", "ListOfLInfoThemenGruppe": [{"ListOfLInfoThema": [
              {"ThemaHead": "Ausweis", "ListOfLInfoBlock": [{"BlockHead": " ", "ListOfLInfoContent": [
                {"ContentText": "Personalausweis genügt", "ListOfLInfoLink": [
                  {"LinkText": "Mehr", "LinkURL": "https://example.org/einreise", "LinkisMail": false, "LinkADAC": true}]}]}]},
              {"ThemaHead": "Intern", "THeadIntern": true, "ListOfLInfoBlock": []}]}]}
          ],
          "LInfoSonderthemen": {
            "Notruf": {"EuroNotruf": "112", "Polizei": "133"},
            "ListOfTempolimits": [
              {"Vehicle": "Pkw", "Road": "Autobahnen", "SpeedLimit": "130"},
              {"Vehicle": "Pkw", "Road": "Autobahnen", "SpeedLimit": "100"},
              {"Vehicle": "Pkw", "Road": "innerorts", "SpeedLimit": 50},
              {"Vehicle": "Motorrad", "Road": "außerorts", "SpeedLimit": "100"}],
            "Waehrung": {"waehrung_bez": "Euro", "waehrung_kurzbez": " EUR ", "waehrung_einheit": 1, "waehrung_euro": 1.0}
          }
        }}
    """.trimIndent()

    @Test
    fun countryInformationResponseBecomesTheCountrysInfo() {
        val converter = CountryInfoConverter(Moshi.Builder().build())
        // The cast fails with a ClassCastException if convert yields anything but a
        // SimpleCountryInfo.
        val info = converter.convert(response.toResponseBody("application/json".toMediaType())) as SimpleCountryInfo

        assertEquals("Österreich", info.countryName)
        assertEquals("Gauermanngasse 2-4", info.embassyAddress?.street)
        assertEquals("+43 1 711540", info.embassyAddress?.telefon)
        assertEquals("112", info.emergencyNumbers?.general)
        assertEquals("133", info.emergencyNumbers?.police)
        // The Notruf object has no ambulance entry, so that field stays null rather than taking
        // one of the other numbers.
        assertNull(info.emergencyNumbers?.ambulance)

        // The first limit per vehicle and road counts; a limit that is no text is left out.
        assertEquals(mapOf(Road.HIGHWAYS to "130"), info.speedLimitInfo?.speedLimitFor(VehicleType.CAR))
        // Called with a road, speedLimitFor gives that road's text directly; called with only a
        // vehicle, it gave the map of all that vehicle's roads.
        assertEquals("100", info.speedLimitInfo?.speedLimitFor(VehicleType.MOTORCYCLE, Road.NONURBAN))

        // The short name with blanks comes out trimmed, and waehrung_einheit 1 becomes
        // exchangeLot.
        assertEquals("EUR", info.currencyInfo?.symbol)
        assertEquals(1, info.currencyInfo?.exchangeLot)

        // Entry rules: a blank block head and an internal topic head are dropped.
        val (id, internal) = info.entryRegulationEntries
        // The destructuring takes the first two entries, so the list must hold at least two; the
        // first is the Ausweis topic.
        assertEquals("Ausweis", id.topic)
        assertNull(id.blocks.single().title)
        val content = id.blocks.single().entries.single()
        assertEquals("Personalausweis genügt", content.content)
        assertEquals(listOf(CountryInfoUrl("Mehr", "https://example.org/einreise", false, true)), content.urls)
        // The internal topic stays in the list, but without its head and with its empty block
        // list.
        assertNull(internal.topic)
        assertEquals(emptyList<Any>(), internal.blocks)
    }
}
