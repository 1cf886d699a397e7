/*
 * Decodes summary forecast JSON with a Moshi instance that carries the component's three custom
 * adapters, then checks the decoded model. Days come from the "data" object keyed by date, and
 * each day's r_sym symbol file name maps to a WeatherKind. "locationinfo" is optional, with
 * nullable coordinates. A document with no "data" object throws JsonDataException.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WeatherForecastDecodingTest {
    // As the weather component's network module builds it for its Retrofit service.
    private val adapter = Moshi.Builder()
        .add(WeatherKindAdapter())
        .add(DaytimeAdapter())
        .add(IntensityColorAdapter())
        .build()
        .adapter(KachelmannSummaryForecastResponse::class.java)

    /**
     * One day's JSON where only the symbol varies; m_h 21.5 is the value read back as maxTemp.
     */
    private fun day(symbol: String) = """{"r_sym":"$symbol","wday":"Mo","m_h":21.5,"m_l":9,"eps_hh":23,"eps_hl":20,"eps_lh":11,"eps_ll":7}"""

    @Test
    fun dailyForecastSymbolsBecomeWeatherKinds() {
        val forecast = adapter.fromJson(
            """{"data":{"2026-12-14":${day("sym_partlycloudy.svg")},"2026-12-15":${day("SYM_SNOWSHOWERS_LIGHT.SVG")},""" +
                """"2026-12-16":${day("sym_hail.svg")}}}""",
        )!!

        // Matching ignores case and maps the light snow-shower symbol to SNOWSHOWERS; a symbol
        // with no kind, such as hail, becomes UNKNOWN instead of failing. The map keeps the JSON
        // order of the dates.
        assertEquals(
            listOf(WeatherKind.PARTLYCLOUDY, WeatherKind.SNOWSHOWERS, WeatherKind.UNKNOWN),
            forecast.days.values.map { it.kind },
        )
        // m_h decodes to a Float, so 21.5 comes back as 21.5f.
        assertEquals(21.5f, forecast.days.getValue("2026-12-14").maxTemp)
    }

    @Test
    fun aPlaceWithoutCoordinatesStillGivesItsForecast() {
        val forecast = adapter.fromJson(
            """{"locationinfo":{"lat":null,"lon":null,"timezone":"Europe/Berlin"},"data":{"2026-12-14":${day("sym_partlycloudy.svg")}}}""",
        )!!

        // Null lat and lon must not fail decoding; the timezone next to them still comes through.
        assertEquals("Europe/Berlin", forecast.locationInfo!!.timezone)
        assertEquals(1, forecast.days.size)
    }

    @Test
    fun forecastWithoutDaysIsRejected() {
        // "data" is required: a document holding only locationinfo fails instead of giving an
        // empty forecast.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"locationinfo":null}""") }
    }
}
