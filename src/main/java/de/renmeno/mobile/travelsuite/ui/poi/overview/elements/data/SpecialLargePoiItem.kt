/*
 * Keeps a POI with its optional media and the search entry it came from, and toLargePoiItem drops
 * the search data to get a plain large item. In list diffing, items match by POI id, and content
 * matches when POI, media and search data are all equal. hashCode uses the same three fields, so
 * it stays consistent with equals.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

import app.diff.ItemDiffCallback

/**
 * Special item that add the search item data behind a [GenericLargePoiItem].
 */
class SpecialLargePoiItem(
    val poiData: DefaultPoiItem,
    val media: GalleryItem?,
    val searchItemData: SearchedLocationInfo,
) : ItemDiffCallback {

    /**
     * Map to a [GenericLargePoiItem].
     */
    fun toLargePoiItem() = GenericLargePoiItem(poiData, media)

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // If other is a different item type, the cast yields null and the items never match unless
        // this id is null.
        return poiData.id == (other as? SpecialLargePoiItem)?.poiData?.id
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // Full equality is used, so a change in the search data alone redraws the row even if the
        // POI is the same.
        return other == this
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SpecialLargePoiItem) return false

        if (poiData != other.poiData) return false
        if (media != other.media) return false
        if (searchItemData != other.searchItemData) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = poiData.hashCode()
        // Missing media contributes 0, so two items without media can still hash equally.
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + searchItemData.hashCode()

        return result
    }

    override fun toString(): String {
        return "SpecialLargePoiItem(poiData=$poiData, media=$media, searchItemData=$searchItemData)"
    }

}
