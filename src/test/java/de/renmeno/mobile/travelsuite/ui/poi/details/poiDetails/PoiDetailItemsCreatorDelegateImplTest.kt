/*
 * Feeds POI details to the item creator and compares the returned rows by simple class name, which
 * checks both which rows appear and their order. The creator takes a forecast, the detail, a flag,
 * the location state and the opening hours' expansion state. Rows lacking data are left out,
 * seasons and season prices become expandable rows, and tour rows appear for length 3.0 but not
 * for 0.0. The last test calls it twice with one forecast to check that the weather title does not
 * build up across calls.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetDataProviderItemFromPoiDetailUseCase
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiWeatherItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourSeasonInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSinglePriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalDateRange
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import geo.GeoCoordinate
import location.LocationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import weather.forecast2.ForecastItem

@RunWith(RobolectricTestRunner::class)
class PoiDetailItemsCreatorDelegateImplTest {
    /**
     * The creator gets the real application context, so titles come from the app's string
     * resources.
     */
    private val delegate = PoiDetailItemsCreatorDelegateImpl(RuntimeEnvironment.getApplication(), GetDataProviderItemFromPoiDetailUseCase())
    private val tours = ProductLineCategory(ProductLine.Tours, listOf(PoiCategory(1, "Wandern")))
    /**
     * Only the direction text, the duration of 90 and the distance are set; the distance decides
     * whether tour rows appear.
     */
    private fun tour(distance: Double?) = PoiDetailTourInfo(null, "Follow the river", null, null, 90, distance, null, null, null, null, null, null, null, null)

    /**
     * The forecast is null, so there is no weather row; the false flag, READY location and
     * COLLAPSED opening hours stay fixed.
     */
    private fun rows(detail: DefaultPoiDetailItem) =
        delegate.createPoiDetailItems(null, detail, false, LocationState.READY, ExpandableViewState.COLLAPSED).map { it::class.simpleName }

    @Test
    fun aTourListsItsRowsInTheTourOrder() {
        // The plain "Always open" text without seasons gives PoiOpeningHourItem rather than the
        // expandable row.
        val detail = DefaultPoiDetailItem(
            id = "poi-1", name = "Rheinsteig", location = SerializableLatLon(50.0, 7.6),
            description = "A walk", mainProductLine = tours, tourInfo = tour(12.5),
            openingHourInfo = PoiDetailOpeningHourInfo(false, "Always open", null, null, null),
            // one season without single prices but with a text is shown as plain text
            priceInfo = listOf(PoiDetailSeasonPriceInfo("Summer", "Free", null, emptyList())),
        )
        // For this tour, description, opening hours and pricing come before the map, and the
        // direction and tour rows sit between the route and the data provider.
        assertEquals(
            listOf("PoiHeaderItem", "PoiDescriptionItem", "PoiOpeningHourItem", "PoiPricingItem", "PoiDetailMapItem",
                "PoiDetailAddressItem", "PoiDetailRouteItem", "PoiDirectionTourItem", "PoiTourItem", "PoiDetailDataProviderItem"),
            rows(detail),
        )
    }

    @Test
    fun rowsWithoutDataAreLeftOutAndSeasonsOrPricesMakeExpandableRows() {
        // One yearly season from April to October with no day rows.
        val season = PoiDetailOpeningHourSeasonInfo(null, null, true, LocalDateRange(LocalDate.of(2024, 4, 1), LocalDate.of(2024, 10, 31), true), emptyList())
        val price = PoiDetailSinglePriceInfo("Adult", null, 5.0, null, "EUR", null, null, null, null)
        val detail = DefaultPoiDetailItem(
            id = "poi-2", name = "Museum", location = SerializableLatLon(50.0, 7.6),
            openingHourInfo = PoiDetailOpeningHourInfo(false, null, null, listOf(season), null),
            priceInfo = listOf(PoiDetailSeasonPriceInfo("Summer", null, null, listOf(price))),
            // a tour without a length gets no tour rows
            tourInfo = tour(0.0),
        )
        val items = delegate.createPoiDetailItems(null, detail, false, LocationState.READY, ExpandableViewState.EXPANDED)
        // Here the map, address and route rows come first and the two expandable rows follow; with
        // no description there is no description row.
        assertEquals(
            listOf("PoiHeaderItem", "PoiDetailMapItem", "PoiDetailAddressItem", "PoiDetailRouteItem",
                "PoiOpeningHourExpandableItem", "PoiPricingExpandableItem", "PoiDetailDataProviderItem"),
            items.map { it::class.simpleName },
        )
        // the opening hours keep the state the screen passes, prices start collapsed
        assertEquals(ExpandableViewState.EXPANDED, items.filterIsInstance<PoiOpeningHourExpandableItem>().single().expansionState)
        assertEquals(ExpandableViewState.COLLAPSED, items.filterIsInstance<PoiPricingExpandableItem>().single().expansionState)
        // With length 3.0 and the tours line, both tour rows are back.
        assertTrue(rows(detail.copy(tourInfo = tour(3.0), mainProductLine = tours)).containsAll(listOf("PoiDirectionTourItem", "PoiTourItem")))
    }

    @Test
    fun theWeatherRowsTitleNamesThePlaceOnceWhenTheRowsAreMadeAgain() {
        // the screen makes the rows again on each detail or location update, with the same forecast
        val forecast = ForecastItem(emptyList(), PoiWeatherWarnings(emptyList()), GeoCoordinate(48.1, 11.6), "München", false)
        // The detail's name differs from the forecast's place, München, so the title has to take
        // the place from the forecast.
        val detail = DefaultPoiDetailItem(id = "poi-3", name = "Marienplatz", location = SerializableLatLon(48.1, 11.6))
        fun title() = delegate.createPoiDetailItems(forecast, detail, false, LocationState.READY, ExpandableViewState.COLLAPSED)
            .filterIsInstance<PoiWeatherItem>().single().title
        // The first result is discarded; only the second call shows whether the title grew on
        // repeat.
        title()
        // The name is expected exactly once, through the title format string with München as its
        // one argument.
        assertEquals(RuntimeEnvironment.getApplication().getString(app.resources3.StringIds.small_weather_title_weather_in_x, "München"), title())
    }
}
