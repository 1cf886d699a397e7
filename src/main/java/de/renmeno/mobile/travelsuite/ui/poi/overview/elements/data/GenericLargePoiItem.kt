/*
 * Wraps a POI and its display options into a parcelable list row. Its fallback image is derived
 * from the POI, the selected product lines and the filtered tour types, and diffing hands content
 * comparison to sameAs.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.os.Parcelable

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.sameAs

import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageText
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiItemSize

import kotlinx.parcelize.Parcelize

@Parcelize
data class GenericLargePoiItem(
    val poiData: BasePoiItem,
    val galleryItem: GalleryItem? = null,
    val showStreet: Boolean = false,
    val showMoreButton: Boolean = false,
    var poiItemSize: PoiItemSize = PoiItemSize.Normal,
    val topCommonCategory: List<ProfilingCategory> = listOf(),
    val selectedProductLines: MapCategory? = null,
    val filteredTourTypes: Set<TourFilterOption>? = null,
) : ListItem, Parcelable {
    /**
     * This is a body property, so it is left out of equals and the parcel and is recomputed each
     * time the constructor runs, including when unparcelled.
     */
    val fallbackImage: FallbackImageText =
        poiData.getFallbackImageText(selectedProductLines, filteredTourTypes)

    /**
     * This is not parcelled, so a restored item shows dividers again.
     */
    override var showDividers: Boolean = true

    /**
     * Identity needs an equal POI id and an equal size, so resizing the same POI turns it into a
     * new item. An item of another type never matches, because its size comes back null.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        poiData.id == (other as? GenericLargePoiItem)?.poiData?.id &&
                poiItemSize == (other as? GenericLargePoiItem)?.poiItemSize

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = this.sameAs(other)

    override fun marginBottom(item: ListItem?): Int? = null

    override fun marginEnd(item: ListItem?): Int? = null

    override fun marginStart(item: ListItem?): Int? = null

    override fun marginTop(item: ListItem?): Int? = null
}
