/*
 * Builds Solr-syntax query strings for point-of-interest searches and runs them through a
 * PoiService made by the injected retrofitBuilder, returning RxJava Singles. Each search joins the
 * shared companion constants (content type, delivery channel, client id, field lists) with
 * per-call clauses for product lines, geofilt radius, bounding box, country, months or ids.
 * Several methods wrap the call in Single.create, subscribing on the io scheduler, observing on
 * the Android main thread and forwarding docs or the error to the emitter. The rest return the
 * mapped service Single directly, and each result is unwrapped from response.response.docs or
 * response.data.
 */
package de.renmeno.mobile.travelsuite.data.poi

import app.maps.LatLon
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import app.di2.ServiceProvider
import shared.core.common.Resource
import app.modules.rx.extensions.ioMain
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Poi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiDetail
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.toUrlParameter
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.extensions.isValidUrl
import de.renmeno.mobile.travelsuite.util.extensions.toFlParameter
import de.renmeno.mobile.travelsuite.util.extensions.toFqParameter
import de.renmeno.mobile.travelsuite.util.extensions.toUrlParameter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Month

/**
 * Holds no mutable state besides the lazily built service, so its methods can be called in any
 * order.
 */
class RemotePoiRepository(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    retrofitBuilder: ApilRetrofitBuilder
) {
    /**
     * The service is created on first use rather than in the constructor, passing serviceMap
     * through to the builder.
     */
    private val poiService by lazy {
        retrofitBuilder.create(PoiService::class.java, serviceMap)
    }

    fun getPoiDetailForId(poiId: String): Single<PoiDetail> {
        // Unwraps the detail payload from the response's data field.
        return poiService.getPoiDetail(poiId).ioMain().map { response -> response.data }
    }

    fun getPoisForLocation(
        searchLocation: LatLon,
        distance: Int,
        productlines: List<Productline>,
        weightings: Map<ProfilingCategory, Int>?
    ): Single<List<Poi>> = Single.create { emitter ->

        val productlinesParam = productlines.toUrlParameter()
        // Solr geofilt keeps documents within d of the point passed as latLon (kilometres by
        // Solr's default), e.g. distance 20 gives {!geofilt d=20}.
        val rangeParam = "_query_:\"{!geofilt d=$distance}\""
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND $productlinesParam AND $rangeParam"
        // PRODUCTLINE_FIELDS ends with a comma, so the product-line fields can be appended
        // directly to form one field list.
        val fl = PRODUCTLINE_FIELDS + productlines.toFlParameter()
        val latLon = SerializableLatLon.fromLatLon(searchLocation).toUrlParameter()
        // The request only starts when the returned Single is subscribed, and it runs again for
        // each subscriber; the emitter then fires on the main thread.
        poiService.getPoisForLocation(latLon, query, weightings?.toUrlParameter(), fl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                emitter.onSuccess(response.response.docs)
            }, {
                emitter.onError(it)
            })
    }

    fun getAdacRecommendedPoisForTripSegment(
        tripSegment: TripSegment
    ): Single<List<PoiItemData>> {
        // A segment's bounding box takes precedence over its location; only segments without a
        // bbox fall back to the 30-radius geofilt search.
        return (if (tripSegment.bbox != null) getAdacRecommendedPois(tripSegment.bbox)
        else getAdacRecommendedPois(tripSegment.location.toLatLon())).map {
            // Each Poi is converted with toPoiItemData(null).
            it.map { poi -> poi.toPoiItemData(null) }
        }
    }

    fun getAdacRecommendedPois(
        location: LatLon,
    ): Single<List<Poi>> = Single.create { emitter ->

        val distance = 30
        // Uses a fixed radius of 30 and restricts results to CLIENT_ID_ADAC, unlike
        // getPoisForLocation, which filters by product lines.
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND _query_:\"{!geofilt d=$distance}\" AND imxtoolsN_client_id:$CLIENT_ID_ADAC"
        val latLon = SerializableLatLon.fromLatLon(location).toUrlParameter()
        poiService
            .getPoisDiscover(latLon, query, sort = "score asc")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                emitter.onSuccess(response.response.docs)
            }, {
                emitter.onError(it)
            })
    }

    fun getAdacRecommendedPois(
        bbox: BoundingBox,
    ): Single<List<Poi>> = Single.create { emitter ->
        val boundsQuery = "latlong:[${bbox.southWest.toUrlParameter()} TO ${bbox.northEast.toUrlParameter()}]"
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND imxtoolsN_client_id:$CLIENT_ID_ADAC AND $boundsQuery"

        poiService
            .getPoisForBbox(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                emitter.onSuccess(response.response.docs)
            }, {
                emitter.onError(it)
            })
    }

    fun getPersonalGuidePoi(
        location: LatLon,
    ): Single<Resource<Poi?>> {
        // Asks for a single row, so at most one POI comes back; none within radius 100 yields a
        // Resource wrapping null.
        val distance = 100
        val productlinesParam = "imxtoolsN_productline_id:200000005"
        val rangeParam = "_query_:\"{!geofilt d=$distance}\""
        val clientIdParam = "imxtoolsN_client_id:$VENDOR_ID_PERSONAL_GUIDE"
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND $productlinesParam AND $rangeParam AND $clientIdParam"
        val latLon = SerializableLatLon.fromLatLon(location).toUrlParameter()

        return poiService
            .getPoisDiscover(latLon, query, sort = "score asc", rows = 1)
            .map { Resource(it.response.docs.firstOrNull()) }
    }

    fun getSpecialCityPoi(
        location: LatLon,
        locationName: String
    ): Single<Resource<Poi?>> {
        // Matches only a POI of CLIENT_ID_ADAC within radius 5 whose sort title equals
        // locationName as a quoted phrase.
        val distance = 5
        val vendorParam = "imxtoolsN_client_id:$CLIENT_ID_ADAC"
        val rangeParam = "_query_:\"{!geofilt d=$distance}\""
        // escape the name so it stays inside the quoted phrase
        val escapedName = locationName.replace("\\", "\\\\").replace("\"", "\\\"")
        // For example a name Say "Hi" becomes Say \"Hi\", keeping the phrase closed by the final
        // quote.
        val productlinesParam = "imxTSort_title:\"$escapedName\""
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND $vendorParam AND $rangeParam AND $productlinesParam"

        val latLon = SerializableLatLon.fromLatLon(location).toUrlParameter()
        return poiService
            .getSpecialCityPoi(latLon, query)
            .map { Resource(it.response.docs.firstOrNull()) }
    }

    fun getPoisForIds(
        poiIds: List<String>,
    ): Single<List<Poi>> {
        // Ids [a, b] give guid:(a OR b); rows is set to the list size so every requested id can
        // arrive in one page.
        val idsParam = poiIds.joinToString(" OR ")
        val query = "contentType:IMXTOOLS_ADDRESSBASE AND guid:($idsParam)"

        return poiService
            .getPoisByIds(query = query, rows = poiIds.size)
            .ioMain()
            .map { it.response.docs }
    }

    fun getPoiImagesForLocation(
        location: LatLon,
        distance: Int,
        productlines: List<Productline>,
        numOfImages: Int = 30
    ): Single<List<ImageMediaItem>> = Single.create { emitter ->

        val latLon = SerializableLatLon.fromLatLon(location).toUrlParameter()
        val productlinesParam = productlines.toUrlParameter()
        val rangeParam = "_query_:\"{!geofilt d=$distance}\""
        val query =
            "contentType:IMXTOOLS_ADDRESSBASE AND imxtoolsN_deliverychannel_id:$DELIVERY_CHANNEL_ID AND $productlinesParam AND $rangeParam"
        poiService.getPoiImagesLocation(latLon, query, numOfImages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val images = mutableListOf<ImageMediaItem>()
                for (image in response.response.docs) {
                    val mappedImage = image.imageUrl?.takeIf { it.isValidUrl() }?.let { imageUrl ->
                        ImageMediaItem(
                            imageUrl = imageUrl,
                            title = image.title?.firstOrNull(),
                            copyright = image.copyright?.firstOrNull()
                        )
                    }
                    if (mappedImage != null) images.add(mappedImage)
                }
                emitter.onSuccess(images)
            }, {
                emitter.onError(it)
            })
    }

    /**
     * Returns the docs of the service's fallback request, which takes no arguments.
     */
    fun getPoisDiscoverFallback(): Single<List<Poi>> =
        poiService.getPoisDiscoverFallback().map { it.response.docs }

    fun getPoisDiscover(
        recommendationType: RecommendationType,
        latLon: LatLon?,
        bbox: BoundingBox?,
        userCountry: String?,
        productlines: List<Productline>,
        filters: List<FilterItem>?,
        weightings: Map<ProfilingCategory, Int>?,
        months: Set<Month>?
    ): Single<List<Poi>> {
        // add relevant product lines
        val productlinesParam = productlines.toUrlParameter(
            listOf(
                Productline.TOURS.productlineId to TOURS_LENGTH_FILTER
            )
        )
        // Clauses are appended with AND in this order: base filters, country, bounding box,
        // months, then type-specific clauses.
        var fq = "$CONTENT_TYPE_FILTER AND $DELIVERY_CHANNEL_FILTER AND $productlinesParam"

        // add country filter
        if (userCountry != null) {
            val countryQuery = "imxKeyLc_country:${userCountry}"
            fq = "$fq AND $countryQuery"
        }

        // add bounding box filter
        if (bbox != null) {
            val boundsQuery = "latlong:[${bbox.southWest.toUrlParameter()} TO ${bbox.northEast.toUrlParameter()}]"
            fq = "$fq AND $boundsQuery"
        }

        // add month filter
        if (months != null) {
            fq = "$fq AND ${months.toUrlParameter()}"
        }

        // trips are limited to a radius, all other types use the given filters
        when (recommendationType) {
            RecommendationType.TRIP -> {
                val distance = 30
                val rangeParam = "_query_:\"{!geofilt d=$distance}\""
                fq = "$fq AND $rangeParam"
            }
            else -> {
                // Non-TRIP types hand the filter items to toFqParameter with a flag telling
                // whether a bounding box is already in the query; a null result adds nothing.
                val filterParam = filters.toFqParameter(bbox != null)
                if (filterParam != null) {
                    fq = "$fq AND $filterParam"
                }
            }
        }
        // include or exclude ADAC recommended POIs depending on the recommendation type
        when (recommendationType.ordinal) {
            0 -> {
                fq = "$fq AND $CLIENT_ID_FILTER"
            }
            1, 3 -> {
                fq = "$fq AND $CLIENT_ID_FILTER_REVERSE"
            }
            else -> {
                // do nothing
            }
        }

        val fl = POI_PROFILING_FIELDS

        // Null or empty weightings use the plain discover request; otherwise the profile request
        // also gets POI_PROFILING_FIELDS and the weightings, where the smart cast after
        // isNullOrEmpty makes weightings non-null.
        val discoverObservable = if (weightings.isNullOrEmpty()) {
            // A null latLon gives a null point parameter.
            val latLonParam = SerializableLatLon.fromNullableLatLon(latLon)?.toUrlParameter()
            poiService
                .getPoisDiscover(latLonParam, fq)
                .map { it.response.docs }
        } else {
            val latLonParam = SerializableLatLon.fromNullableLatLon(latLon)?.toUrlParameter()
            poiService
                .getPoisDiscoverForProfile(latLonParam, fq, fl, weightings.toUrlParameter())
                .map { it.response.docs }
        }

        return discoverObservable
    }

    fun getPoisForBbox(
        bbox: BoundingBox,
        countryName: String?,
        productlines: List<Productline>,
        weightings: Map<ProfilingCategory, Int>?,
        filters: List<FilterItem>?,
    ): Single<List<Poi>> = Single.create { emitter ->

        val productlinesParam = productlines.toUrlParameter()
        // An empty filter list is turned into null first, so toFqParameter sees null for both an
        // absent and an empty list.
        val filterParam = (if (filters.isNullOrEmpty()) null else filters).toFqParameter()
        val boundsQuery =
            "latlong:[${bbox.southWest.toUrlParameter()} TO ${bbox.northEast.toUrlParameter()}]"
        val prodLineQuery =
            "$CONTENT_TYPE_FILTER AND $DELIVERY_CHANNEL_FILTER AND $productlinesParam"
        var query = prodLineQuery
        query = "$query AND $boundsQuery"
        countryName?.let {
            val countryQuery = "imxKeyLc_country:$countryName"
            query = "$query AND $countryQuery"
        }

        filterParam?.let {
            // Parentheses keep any OR inside the filter expression from mixing with the
            // surrounding AND clauses.
            query = "$query AND ($filterParam)"
        }

        // Same field list as getPoisForLocation; weightings are sent only when non-null.
        val fl = PRODUCTLINE_FIELDS + productlines.toFlParameter()
        poiService.getPoisForBbox(query, weightings?.toUrlParameter(), fl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                emitter.onSuccess(response.response.docs)
            }, {
                emitter.onError(it)
            })
    }

    companion object {
        private const val DELIVERY_CHANNEL_ID = 1
        private const val CLIENT_ID_ADAC = 18
        private const val VENDOR_ID_PERSONAL_GUIDE = 12
        private const val CONTENT_TYPE_FILTER = "contentType:IMXTOOLS_ADDRESSBASE"
        /**
         * Written as a literal; must stay equal to DELIVERY_CHANNEL_ID for the two query styles to
         * select the same channel.
         */
        private const val DELIVERY_CHANNEL_FILTER = "imxtoolsN_deliverychannel_id:1"
        /**
         * Must stay equal to CLIENT_ID_ADAC.
         */
        private const val CLIENT_ID_FILTER = "imxtoolsN_client_id:18"
        /**
         * The leading minus is Solr's exclusion, so this drops every doc with client id 18.
         */
        private const val CLIENT_ID_FILTER_REVERSE = "-imxtoolsN_client_id:18"
        /**
         * Begins with " AND " so it can be concatenated right after the clause it narrows; keeps
         * imxtoolsF_tour_length between 0 and 15000 inclusive.
         */
        private const val TOURS_LENGTH_FILTER = " AND imxtoolsF_tour_length:[0 TO 15000]"
        private const val PRODUCTLINE_FIELDS =
            "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id,"
        /**
         * PRODUCTLINE_FIELDS without its trailing comma, plus the motive fields the
         * profile-weighted request needs.
         */
        private const val POI_PROFILING_FIELDS =
            "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id,imxNSg_motive_a1,imxNSg_motive_a2,imxNSg_motive_a3,imxNSg_motive_a4,imxNSg_motive_b1,imxNSg_motive_b2,imxNSg_motive_c1,imxNSg_motive_c2,imxNSg_motive_d1,imxNSg_motive_d2,imxNSg_motive_e1,imxNSg_motive_e2"
    }
}
