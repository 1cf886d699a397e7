/*
 * Builds the divider rows placed between list entries, and the helpers that insert them into a
 * list. For point-of-interest details, each entry decides whether a divider follows it and
 * supplies that divider's margins. For trip details, the divider is chosen from the class of the
 * previous entry. The divider itself returns its stored margins unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import app.listing.DividerSize
import app.listing.ListItem
import app.listing.ListSectionDividerItem
import de.renmeno.mobile.travelsuite.ui.explore.elements.ShowAllRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.DestinationInfoItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMoreSuggestionsHeaderItem

/**
 * Margins are nullable and passed on as given; DividerVH reads them as dimension resource ids and
 * uses 0 for null.
 */
class DividerItem(
    private val marginStart: Int? = null,
    private val marginTop: Int? = null,
    private val marginEnd: Int? = null,
    private val marginBottom: Int? = null
) : ListItem, BottomSheetItem {

    override val itemId: Int = -1

    override var enabled: Boolean = false

    override var showDividers: Boolean = true

    /**
     * The next item is ignored, so each margin is the value fixed at construction.
     */
    override fun marginStart(nextItem: ListItem?): Int? = marginStart

    override fun marginTop(nextItem: ListItem?): Int? = marginTop

    override fun marginEnd(nextItem: ListItem?): Int? = marginEnd

    override fun marginBottom(nextItem: ListItem?): Int? = marginBottom

    /**
     * Equality checks use ListItem's default behaviour, named explicitly through the super
     * qualifier.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = super<ListItem>.areItemsTheSame(other)

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = super<ListItem>.areContentsTheSame(other)

    companion object {

        // When the previous entry has one of these classes, no class-change divider is added
        // before the next entry. The DestinationInfoItem rule is checked first and does not depend
        // on this list.
        private val DIVIDER_BLACKLIST_TRIP_DETAILS: List<Class<out ListItem>> = listOf(
            GenericLargePoiItem::class.java,
            AdBannerItem::class.java,
            TripMoreSuggestionsHeaderItem::class.java,
            GenericSmallPoiItem::class.java,
            ShowAllRecommendationsItem::class.java
        )

        fun injectDividersForPoiDetails(data: List<ListItem>) = mutableListOf<ListItem>().also { list ->
            data.forEachIndexed { index, item ->
                list.add(item)
                // The last entry has no next item, so no divider ever follows it; for [A, B, C]
                // with dividers on A only, the result is [A, divider, B, C].
                data.getOrNull(index + 1)?.let { nextItem ->
                    if (item.showDividers) item.run {
                        list.add(DividerItem(
                            marginStart(nextItem),
                            marginTop(nextItem),
                            marginEnd(nextItem),
                            marginBottom(nextItem)
                        ))
                    }
                }
            }
        }

        /**
         * Inserts a divider before an item whose class differs from the previous item's class,
         * unless the previous class is blacklisted. A destination info item is always followed
         * by a large section divider.
         */
        fun injectDividersForTripDetails(data: List<ListItem>): MutableList<ItemDiffCallback> {
            return mutableListOf<ItemDiffCallback>().also { list ->
                var lastItemClass: Class<out ListItem>? = null
                // The first entry has no previous class, so nothing is placed before it.
                data.forEach { model ->
                    val divider = lastItemClass?.let { itemClass ->
                        when {
                            itemClass == DestinationInfoItem::class.java -> ListSectionDividerItem(
                                dividerHeight = DividerSize.Large
                            )
                            // Because this uses isInstance, an entry of the previous class or one
                            // of its subclasses gets no divider. Only a change to an unrelated
                            // class does: [X, X, Y] gets a divider before Y alone.
                            itemClass.isInstance(model).not() &&
                                    DIVIDER_BLACKLIST_TRIP_DETAILS.contains(itemClass).not() -> {
                                LargeDividerItem()
                            }
                            else -> null
                        }
                    }
                    divider?.let(list::add)
                    list.add(model)

                    // Save current item class to add divider before next item if it's needed
                    lastItemClass = model::class.java
                }
            }
        }
    }
}
