package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultPoiItemTest {
    private fun poi(main: ProductLine?, vararg lines: ProductLine, weights: Map<ProfilingCategory, Int> = emptyMap()) = DefaultPoiItem(
        id = "1",
        name = "Ort",
        location = SerializableLatLon(50.0, 8.0),
        productLines = lines.toList(),
        mainProductLine = main?.let { ProductLineCategory(it, emptyList()) },
        profilingCategoryWeightings = weights,
    )

    @Test
    fun theListShowsTheProductLineOfTheChosenCategory() {
        val museumAndFood = poi(ProductLine.Museum, ProductLine.Museum, ProductLine.Restaurants)
        // without a category the main product line wins
        assertEquals(ProductLine.Museum, museumAndFood.resolveMainProductLine(null))
        // a category picks the POI's line inside it, else the category's own first line
        assertEquals(ProductLine.Restaurants, museumAndFood.resolveMainProductLine(MapCategory.RESTAURANTS))
        assertEquals(ProductLine.Nature, museumAndFood.resolveMainProductLine(MapCategory.NATURE))
        // without a main product line the first listed line is used
        assertEquals(ProductLine.Restaurants, poi(null, ProductLine.Restaurants, ProductLine.Museum).resolveMainProductLine(null))
    }

    @Test
    fun topProfilingCategoriesCountOnlyStrongUserInterestsTheSpotShares() {
        val (a, b, c) = ProfilingCategory.values()
        val spot = poi(null, weights = mapOf(a to 2, c to 5))
        // c is below the user threshold, b is not weighted for the spot
        assertEquals(listOf(a), spot.getTopProfilingCategories(mapOf(a to 50, b to 60, c to 30)))
        // equal scores keep the category with the higher user weight
        val tied = poi(null, weights = mapOf(a to 6, b to 5))
        assertEquals(listOf(b), tied.getTopProfilingCategories(mapOf(a to 50, b to 60)))
        assertEquals(emptyList<ProfilingCategory>(), spot.getTopProfilingCategories(emptyMap()))
    }
}
