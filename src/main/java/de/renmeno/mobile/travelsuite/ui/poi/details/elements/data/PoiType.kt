/*
 * Orders the items of a point-of-interest detail screen by a fixed sequence of item classes for
 * each kind of place, and picks that kind from a Productline. Each constant holds its class list,
 * and sortBasedOnType walks it to gather matching items, so the list decides both which items
 * appear and in what order. RESTAURANT, MUSEUM and SIGHT share one sequence. TOUR adds tour map,
 * direction and tour items and moves contact and weather ahead of actions.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import de.renmeno.mobile.travelsuite.data.poi.models.Productline

/**
 * infoOrder lists item classes in display order; sortBasedOnType drops items whose class appears
 * nowhere in it.
 */
enum class PoiType(private val infoOrder: List<Class<*>>) {
    RESTAURANT(
        listOf(
            PoiHeaderItem::class.java,
            PoiDescriptionItem::class.java,
            PoiContactItem::class.java,
            PoiActionItem::class.java,
            PoiMapItem::class.java,
            PoiOpeningHourItem::class.java,
            PoiOpeningHourExpandableItem::class.java,
            PoiPricingItem::class.java,
            PoiWeatherItem::class.java,
            PoiDetailsGalleryItem::class.java,
            PoiOwnRatingItem::class.java,
            PoiRatingOverviewItem::class.java,
            PoiRatingItem::class.java,
            PoiViewMoreRatingsItem::class.java,
            PoiDataProviderItem::class.java
        )
    ),
    MUSEUM(
        listOf(
            PoiHeaderItem::class.java,
            PoiDescriptionItem::class.java,
            PoiContactItem::class.java,
            PoiActionItem::class.java,
            PoiMapItem::class.java,
            PoiOpeningHourItem::class.java,
            PoiOpeningHourExpandableItem::class.java,
            PoiPricingItem::class.java,
            PoiWeatherItem::class.java,
            PoiDetailsGalleryItem::class.java,
            PoiOwnRatingItem::class.java,
            PoiRatingOverviewItem::class.java,
            PoiRatingItem::class.java,
            PoiViewMoreRatingsItem::class.java,
            PoiDataProviderItem::class.java
        )
    ),
    SIGHT(
        listOf(
            PoiHeaderItem::class.java,
            PoiDescriptionItem::class.java,
            PoiContactItem::class.java,
            PoiActionItem::class.java,
            PoiMapItem::class.java,
            PoiOpeningHourItem::class.java,
            PoiOpeningHourExpandableItem::class.java,
            PoiPricingItem::class.java,
            PoiWeatherItem::class.java,
            PoiDetailsGalleryItem::class.java,
            PoiOwnRatingItem::class.java,
            PoiRatingOverviewItem::class.java,
            PoiRatingItem::class.java,
            PoiViewMoreRatingsItem::class.java,
            PoiDataProviderItem::class.java
        )
    ),
    /**
     * TOUR is the only sequence listing PoiMapTourItem, PoiDirectionTourItem and PoiTourItem, so
     * those items survive sorting only for tours.
     */
    TOUR(
        listOf(
            PoiHeaderItem::class.java,
            PoiDescriptionItem::class.java,
            PoiMapTourItem::class.java,
            PoiMapItem::class.java,
            PoiDirectionTourItem::class.java,
            PoiContactItem::class.java,
            PoiWeatherItem::class.java,
            PoiTourItem::class.java,
            PoiActionItem::class.java,
            PoiOpeningHourItem::class.java,
            PoiOpeningHourExpandableItem::class.java,
            PoiPricingItem::class.java,
            PoiDetailsGalleryItem::class.java,
            PoiOwnRatingItem::class.java,
            PoiRatingOverviewItem::class.java,
            PoiRatingItem::class.java,
            PoiViewMoreRatingsItem::class.java,
            PoiDataProviderItem::class.java
        )
    );

    /**
     * Items come out grouped by the position of their class in infoOrder, keeping input order
     * within a group. For example, for RESTAURANT the input [mapA, header, mapB], with both maps
     * PoiMapItem, gives [header, mapA, mapB]. An item matching two listed classes is added once
     * for each, and an empty input gives an empty list.
     */
    fun sortBasedOnType(poiData: List<PoiDetailItem>): List<PoiDetailItem> {
        val result = ArrayList<PoiDetailItem>()

        infoOrder.forEach { type ->
            result.addAll(poiData.filter { type.isInstance(it) })
        }

        return result
    }

    companion object {
        /**
         * A null productline, and any ordinal other than 2, 3, 4 or 7, falls back to RESTAURANT,
         * so reordering the Productline constants changes this mapping without any error.
         */
        fun fromTypeString(productline: Productline?): PoiType {
            // matched by position within Productline
            return when (productline?.ordinal) {
                2 -> PoiType.MUSEUM
                3 -> PoiType.TOUR
                4 -> PoiType.RESTAURANT
                7 -> PoiType.SIGHT
                else -> PoiType.RESTAURANT
            }
        }
    }
}
