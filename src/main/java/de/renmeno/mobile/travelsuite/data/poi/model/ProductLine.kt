/*
 * Enumerates the product lines a POI can belong to. Each entry pairs a numeric id with a string
 * resource for its display label, and an id can be mapped back to its entry.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.StringRes

import app.resources3.StringIds

enum class ProductLine(
    val productLineId: Int,
    @StringRes
    val textRes: Int?
) {
    Campsite(
        productLineId = 200000022,
        textRes = StringIds.poi_category_campsite
    ),
    CampingPitch(
        productLineId = 200000023,
        textRes = StringIds.poi_category_camping_pitch
    ),
    Activities(
        productLineId = 200000001,
        textRes = StringIds.poi_category_activities
    ),
    Nature(
        productLineId = 200000003,
        textRes = StringIds.poi_category_nature
    ),
    Museum(
        productLineId = 200000004,
        textRes = StringIds.poi_category_museum
    ),
    Tours(
        productLineId = 100012000,
        textRes = StringIds.poi_category_tours
    ),
    Restaurants(
        productLineId = 100002100,
        textRes = StringIds.poi_category_restaurants
    ),
    Events(
        productLineId = 200000008,
        textRes = StringIds.poi_category_events
    ),
    Buildings(
        productLineId = 200000002,
        textRes = StringIds.poi_category_buildings
    ),
    Attractions(
        productLineId = 200000007,
        textRes = StringIds.poi_category_attractions
    ),
    Shopping(
        productLineId = 200000006,
        textRes = StringIds.poi_category_shopping
    ),
    Hotels(
        productLineId = 100001000,
        textRes = StringIds.poi_category_hotels
    ),
    Service(
        productLineId = 200000005,
        textRes = StringIds.poi_category_service
    );

    /**
     * Returns true only for Campsite and CampingPitch; every other entry, such as Hotels, returns
     * false.
     */
    fun isCampingProductLine(): Boolean {
        return this == Campsite || this == CampingPitch
    }

    companion object {
        /**
         * Lists all thirteen entries, in an order different from their declaration order. Because
         * the ids are all distinct, this order does not change which entry fromProductLineId
         * finds.
         */
        private val allProductLines: Array<ProductLine> = arrayOf(
            Activities,
            Nature,
            Museum,
            Tours,
            Restaurants,
            Events,
            Buildings,
            Attractions,
            Shopping,
            Hotels,
            Service,
            Campsite,
            CampingPitch,
        )

        /**
         * Scans allProductLines linearly and returns the first entry whose id equals the argument,
         * or null when none matches. For example, 200000004 gives Museum, while null or an unknown
         * id such as 5 gives null.
         */
        fun fromProductLineId(productLineId: Int?): ProductLine? {
            return allProductLines.firstOrNull { it.productLineId == productLineId }
        }
    }
}
