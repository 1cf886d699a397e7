/*
 * Wraps a POI and its display options into a compact list row that shows a bookmark button by
 * default. The fallback image is derived at construction from the POI, the selected product lines
 * and the filtered tour types. Diffing matches rows on POI id alone and hands content comparison
 * to sameAs.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.sameAs

import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageOnly

data class GenericSmallPoiItem(
    val poiData: BasePoiItem,
    val showBookmarkButton: Boolean = true,
    val showMoreButton: Boolean = false,
    val topCommonCategory: List<ProfilingCategory> = listOf(),
    val selectedProductLines: MapCategory? = null,
    val filteredTourTypes: Set<TourFilterOption>? = null,
) : ListItem {

    val fallbackImage: FallbackImageOnly =
        poiData.getFallbackImageOnly(selectedProductLines, filteredTourTypes)

    override var showDividers: Boolean = true

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        poiData.id == (other as? GenericSmallPoiItem)?.poiData?.id

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = this.sameAs(other)

    override fun marginBottom(item: ListItem?): Int? = null

    override fun marginEnd(item: ListItem?): Int? = null

    override fun marginStart(item: ListItem?): Int? = null

    override fun marginTop(item: ListItem?): Int? = null

    /**
     * Only the POI data carries over; the flags, categories and fallback image are dropped.
     */
    fun toCarousePoiItem(): CarouselPoiItem {
        return CarouselPoiItem(poiData)
    }

    /**
     * Read through from the POI on each access rather than stored.
     */
    val thumbnailUrl: String?
        get() = poiData.thumbnailUrl
}
