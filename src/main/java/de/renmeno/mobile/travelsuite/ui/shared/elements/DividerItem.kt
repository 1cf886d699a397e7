/*
 * Defines a list item that marks a section break, plus two companion functions that insert such
 * items wherever the class of consecutive items changes. Each function walks the input once,
 * remembering the previous item's class, and uses its own exclusion list of classes after which no
 * break is added. The POI variant also clears showDividers on the item just before each inserted
 * break, while the trip variant leaves items untouched.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingOverviewItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripMoreSuggestionsHeaderItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripMapItem

/**
 * Data class for the divider between sections in the poi detail screen
 * It will automatically be injected between sections (view them as groups) of [PoiDetailItem]s
 *
 * @see DividerVH for the implementation of the divider
 */
class DividerItem : PoiDetailItem, BottomSheetItem {
    companion object {
        /**
         * Returns a new list with [DividerItem]s in between different [PoiDetailItem]s
         */
        fun injectDividersForPoiDetails(data: List<PoiDetailItem>): List<PoiDetailItem> {
            val resultList = mutableListOf<PoiDetailItem>()
            var lastItemClass: Class<out PoiDetailItem>? = null
            // Example with items A, A, B of two other classes: [PoiHeaderItem, A, A, B] becomes
            // [PoiHeaderItem, A, A, DividerItem, B], with the second A's showDividers set to
            // false. No break follows the header because it is excluded, none falls between the
            // two A items because they share a class, and A to B adds one. isInstance also counts
            // a subclass of the previous class as the same section. An empty input returns an
            // empty list.
            data.forEach { nextItem ->
                lastItemClass?.let { lastItemClass ->
                    if (!lastItemClass.isInstance(nextItem) && !DIVIDER_BLACKLIST_POI_DETAILS.contains(
                            lastItemClass
                        )
                    ) {
                        resultList.lastOrNull()?.let { it.showDividers = false }
                        resultList.add(DividerItem())
                    }
                }
                resultList.add(nextItem)
                lastItemClass = nextItem.javaClass
            }

            return resultList
        }

        /**
         * Returns a new list with [DividerItem]s in between different items
         */
        fun injectDividersForTripDetails(data: List<Any>): List<Any> {
            val resultList = mutableListOf<Any>()
            var lastItemClass: Class<out Any>? = null
            // This is the same walk as above, over items of any type, but no flag is changed on
            // the preceding item.
            data.forEach { nextItem ->
                lastItemClass?.let { lastItemClass ->
                    if (!lastItemClass.isInstance(nextItem) && !DIVIDER_BLACKLIST_TRIP_DETAILS.contains(
                            lastItemClass
                        )
                    ) {
                        resultList.add(DividerItem())
                    }
                }
                resultList.add(nextItem)
                lastItemClass = nextItem.javaClass
            }

            return resultList
        }

        private val DIVIDER_BLACKLIST_POI_DETAILS = listOf(
            PoiHeaderItem::class.java,
            PoiRatingOverviewItem::class.java,
            PoiRatingItem::class.java
        )

        private val DIVIDER_BLACKLIST_TRIP_DETAILS = listOf(
            LargePoiItem::class.java,
            TripMapItem::class.java,
            TripMoreSuggestionsHeaderItem::class.java
        )
    }

    /**
     * All dividers share itemId -1, and equals treats any two DividerItem instances as equal,
     * since they carry no data.
     */
    override val itemId: Int = -1
    override var enabled: Boolean = false
    override var showDividers: Boolean = true

    override fun equals(other: Any?): Boolean {
        return other is DividerItem
    }
}
