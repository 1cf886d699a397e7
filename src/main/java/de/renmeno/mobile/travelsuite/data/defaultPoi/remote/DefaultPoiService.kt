/*
 * Describes the HTTP calls to the POI backend as a Retrofit interface, and every method returns an
 * RxJava Single carrying one parsed response with the AUTH_TYPE:APIM_USER header. The imx/search3
 * calls take Solr-style filter (fq), field list (fl), point (pt), sort and rows parameters, on top
 * of fixed query text in each path. The imx/poilist and imx/poidetail calls take named position,
 * rect, filter and channel parameters instead. Parameters marked encoded = true are sent without
 * further percent-encoding, so callers must pass text that is already usable in a URL.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.remote

import de.renmeno.mobile.travelsuite.data.base.ImxAdacDetailResponse
import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoi
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoiDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDestinationType
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPermaLinkPoiResult
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPoiImage

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.ReplaceWith

import io.reactivex.rxjava3.core.Single

interface DefaultPoiService {
    /**
     * rows defaults to 1, so only the best match comes back. fq is percent-encoded by Retrofit, so
     * callers pass plain filter text.
     */
    @GET("imx/search3?start=0&wt=json")
    @Headers("AUTH_TYPE:APIM_USER")
    fun findPoiByQuery(
        @Query("fq") filterQuery: String,
        @Query("fl") field: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("rows") nrOfElements: Int = 1,
    ): Single<ImxSearchResponse<ImxPermaLinkPoiResult>>

    /**
     * rows is fixed at 100 in the path. fq is sent as given because of encoded = true.
     */
    @GET("imx/search3?start=0&rows=100&wt=json")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoisForBbox(
        @Query(
            "fq",
            encoded = true,
        ) filterQuery: String,
        @Query("fl") field: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * Returns only the three image fields listed in fl, sorted by score ascending. sfield names
     * the field that the pt point refers to.
     */
    @GET("imx/search3?sfield=latlong&sort=score%20asc&start=0&wt=json&fl=imageUrl,imxtools_imageTitle,imxtools_imageCopyright")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoiImagesLocationFallback(
        @Query(
            "pt",
            encoded = true,
        ) location: String,
        @Query("fq") filterQuery: String,
        @Query("rows") nrOfElements: Int,
    ): Single<ImxSearchResponse<ImxPoiImage>>

    /**
     * A null location leaves out pt, since Retrofit skips null query values. The defaults ask for
     * 100 rows sorted by "score asc".
     */
    @GET("imx/search3?sfield=latlong&start=0&wt=json")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoisDiscover(
        @Query("pt") location: String?,
        @Query("fq") filterQuery: String,
        @Query("fl") field: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("sort") sort: String = "score asc",
        @Query("rows") nrOfElements: Int = 100,
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * Same request as getPoisDiscover, plus a bf parameter carrying the profile string, and a
     * default of 25 rows instead of 100.
     */
    @GET("imx/search3?sfield=latlong&start=0&wt=json")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoisDiscoverForProfile(
        @Query("pt") location: String?,
        @Query("fq") filterQuery: String,
        @Query("fl") field: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("bf") profile: String,
        @Query("sort") sort: String = "score asc",
        @Query("rows") nrOfElements: Int = 25,
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * Sorted by the content score field in descending order. The caller chooses how many images
     * via rows.
     */
    @GET("imx/search3?start=0&sort=imxFSort_content_score%20desc&wt=json&fl=guid,title,imageUrl,imxtools_imageCopyright,imxtoolsF_content_score")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoiImagesOfBbox(
        @Query(
            "fq",
            encoded = true,
        ) filterQuery: String,
        @Query("rows") nrOfElements: Int,
    ): Single<ImxSearchResponse<ImxPoiImage>>

    /**
     * Unlike the fallback image call, the sort order is supplied by the caller, and both pt and fq
     * are sent unencoded.
     */
    @GET("imx/search3?start=0&wt=json&sfield=latlong&fl=guid,title,imageUrl,imxtools_imageCopyright,imxtoolsF_content_score")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoiImagesLocation(
        @Query(
            "pt",
            encoded = true,
        ) location: String,
        @Query("fq", encoded = true) filterQuery: String,
        @Query("sort") sort: String,
        @Query("rows") nrOfElements: Int,
    ): Single<ImxSearchResponse<ImxPoiImage>>

    /**
     * fl has no default here, so every caller must supply the field list. rows is fixed at 100.
     */
    @Deprecated(message = "It will be removed when new API can handle tour categories", replaceWith = ReplaceWith("'searchLocationForPois"))
    @GET("imx/search3?sfield=latlong&sort=score%20asc&start=0&rows=100&wt=json")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoisForLocation(
        @Query("pt",encoded = true) location: String,
        @Query("fq") filterQuery: String,
        @Query("fl") field: String
    ) : Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL. poiids is passed as an unencoded id list.
     */
    @GET("/imx/poilist?channel=3&outputclass=1&random=false&format=JSON")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getFallbackPois(
        @Query("poiids", encoded = true) filterQuery: String
    ): Single<ImxSearchResponse<ImxDefaultPoi>>


    /**
     * objectId fills the path segment and is percent-encoded by Retrofit. The result uses a
     * different response wrapper than the list calls.
     */
    @GET("imx/poidetail/{objectId}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoiDetail(
        @Path("objectId") objectId: String,
        @Query("channel") channel: Int = 1,
    ): Single<ImxAdacDetailResponse<ImxDefaultPoiDetail>>

    /**
     * Also an absolute path. It returns at most 4 items, sorted by a relevance field in descending
     * order.
     */
    @GET("/imx/poilist?channel=1&&start=0&rows=4&sort=imxNSort_relevance_sv_title_tourism%20desc&outputclass=1&format=JSON")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPopularDestinations(
        @Query("regionid") regionId: Int,
        @Query("filter.productline", encoded = true) imxDestinationType: ImxDestinationType,
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * The perimeter and mandant are fixed in the path. Because channel has a default and sits
     * before lat and lon, callers pass lat and lon by name.
     */
    @GET("imx/poilist?position.perimeter=50&filter.mandant=12&outputclass=1&random=false")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getAdacOffices(
        @Query("rows") nrOfElements: Int,
        @Query("channel") channel: Int = 1,
        @Query("position.latitude") lat: Double,
        @Query("position.longitude") lon: Double,
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * A null mandant drops filter.mandant from the request. productlines is sent unencoded.
     */
    @GET("imx/poilist?channel=1&start=0&rows=100&outputclass=1")
    @Headers("AUTH_TYPE:APIM_USER")
    fun searchLocationForPois(
        @Query("position.latitude") locationLat: Double,
        @Query("position.longitude") locationLon: Double,
        @Query("position.perimeter") perimeterInKm: Int,
        @Query("filter.productline", encoded = true) productlines: String,
        @Query("filter.mandant") mandant: Int?,
    ): Single<ImxSearchResponse<ImxDefaultPoi>>

    /**
     * The value passed as southLon is sent as rect.east.longitude. A null country or mandant is
     * left out of the query.
     */
    @GET("imx/poilist?channel=1&start=0&rows=100&outputclass=1")
    @Headers("AUTH_TYPE:APIM_USER")
    fun searchBoundingBoxForPois(
        @Query("rect.south.latitude") southLat: Double,
        @Query("rect.west.longitude") westLon: Double,
        @Query("rect.north.latitude") northLat: Double,
        @Query("rect.east.longitude") southLon: Double,
        @Query("country") country: String?,
        @Query("filter.productline", encoded = true) productlines: String,
        @Query("filter.mandant") mandant: Int?,

    ): Single<ImxSearchResponse<ImxDefaultPoi>>
}
