package de.renmeno.mobile.travelsuite.data.defaultPoi.remote

import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPoiImage
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import util.ImageUrlPattern
import org.threeten.bp.Month
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoi
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoiDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDestinationType
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.getSupportedFilters
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPermaLinkPoiResult
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import geo.toSerializableLatLon
import app.maps.LatLon
import app.util.applySchedulers
import app.di2.ServiceProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

internal fun ImxSearchResponse<ImxPoiImage>.toImageMediaItems(): List<ImageMediaItem> {
    return this.response.docs.mapNotNull { image ->
        val url = image.imageUrl?.takeIf { ImageUrlPattern.PATTERN.matcher(it).matches() }
        if (url != null) {
            ImageMediaItem(
                imageUrl = url,
                description = image.title?.firstOrNull(),
                copyright = image.copyright?.firstOrNull(),
            )
        } else {
            null
        }
    }
}

/**
 * Joins one month-id clause per month with OR inside parentheses, in the set's iteration order; an
 * empty set yields "()".
 */
fun Set<Month>.toUrlParameter(): String {
    val s = StringBuilder("(")
    this.forEachIndexed { index, month ->
        s.append("imxtoolsN_poi_month_id:${month.value}")
        // No separator follows the last clause.
        if (index < this.size - 1) {
            s.append(" OR ")
        }
    }
    s.append(")")
    return s.toString()
}

/**
 * Builds query strings for the POI service in Solr syntax: clauses are joined with " AND ",
 * `{!geofilt d=…}` limits results to a radius around a point passed as a separate argument, and
 * `[* TO *]` matches documents that have the field at all.
 */
class RemoteDefaultPoiRepository(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    retrofitBuilder: ApilRetrofitBuilder,
) {

    /**
     * Lazy, so the Retrofit service is only created on the first request, not when the repository
     * is constructed.
     */
    private val poiService: DefaultPoiService by lazy {
        retrofitBuilder.create(DefaultPoiService::class.java, serviceMap)
    }

    /**
     * Provides access to data of a given perma link
     *
     * @param permaLink the perma link of the Poi to be found.
     * @return the found POI
     */
    fun findPoiByPermaLink(permaLink: String): Single<ImxPermaLinkPoiResult> =
        poiService.findPoiByQuery(
            "imxSI_permaLink:$permaLink",
            "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl," +
                "contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category," +
                "imxtools_building_category,imxtools_landscape_category,imxtools_museum_category," +
                "imxtools_townscape_category,imxtools_event_category,imxtools_health_category," +
                "imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        ).map { it.response.docs.first() }

    /**
     *  Provides access to POIs for the bounding box or location of a trip segment.
     *  Search radius and sortorder are based on default values.
     *  @param searchArea the search area used to create the poi items
     *  @param tripSegment the trip segment
     */
    fun getAdacRecommendedPoisForTripSegment(
        searchArea: SearchArea,
        tripSegment: TripSegment,
    ): Single<List<DefaultPoiItem>> = (
        tripSegment.bbox?.let { getAdacRecommendedPois(it) }
            ?: getAdacRecommendedPois(tripSegment.location.toLatLng())
        )
        .map { pois -> pois.map { it.toPoiItemData(searchArea) } }


    /**
     * Provides access to a list of pois within a given bounding box.
     *
     * @param bbox the bounding box.
     */
    private fun getAdacRecommendedPois(bbox: BoundingBox) =
        poiService.getPoisForBbox(
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND imxtoolsN_deliverychannel_id:1" +
                " AND " +
                String.format("imxtoolsN_client_id:%d", 18) +
                " AND " +
                "latlong:[${bbox.southWest.toCoordinateString()} TO ${bbox.northEast.toCoordinateString()}]",
        ).applySchedulers().map { it.response.docs }


    /**
     * Provides access to a list of pois for a location.
     *
     * @param location the geographical coordinates.
     */
    private fun getAdacRecommendedPois(location: LatLon) =
        poiService.getPoisDiscover(
            location.toSerializableLatLon().toCoordinateString(),
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND imxtoolsN_deliverychannel_id:1" +
                " AND " +
                String.format("_query_:\"{!geofilt d=%d}\"", 30) +
                " AND " +
                String.format("imxtoolsN_client_id:%d", 18),
            sort = "score asc",
        )
            .applySchedulers()
            .map { it.response.docs }


    /**
     * Observes a list of offices near the given location.
     *
     * @param location the geographical coordinates
     */
    fun getNearestAdacOffice(location: LatLon): Single<List<ImxDefaultPoi>> =
        poiService.getAdacOffices(
            nrOfElements = 100,
            lat = location.latitude,
            lon = location.longitude,
        ).map { it.response.docs }

    // TODO: As soon as the new API can handle tour categories properly this should be unified with searchBoundingBoxForPois
    @Deprecated(
        "It will be removed when new API can handle tour categories",
        ReplaceWith("'searchBoundingBoxForPois"),
    )
    /**
     * Uses mapSearchParams.supportedFilters as given, while searchLocationForTours narrows them to
     * MapCategory.TOURS first.
     */
    fun searchBoundingBoxForTours(
        bbox: BoundingBox,
        countryName: String?,
        mapSearchParams: PoiSearchParams.MapSearchParams,
    ): Single<List<ImxDefaultPoi>> {

        // The trailing comma joins the fixed field list to the product-line-specific fields
        // returned by toFlParameter.
        val selectClause =
            "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl," +
                "contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category," +
                "imxtools_building_category,imxtools_landscape_category,imxtools_museum_category," +
                "imxtools_townscape_category,imxtools_event_category,imxtools_health_category," +
                "imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id," +
                mapSearchParams.productLines.toFlParameter()

        // The latlong range runs from the south-west corner to the north-east corner, so both
        // corners must belong to the same box.
        return poiService.getPoisForBbox(
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND imxtoolsN_deliverychannel_id:1" +
                " AND " +
                mapSearchParams.productLines.toUrlParameter() +
                " AND " +
                "latlong:[${bbox.southWest.toCoordinateString()} " +
                "TO " +
                "${bbox.northEast.toCoordinateString()}]"
                .let {
                    // The country clause is only added when a name is given. The name is placed
                    // between double quotes as a single value.
                    if (countryName == null) it else "$it AND imxKeyLc_country:\"$countryName\""
                }
                .let {
                    val supportedFilters = mapSearchParams.supportedFilters
                    // takeIf turns an empty filter list into null before toFqParameter. A null
                    // filter query adds no clause, so no empty parentheses are appended.
                    val filterQuery =
                        supportedFilters.takeIf { filters -> filters.isNotEmpty() }.toFqParameter()
                    // The parentheses keep the filter query together as one term within the AND
                    // chain.
                    if (filterQuery == null) it else "$it AND ($filterQuery)"
                },
            selectClause,
        ).applySchedulers().map { it.response.docs }
    }

    // TODO: As soon as the new API can handle tour categories properly this should be unified with searchLocationForPois
    @Deprecated(
        "It will be removed when new API can handle tour categories",
        ReplaceWith("'searchLocationForPois"),
    )
    /**
     * distance is written into geofilt's d, which Solr reads as kilometres around searchLocation.
     */
    fun searchLocationForTours(
        searchLocation: LatLon,
        distance: Int,
        mapSearchParams: PoiSearchParams.MapSearchParams,
    ): Single<List<ImxDefaultPoi>> {
        // Unlike the bbox variant, there is no country clause here. The area comes only from
        // geofilt plus the point passed to getPoisForLocation.
        val query = "contentType:IMXTOOLS_ADDRESSBASE" +
            " AND imxtoolsN_deliverychannel_id:1" +
            " AND " +
            mapSearchParams.productLines.toUrlParameter() +
            " AND " +
            String.format("_query_:\"{!geofilt d=%d}\"", distance)
                .let {
                    // Only filters supported by MapCategory.TOURS are kept. If none remain, no
                    // filter clause is added.
                    val supportedFilters =
                        mapSearchParams.supportedFilters.getSupportedFilters(MapCategory.TOURS)
                    val filterQuery =
                        supportedFilters.takeIf { filters -> filters.isNotEmpty() }.toFqParameter()
                    if (filterQuery == null) it else "$it AND ($filterQuery)"
                }

        val selectClause =
            "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl," +
                "contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category," +
                "imxtools_building_category,imxtools_landscape_category,imxtools_museum_category," +
                "imxtools_townscape_category,imxtools_event_category,imxtools_health_category," +
                "imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id," +
                mapSearchParams.productLines.toFlParameter()

        // The coordinate string is the centre point that geofilt in the query measures from.
        return poiService.getPoisForLocation(
            searchLocation.toSerializableLatLon().toCoordinateString(),
            query,
            selectClause,
        ).applySchedulers().map { it.response.docs }
    }

    /**
     * Provides access to a list of pois within a given bounding box.
     *
     * @param bbox the bounding box.
     * @param countryName country name to filter by.
     * @param mapCategory map category of pois to search for.
     */
    fun searchBoundingBoxForPois(
        bbox: BoundingBox,
        countryName: String?,
        mapCategory: MapCategory,
    ): Single<List<ImxDefaultPoi>> =
        poiService.searchBoundingBoxForPois(
            bbox.southWest.latitude,
            bbox.southWest.longitude,
            bbox.northEast.latitude,
            bbox.northEast.longitude,
            countryName,
            mapCategory.productLinesList.joinToString(",") { it.productLineId.toString() },
            mapCategory.mandantId,
        ).applySchedulers().map { it.response.docs }


    /**
     * Provides access to a list of pois for a location.
     *
     * @param searchLocation the geographical coordinates.
     * @param perimeter radius to search for pois.
     * @param mapCategory map category to search for pois.
     */
    fun searchLocationForPois(
        searchLocation: LatLon,
        perimeter: Int,
        mapCategory: MapCategory,
    ): Single<List<ImxDefaultPoi>> =
        poiService.searchLocationForPois(
            searchLocation.latitude,
            searchLocation.longitude,
            perimeter,
            mapCategory.productLinesList.joinToString(",") { it.productLineId.toString() },
            mapCategory.mandantId,
        ).applySchedulers().map { it.response.docs }


    /**
     * Observes the pois of the fixed list of fallback poi ids.
     */
    fun getFallbackPois(): Single<List<ImxDefaultPoi>> =
        poiService.getFallbackPois(fallbackPoiIds.joinToString(",")).map { it.response.docs }


    /**
     * Provides access to the details of a poi for a given poiId
     *
     * @param poiId the given poi identifier.
     */
    fun getPoiDetailForId(poiId: String): Single<ImxDefaultPoiDetail> =
        poiService.getPoiDetail(
            poiId,
        ).applySchedulers().map { it.poiDetail }


    /**
     * Provides access to a list of images of a few pois for a given trip.
     *
     * @param trip the trip.
     */
    fun getPoiImagesForTrip(trip: TripModelData): Single<List<ImageMediaItem>> =
        trip.tripSegments.map { getPoiImagesForTripSegment(it, 4) }
            .let { Single.merge(it) }.toList().map { it.flatten() }



    /**
     * Provides access to a list of images of a few pois for a given trip segment.
     * Falls back to images around the segment's location if none are found.
     *
     * @param tripSegment the trip segment.
     */
    fun getPoiImagesForTripSegment(
        tripSegment: TripSegment,
        numOfImages: Int = 4,
    ): Single<List<ImageMediaItem>> {
        // The bounding box takes priority. The segment's location is only used when bbox is null.
        val imagesFromBbox =
            tripSegment.bbox?.let { getPoiImagesForBbox(it, numOfImages) }
        // The location query sorts by distance for PLACE segments and by content score otherwise.
        return (
            imagesFromBbox ?: getPoiImagesForLocation(
                tripSegment.location.toLatLng(),
                numOfImages,
                tripSegment.featureType,
            )
            ).flatMap {
            // Applies to an empty result from either the bbox or the location query. It searches a
            // fixed 20 radius around the segment's location across TRIP_POI_IMAGE_CATEGORIES, so a
            // bbox segment can also get images from around its point.
            if (it.isEmpty()) getFallbackPoiImagesForLocation(
                tripSegment.location.toLatLng(),
                20,
                TRIP_POI_IMAGE_CATEGORIES,
                numOfImages,
            ) else Single.just(it)
        }
    }

    /**
     * Provides access to a list of images of a few pois for a given bounding box.
     *
     * @param bbox the bounding box.
     */
    private fun getPoiImagesForBbox(bbox: BoundingBox, numOfImages: Int) =
        poiService.getPoiImagesOfBbox(
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND " +
                String.format("imxtoolsN_client_id:%d", 18) +
                " AND " +
                "latlong:[${bbox.southWest.toCoordinateString()} TO ${bbox.northEast.toCoordinateString()}]" +
                " AND imageUrl:[* TO *]" +
                " AND " +
                String.format("imxtoolsN_productline_id:%d", 200000007),
            numOfImages,
        ).subscribeOn(Schedulers.io()).applySchedulers().map { it.toImageMediaItems() }

    /**
     * Provides access to a list of images of a few pois in a device's vicinity.
     *
     * @param location the geographical coordinates.
     */
    private fun getPoiImagesForLocation(location: LatLon, numOfImages: Int, featureType: FeatureType?) =
        poiService.getPoiImagesLocation(
            location.toSerializableLatLon().toCoordinateString(),
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND " +
                String.format("imxtoolsN_client_id:%d", 18) +
                " AND " +
                "imageUrl:[* TO *]" +
                " AND " +
                String.format("imxtoolsN_productline_id:%d", 200000007) +
                " AND " +
                String.format("_query_:\"{!geofilt d=%d}\"", 20),
            // Sort places according to distance
            if (featureType == FeatureType.PLACE) "geodist() asc" else "imxFSort_content_score desc",
            numOfImages,
        ).applySchedulers().map { it.toImageMediaItems() }

    /**
     * Provides access to a list of fallback poi images in a device's vicinity.
     *
     * @param location the geographical coordinates.
     * @param distance the radius to search for pois.
     * @param productLines the product lines to search for.
     * @param numOfImages the number of requested poi images.
     */
    private fun getFallbackPoiImagesForLocation(
        location: LatLon,
        distance: Int,
        productLines: List<ProductLine>,
        numOfImages: Int,
    ) =
        poiService.getPoiImagesLocationFallback(
            location.toSerializableLatLon().toCoordinateString(),
            "contentType:IMXTOOLS_ADDRESSBASE" +
                " AND imxtoolsN_deliverychannel_id:1" +
                " AND " +
                productLines.toUrlParameter() +
                " AND " +
                "imageUrl:[* TO *]" +
                " AND " +
                String.format("_query_:\"{!geofilt d=%d}\"", distance),
            numOfImages,
        ).applySchedulers().map { it.toImageMediaItems() }


    fun getPopularDestinations(
        regionId: Int,
        imxDestinationType: ImxDestinationType,
    ): Single<List<ImxDefaultPoi>> =
        poiService.getPopularDestinations(regionId, imxDestinationType).map { it.response.docs }

    /**
     * Provides access to a list of pois matching the given search parameters.
     *
     * @param recommendationType the type of recommendation
     * @param searchArea the area to search for pois, either a bbox around a given location or a location with search perimeter
     * @param countryName the name of the country to filter by
     * @param productLines the product lines to search for
     * @param filters the filters to apply the search on
     * @param weightings the weightings to apply for personal recommendation
     * @param months the months to filter by
     */
    fun getPoisDiscover(
        recommendationType: RecommendationType,
        searchArea: SearchArea,
        countryName: String?,
        productLines: List<ProductLine>,
        filters: List<BaseFilter>?,
        weightings: Map<ProfilingCategory, Int>?,
        months: Set<Month>?,
    ): Single<List<ImxDefaultPoi>> {
        // The pair tells toUrlParameter to attach a tour-length clause of 0 to 15000 to the Tours
        // product line. Clauses are appended in order: product lines, country, bbox, months,
        // filters, client.
        val baseQuery = "contentType:IMXTOOLS_ADDRESSBASE" +
            " AND imxtoolsN_deliverychannel_id:1" +
            " AND " +
            productLines.toUrlParameter(
                listOf(
                    ProductLine.Tours.productLineId to " AND imxtoolsF_tour_length:[0 TO 15000]",
                ),
            )
                .let {
                    // Same quoted country clause as in searchBoundingBoxForTours, and it is
                    // skipped when the name is null.
                    if (countryName == null) it else "$it AND imxKeyLc_country:\"$countryName\""
                }
                .let {
                    // Only a bbox search adds a latlong range. Other search areas are located by
                    // searchLocation (see below).
                    if (searchArea is SearchArea.BBoxSearch) {
                        "$it AND " +
                            "latlong:[${searchArea.bbox.southWest.toCoordinateString()} " +
                            "TO " +
                            "${searchArea.bbox.northEast.toCoordinateString()}]"
                    } else {
                        // Not a bbox search, so no range clause is added here.
                        it
                    }
                }
                .let { if (months == null) it else "$it AND ${months.toUrlParameter()}" }
                .let {
                    // TRIP results skip the user filters entirely, even when filters is non-null.
                    if (recommendationType == RecommendationType.TRIP) {
                        // don't apply filters for trips

                        it
                    } else {
                        it.let {
                            // The flag tells toFqParameter whether the search is a bbox search. A
                            // null result adds no clause.
                            val filterQuery =
                                filters.toFqParameter(searchArea is SearchArea.BBoxSearch)

                            // No parentheses here, unlike the tour searches.
                            if (filterQuery == null) it else "$it AND $filterQuery"
                        }
                    }
                }
                .let {
                    // ADAC_RECOMMENDATION keeps only client 18. PERSONAL_RECOMMENDATION and TRIP
                    // exclude client 18 with a leading minus, which is Solr's NOT. Any other type
                    // adds no client clause.
                    when (recommendationType) {
                        // Same client id 18 as in the recommended-POI and image queries.
                        RecommendationType.ADAC_RECOMMENDATION -> {
                            // include only content of the client
                            val clientIdParameter = String.format("imxtoolsN_client_id:%d", 18)
                            "$it AND $clientIdParameter"
                        }

                        // TRIP lands here, so trips also exclude client 18 content.
                        RecommendationType.PERSONAL_RECOMMENDATION, RecommendationType.TRIP -> {
                            // exclude content of the client
                            val clientIdParameter = String.format("-imxtoolsN_client_id:%d", 18)
                            "$it AND $clientIdParameter"
                        }

                        else -> it
                    }
                }

        // May be null, in which case a null coordinate string is passed and only the query clauses
        // limit the area.
        val searchLocation = searchArea.searchLocationIfExist

        // isNullOrEmpty sends both null and empty weightings to the plain discover call. Only
        // non-empty weightings use the profile endpoint, which also requests the motive fields and
        // the encoded weightings.
        return if (!weightings.isNullOrEmpty()) {
            poiService.getPoisDiscoverForProfile(
                location = searchLocation?.toCoordinateString(),
                baseQuery,
                field = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl," +
                    "contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category," +
                    "imxtools_building_category,imxtools_landscape_category,imxtools_museum_category," +
                    "imxtools_townscape_category,imxtools_event_category,imxtools_health_category," +
                    "imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id" +
                    ",imxNSg_motive_a1,imxNSg_motive_a2,imxNSg_motive_a3,imxNSg_motive_a4" +
                    ",imxNSg_motive_b1,imxNSg_motive_b2" +
                    ",imxNSg_motive_c1,imxNSg_motive_c2" +
                    ",imxNSg_motive_d1,imxNSg_motive_d2" +
                    ",imxNSg_motive_e1,imxNSg_motive_e2",
                profile = weightings.toUrlParameter(),
            ).map { it.response.docs }
        } else {
            // Same baseQuery, without requestedFields or weightings.
            poiService.getPoisDiscover(
                searchLocation?.toCoordinateString(),
                baseQuery,
            ).map { it.response.docs }
        }
    }

    /**
     * The constants are shared by all instances.
     */
    companion object {
        /**
         * Product lines searched by the trip image fallback when the primary bbox or location
         * query returns no images.
         */
        val TRIP_POI_IMAGE_CATEGORIES = listOf(
            ProductLine.Activities,
            ProductLine.Buildings,
            ProductLine.Nature,
            ProductLine.Museum,
            ProductLine.Attractions,
            ProductLine.Restaurants,
            ProductLine.Tours,
            ProductLine.Events,
        )

        /**
         * These ids are sent comma-joined in the listed order by getFallbackPois. A duplicate id
         * would simply be sent twice.
         */
        private val fallbackPoiIds = listOf(
            59,
            106,
            130,
            180,
            797,
            823,
            888,
            898,
            916,
            1297,
            1722,
            2375,
            2382,
            2412,
            2415,
            2502,
            2539,
            2541,
            2546,
            2983,
            3025,
            3501,
            3506,
            3518,
            3592,
            3598,
            3633,
            4161,
            4513,
            6911,
            7055,
            7338,
            7848,
            7882,
            8284,
            9426,
            9916,
            10100,
            10131,
            10252,
            10536,
            11494,
            12174,
            12283,
            12375,
            12640,
            12664,
            13050,
            13100,
            13471,
            13482,
            13499,
            13890,
            14011,
            15099,
            15579,
            16715,
            16939,
            18519,
            19453,
            20904,
            12952,
            10282,
            13706,
            20479,
            16271,
            16009,
            12284,
            3547,
            8958,
            13749,
        )
    }
}
