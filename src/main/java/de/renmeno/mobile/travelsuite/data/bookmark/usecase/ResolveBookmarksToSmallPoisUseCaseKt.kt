/*
 * Copies details stored on bookmarks back onto resolved POI items and marks every item as
 * bookmarked. An item is matched to a bookmark by id, and a match can replace its product line and
 * offer minimum price.
 */
@file:JvmName("ResolveBookmarksToSmallPoisUseCaseKt")

package de.renmeno.mobile.travelsuite.data.bookmark.usecase

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem

/**
 * Returns a new list of the same size and order; every item gets showBookmarkButton true, even one
 * with no matching bookmark.
 */
internal fun List<GenericSmallPoiItem>.mergedWithBookmarksData(bookmarks: List<BookmarkPoi>): List<GenericSmallPoiItem> {
    val smallItems: MutableList<GenericSmallPoiItem> = mutableListOf()

    this.forEach { smallPoiItem ->
        val basePoiItem = smallPoiItem.poiData
        // Only ids are compared, not POI types, and the first bookmark with that id wins.
        val idRelatedBookmarkedPoi = bookmarks.firstOrNull { bookmarkedItem ->
            bookmarkedItem.id == basePoiItem.id
        }

        idRelatedBookmarkedPoi?.let { bookmarkPoi ->
            if (bookmarkPoi.productlineId != null && bookmarkPoi.categories != null) {
                // Runs only when the bookmark has both a product line id and categories; an
                // unknown id sets mainProductLine to null, and each category name becomes a
                // PoiCategory.
                basePoiItem.mainProductLine = ProductLine.fromProductLineId(
                    bookmarkPoi.productlineId
                )?.let { ProductLineCategory(it, bookmarkPoi.categories.map { PoiCategory(name = it) }) }
            }

            (bookmarkPoi.offerMinPrice)?.let {
                // The price is written only when it is non-null and the item is an OfferPoiItem.
                if (basePoiItem is OfferPoiItem)
                    basePoiItem.offerMinPrice = bookmarkPoi.offerMinPrice
            }
        }

        // basePoiItem was changed in place above, so the copy carries those changes.
        val newSmallPoiItem = smallPoiItem.copy(
            poiData = basePoiItem.asBookmarked(true),
            showBookmarkButton = true
        )

        smallItems.add(newSmallPoiItem)
    }

    return smallItems
}
