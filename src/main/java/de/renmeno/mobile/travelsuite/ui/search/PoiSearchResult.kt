/*
 * A Serializable wrapper around one search item. Equality and hash come only from that item.
 */
package de.renmeno.mobile.travelsuite.ui.search

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import java.io.Serializable

data class PoiSearchResult(
    val searchItem: PoiSearchItemData
) : Serializable {
    override fun equals(other: Any?) = this === other || other is PoiSearchResult && searchItem == other.searchItem
    override fun hashCode() = searchItem.hashCode()
}
