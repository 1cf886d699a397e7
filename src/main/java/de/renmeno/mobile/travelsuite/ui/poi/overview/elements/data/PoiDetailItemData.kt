/*
 * Holds the full detail data for one point of interest and can reduce it to the smaller
 * PoiItemData used for list-style display. Most fields are optional and default to null, while
 * bookmarkType defaults to HEART and poiType to DEFAULT. The class is Serializable, so every
 * field's runtime type must be serializable too, or Java serialization throws.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import de.renmeno.mobile.travelsuite.data.poi.models.ClientInfo
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import java.io.Serializable

data class PoiDetailItemData(
    val id: String,
    val name: String,
    val location: SerializableLatLon,
    val description: String? = null,
    val rating: Rating? = null,
    val openingStatusInfo: OpeningStatusInfo? = null,
    val openingHourInfo: PoiDetailOpeningHourInfo? = null,
    val benefits: Boolean? = null,
    val bookmarkType: PoiBookmarkType = PoiBookmarkType.HEART,
    val thumbnailUrl: String? = null,
    val productlines: List<CategoryProductline>? = null,
    val address: PoiDetailAddress? = null,
    val contact: PoiDetailContact? = null,
    val media: List<MediaItem>? = null,
    val providerClient: ClientInfo? = null,
    val dataProvider: PoiDetailDataProvider? = null,
    val socialProviders: List<PoiDetailSocialMediaProvider>? = null,
    val priceInfo: List<PoiDetailSeasonPriceInfo>? = null,
    val tourInfo: PoiDetailTourInfo? = null,
    var mainProductLine: CategoryProductline? = null,
    val poiType: PoiType = PoiType.DEFAULT,
    val dataProviderLogo: String? = null
) : Serializable {
    /**
     * True only for POIs whose type is CUSTOM; recomputed on each read rather than stored.
     */
    val isCustomPoi: Boolean
        get() = poiType == PoiType.CUSTOM

    fun toPoiItemData(startingLocation: StartingLocation? = null): PoiItemData {
        // Prefers the explicit thumbnail URL; otherwise uses the first media item's preview, and
        // stays null when media is null or empty.
        val thumbnail = this.thumbnailUrl ?: this.media?.getOrNull(0)?.previewThumbnailUrl
        return PoiItemData(
            id = this.id,
            name = this.name,
            location = this.location,
            description = this.description,
            tourInfo = TourDurationInfo(
                distance = tourInfo?.distance,
                duration = tourInfo?.duration
            ),
            rating = this.rating,
            openingInfo = this.openingStatusInfo,
            benefits = this.benefits,
            productlines = this.productlines?.map { it.productline },
            mainProductLine = mainProductLine,
            thumbnailUrl = thumbnail,
            startingLocation = startingLocation,
            poiType = poiType
        )
    }

}
