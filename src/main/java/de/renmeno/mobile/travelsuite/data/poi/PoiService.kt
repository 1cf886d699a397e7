/*
 * Declares a Retrofit API whose methods each send one GET request to the imx search or object
 * endpoint and return an RxJava Single that emits the parsed response once or signals an error.
 * The search methods combine fixed Solr-style parameters in the URL with caller values for pt
 * (point), fq (filter query), fl (field list), bf (boost function), sort and rows. Most methods
 * default fl to the same field list, so the Poi objects they return carry the same fields, and
 * changing that set means editing each copy.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.poi.models.InfoMaxResponse
import de.renmeno.mobile.travelsuite.data.poi.models.Poi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiImage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface PoiService {

    /**
     * Because q is the geodist() function, each document's score is its distance from pt along the
     * latlong field, and sort orders by that score. Sorting is descending by default, and passing
     * null omits the sort. Up to 100 rows are returned by default.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?sfield=latlong&q={!func}geodist()&start=0&wt=json")
    fun getPoisDiscover(
        @Query("pt") location: String,
        @Query("fq") proFilters: String,
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("sort") sort: String? = "score desc",
        @Query("rows") nrOfElements: Int = 100
    ): Single<ImxSearchResponse<Poi>>

    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?sfield=latlong&sort=score%20asc&q={!func}geodist()&start=0&wt=json&fl=imageUrl,imxtools_imageTitle,imxtools_imageCopyright")
    fun getPoiImagesLocation(
        @Query(value = "pt", encoded = true) location: String,
        @Query("fq") guid: String?,
        @Query("rows") nrOfElements: Int
    ): Single<ImxSearchResponse<PoiImage>>

    /**
     * Uses the object endpoint with method FindAddressbase rather than search, and returns one
     * InfoMaxResponse for objectId. A null objectId leaves the parameter out of the request.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/object?method=FindAddressbase&imxFormat=json")
    fun getPoiDetail(@Query("objectId") objectId: String?): Single<InfoMaxResponse>

    /**
     * Selects POIs by the guids filter alone, with no point and no distance sort. rows has no
     * default and caps how many matches come back.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?start=0&wt=json")
    fun getPoisByIds(
        @Query("fq") guids: String,
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("rows") nrOfElements: Int
    ): Single<ImxSearchResponse<Poi>>

    /**
     * Needs no location. The default fq restricts results to IMXTOOLS_ADDRESSBASE documents whose
     * guid is in a fixed list, with up to 100 rows. A caller-supplied fq replaces that list
     * entirely, and null drops the filter.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?start=0&wt=json")
    fun getPoisDiscoverFallback(
        @Query("fq") guids: String? = "contentType:IMXTOOLS_ADDRESSBASE AND guid:(59 OR 106 OR 130 OR 180 OR 797 OR 823 OR 888 OR 898 OR 916 OR 1297 OR 1722 OR 2375 OR 2382 OR 2412 OR 2415 OR 2502 OR 2539 OR 2541 OR 2546 OR 2983 OR 3025 OR 3501 OR 3506 OR 3518 OR 3592 OR 3598 OR 3633 OR 4161 OR 4513 OR 6911 OR 7055 OR 7338 OR 7848 OR 7882 OR 8284 OR 9426 OR 9916 OR 10100 OR 10131 OR 10252 OR 10536 OR 11494 OR 12174 OR 12283 OR 12375 OR 12640 OR 12664 OR 13050 OR 13100 OR 13471 OR 13482 OR 13499 OR 13890 OR 14011 OR 15099 OR 15579 OR 16715 OR 16939 OR 18519 OR 19453 OR 20904 OR 12952 OR 10282 OR 13706 OR 20479 OR 16271 OR 16009 OR 12284 OR 3547 OR 8958 OR 13749)",
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("rows") nrOfElements: Int = 100
    ): Single<ImxSearchResponse<Poi>>

    /**
     * Unlike getPoisDiscover, the URL carries no geodist() query, so pt and sfield serve only the
     * functions inside fq or the profile passed as bf. Results are sorted by score ascending by
     * default, 100 rows at most.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?sfield=latlong&start=0&wt=json")
    fun getPoisDiscoverForProfile(
        @Query("pt") location: String,
        @Query("fq") proFilters: String,
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("bf") profile: String,
        @Query("sort") sort: String? = "score asc",
        @Query("rows") nrOfElements: Int = 100
    ): Single<ImxSearchResponse<Poi>>

    // request by bounding box
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?start=0&rows=100&wt=json")
    fun getPoisForBbox(
        @Query(value = "fq", encoded = true) bbox: String,
        @Query("bf") profile: String? = null,
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id"
    ): Single<ImxSearchResponse<Poi>>

    // request by position & query
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?sfield=latlong&sort=score%20asc&q={!func}geodist()&start=0&rows=100&wt=json")
    fun getPoisForLocation(
        @Query(value = "pt", encoded = true) location: String,
        @Query("fq") query: String,
        @Query("bf") profile: String,
        @Query("fl") select: String
    ): Single<ImxSearchResponse<Poi>>

    /**
     * Returns at most one document by default, since rows is 1. The geodist() query makes the
     * score the distance from pt, and guid narrows the candidates through fq; null removes that
     * filter.
     */
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("imx/search?sfield=latlong&start=0&wt=json&q={!func}geodist()")
    fun getSpecialCityPoi(
        @Query("pt") location: String,
        @Query("fq") guid: String?,
        @Query("fl") uncustomizedFieldsList: String = "guid,title,city,score,longDesc,zipcode,coord_long,coord_lat,imageUrl,contentType,imxtoolsN_productline_id,imxtools_tour_category,imxtools_activity_category,imxtools_building_category,imxtools_landscape_category,imxtools_museum_category,imxtools_townscape_category,imxtools_event_category,imxtools_health_category,imxtoolsF_tour_length,imxtoolsN_tour_duration,street,imxtoolsN_tour_category_id",
        @Query("rows") nrOfElements: Int = 1
    ): Single<ImxSearchResponse<Poi>>
}
