/*
 * Holds the full detail data of a default point of interest and converts it to and from lighter
 * overview items. toPoiItemData builds the overview item and fills gaps from media and product
 * lines; mergeDataFromPoiItem and mergeDataFromRouteApi bring distance and search-area data back
 * in from an overview item or from route results. toSpecialLargePoiItem reuses toPoiItemData and
 * adds a one-image gallery. Several properties are vars, but every update method here returns a
 * copy instead of changing the receiver.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.GenericPoiDetailDataProvider
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailSocialMediaProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

data class DefaultPoiDetailItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val description: String? = null,
    override val openingStatusInfo: OpeningStatusInfo? = null,
    override val openingHourInfo: PoiDetailOpeningHourInfo? = null,
    override val thumbnailUrl: String? = null,
    override val productLines: List<ProductLineCategory>? = null,
    override val address: PoiDetailAddress? = null,
    override val contact: PoiDetailContact? = null,
    override val media: List<MediaItem>? = null,
    override var isBookmarked: Boolean = false,
    override var mainProductLine: ProductLineCategory? = null,
    override val boundingBox: BoundingBox? = null,
    override var linearDistanceFromApi: Double? = null,
    override var searchArea: SearchArea? = null,
    override val distanceInfo: DistanceInfo? = null,
    override val providerClient: ClientInfo? = null,
    override val dataProvider: GenericPoiDetailDataProvider? = null,
    override val dataProviderLogo: String? = null,
    override val socialProviders: List<PoiDetailSocialMediaProvider>? = null,
    override val permaLink: String? = null,
    val downloadableFiles: List<DownloadableFile>? = null,
    val benefits: Boolean? = null,
    val priceInfo: List<PoiDetailSeasonPriceInfo>? = null,
    val tourInfo: PoiDetailTourInfo? = null,
    val tourCategories: List<TourCategory>? = null,
    val regionId: Int? = null
) : BasePoiDetailItem {

    /**
     * Fixed for this class, so any code branching on poiType treats every instance as a default
     * POI.
     */
    override val poiType = PoiType.DEFAULT

    /**
     * Only the bookmark flag differs in the copy; the receiver keeps its old value.
     */
    override fun asBookmarked(isBookmarked: Boolean): DefaultPoiDetailItem {
        return this.copy(
            isBookmarked = isBookmarked
        )
    }

    /**
     * The searchArea argument wins over the stored one when non-null. tourInfo is always a
     * TourDurationInfo; when this item has no tour data, its distance and duration are both null.
     */
    override fun toPoiItemData(searchArea: SearchArea?): DefaultPoiItem {
        // Categories whose productLine is null are dropped, so three categories with one null
        // productLine give a list of two.
        val productLinesConverted = productLines?.mapNotNull { it.productLine }

        return DefaultPoiItem(
            id = id,
            name = name,
            location = location,
            city = address?.city,
            description = description,
            openingInfo = openingStatusInfo,
            isBookmarked = isBookmarked,
            thumbnailUrl = thumbnailUrl ?: media?.let { if(it.isNotEmpty()) it.first().previewThumbnailUrl else null },
            distanceBaseArea = searchArea ?: this.searchArea,
            linearDistanceFromApi = linearDistanceFromApi,
            distanceInfo = distanceInfo,
            productLines = productLinesConverted,
            mainProductLine = mainProductLine ?: productLines?.firstOrNull(),
            regionId = regionId,
            benefits = benefits,
            tourCategories = tourCategories,
            tourInfo = TourDurationInfo(
                distance = tourInfo?.distance,
                duration = tourInfo?.duration
            )
        )
    }

    /**
     * For the distance fields, searchArea and mainProductLine, a non-null value from poi wins and
     * this item's value is kept otherwise. tourCategories has no fallback: it is taken only from a
     * DefaultPoiItem and becomes null for any other or null poi.
     */
    override fun mergeDataFromPoiItem(poi: BasePoiItem?): BasePoiDetailItem {
        return this.copy(
            distanceInfo = poi?.distanceInfo ?: distanceInfo,
            linearDistanceFromApi = poi?.linearDistanceFromApi
                ?: linearDistanceFromApi,
            searchArea = poi?.distanceBaseArea ?: searchArea,
            mainProductLine =  poi?.mainProductLine ?: mainProductLine,
            tourCategories = (poi as?DefaultPoiItem)?.tourCategories
        )
    }

    /**
     * Both values replace the stored ones unconditionally, so passing null clears them; this
     * differs from mergeDataFromPoiItem, which keeps old values.
     */
    fun mergeDataFromRouteApi(
        distanceInfo: DistanceInfo?,
        searchArea: SearchArea?,
    ): DefaultPoiDetailItem {
        return this.copy(
            distanceInfo = distanceInfo,
            searchArea = searchArea,
        )
    }

    /**
     * Gives the first file of type GPX, or null when the list is null or holds none.
     */
    val gpxFile: DownloadableFile?
        get() = downloadableFiles?.find { it.fileType == PoiMedia.FileType.GPX }

    val isTour: Boolean
        get() {
            // The comparison with true turns a null productLines into false, so the check then
            // falls through to mainProductLine.
            return if (productLines?.any { it.productLine == ProductLine.Tours } == true) {
                true
            } else {
                mainProductLine?.productLine == ProductLine.Tours
            }
        }

    /**
     * The image comes from the converted item, so it already includes the media fallback from
     * toPoiItemData.
     */
    fun toSpecialLargePoiItem(
        searchItemData: SearchedLocationInfo,
        searchArea: SearchArea?
    ): SpecialLargePoiItem {
        val item = toPoiItemData(searchArea)

        // A null or empty thumbnail gives no image, and the gallery is then built from an empty
        // list.
        val imageItem = item.thumbnailUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { ImageMediaItem(it) }

        val galleryPreview = GalleryItem(listOfNotNull(imageItem))

        return SpecialLargePoiItem(
            poiData = item,
            media = galleryPreview,
            searchItemData = searchItemData
        )
    }

    /**
     * Null when permaLink is null; otherwise the permaLink is appended to a fixed base address.
     */
    override val shareableLink: String?
        get() = permaLink?.let { "https://maps.example/poi/${it}" }
}
