package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.GeoSearchHistoryItem
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.threeten.bp.Month
import shared.core.common.Resource
import app.maps.LatLon

/**
 * Business logic for POIs Managment
 */
interface PoiManager {
    /**
     * Outcome of addOrRemovePoiBookmarkFromTrip and addOrRemovePoiBookmarkFromList. Adding a value
     * breaks every exhaustive when over this type until the new case is handled.
     */
    enum class PoiBookmarkResult {
        BookmarkedRemoved,
        BookmarkedAdded,
        /**
         * Distinct from BookmarkedRemoved, so callers can tell this removal apart from an ordinary
         * one. The force flag on the bookmark calls is passed alongside it.
         */
        LastCustomPoiBookmarkRemoval
    }
    /**
     * Tells isLastBookmarkToRemoveForPoi whether bookmarkId names a trip segment or a favorite list.
     */
    enum class BookmarkType {
        TRIP,
        FAVORITE_LIST
    }

    /**
     * Get [PoiDetailItemData] for the specified POI id
     * @param poiId The id of a POI
     * @return [Flowable] with the POI data on success
     */
    fun getPoiForId(poiId: String, poiType: PoiType = PoiType.DEFAULT): Flowable<PoiDetailItemData>

    /**
     * get tour information
     *
     * @param tourId tour ID
     */
    fun getTourDetails(tourId: String): Single<Resource<PoiDetailTourInfo>>

    /**
     * Gets an list of small POIs.
     * Mainly used as a fallback
     *
     * @param count count of pois
     * @return List of [SmallPoiItem]
     */
    fun getSmallPoisFallback(count: Int): Flowable<List<SmallPoiItem>>

    /**
     * Gets an list of large POIs.
     * Mainly used as a fallback
     *
     * @param count count of pois
     * @return List of [LargePoiItem]
     */
    fun getLargePoisDiscoverFallback(count: Int): Flowable<List<LargePoiItem>>

    /**
     * Delete a custom POI with [poiId].
     *
     * @param poiId id of the custom POI
     * @return [Completable] completing on success or erroring
     */
    fun deleteCustomPoi(poiId: String): Completable

    /**
     * Check is last bookmark of the POI with id [poiId]
     * will be removed.
     *
     * @param poiId [String] id of the POI
     */
    fun isLastBookmarkToRemoveForPoi(
        poiId: String,
        bookmarkType: BookmarkType,
        bookmarkId: String
    ): Single<Boolean>

    /**
     * Bookmarks/removes a [PoiItemData] for the specified trip [segment] and [trip] in local storage
     * @param poiData the POI data
     * @param trip [TripModelData] to which the POI will be added
     * @param segment [tripSegment] to which the POI will be added
     * @see PoiManager.PoiBookmarkResult for return values
     */
    fun addOrRemovePoiBookmarkFromTrip(
        poiData: PoiItemData,
        trip: TripModelData,
        segment: TripSegment,
        force: Boolean = false,
    ): Single<PoiBookmarkResult>

    /**
     * Bookmarks/removes a [PoiItemData] to the list with [BookmarkModelData.id]
     * in local storage
     *
     * @param poiData the POI data
     * @param favoriteList [BookmarkModelData] to which the POI will be added
     * @see PoiManager.PoiBookmarkResult for return values
     */
    fun addOrRemovePoiBookmarkFromList(
        poiData: PoiItemData,
        favoriteList: BookmarkModelData,
        force: Boolean = false,
    ): Single<PoiBookmarkResult>

    /**
     * Get ADAC recommended POIs for specified [segment]
     *
     * @param segment [TripSegment] for which a recommendations are requested
     * @return List of [PoiItemData]
     */
    fun getAdacRecommendedPoisForTripSegment(segment: TripSegment): Single<List<PoiItemData>>

    /**
     * Get small POIs offline for the specified trip [segment]
     *
     * @return List of [SmallPoiItem]
     */
    fun getSmallPoisForOfflineTripSegment(
        segment: TripSegment,
        categories: List<Productline> = DEFAULT_CATEGORIES,
        box: BoundingBox? = null,
        filters: List<FilterItem>? = null,
    ): Flowable<List<SmallPoiItem>>

    /**
     * Gets an list of small POIs.
     *
     * @return List of [SmallPoiItem]
     */
    fun getSmallPoisForLocation(
        location: StartingLocation,
        latLon: LatLon?,
        count: Int,
        offset: Int,
        categories: List<Productline>,
        isOnlyOpen: Boolean,
    ): Flowable<List<SmallPoiItem>>

    /**
     * count has no default but follows the defaulted query. A call that leaves out query must pass
     * count by name. The same holds for getLargePoisDiscoverForBbox.
     */
    fun getSmallPoisForBbox(
        location: StartingLocation,
        bbox: BoundingBox,
        query: String? = null,
        count: Int,
        categories: List<Productline> = DEFAULT_CATEGORIES,
        isOnlyOpen: Boolean = false,
        filters: List<FilterItem>? = null,
    ): Flowable<List<SmallPoiItem>>

    /**
     * Gets an list of large POIs.
     *
     * @return List of [LargePoiItem]
     */
    fun getLargePoisDiscoverForLocation(
        type: RecommendationType,
        location: StartingLocation,
        latLon: LatLon?,
        count: Int,
        categories: List<Productline> = DEFAULT_CATEGORIES,
        filters: List<FilterItem>? = null,
        months: Set<Month>? = null,
    ): Flowable<List<LargePoiItem>>

    /**
     * Gets an list of large POIs.
     *
     * @return List of [LargePoiItem]
     */
    fun getLargePoisDiscoverForBbox(
        type: RecommendationType,
        location: StartingLocation,
        bbox: BoundingBox,
        queryString: String? = null,
        count: Int,
        categories: List<Productline> = DEFAULT_CATEGORIES,
        filters: List<FilterItem>? = null,
        months: Set<Month>? = null,
    ): Flowable<List<LargePoiItem>>

    /**
     * get POIs base details information as Flowable<List<SmallPoiItem>>
     * use for POI which are marked as favs or trip POIs
     */
    fun getSmallPoisForBookmarks(
        location: StartingLocation,
        poiList: List<BookmarkPoi>
    ): Flowable<List<SmallPoiItem>>

    /**
     * get step by step personal guide
     */
    fun getLargePoiPersonalGuide(
        location: StartingLocation,
        position: LatLon?,
    ): Flowable<Resource<LargePoiItem>>

    /**
     * get special content for the given POI
     */
    fun getLargePoiSpecialForLocation(
        position: LatLon?,
        poiId: String,
    ): Flowable<Resource<SpecialLargePoiItem>>

    /**
     * Takes an already loaded list rather than fetching by location, so its result depends only on
     * the items passed in.
     */
    fun convertToSmallItemFlowable(items: List<PoiItemData>): Flowable<List<SmallPoiItem>>

    /**
     * Defaults declared here are the only ones. Kotlin forbids overriding functions from declaring
     * their own, so every implementation gets isSorted false, isFiltered true and isCompact true
     * when callers omit them.
     */
    fun convertToLargeItemFlowable(
        items: List<PoiItemData>,
        categoryMap: Map<ProfilingCategory, Int>,
        isSorted: Boolean = false,
        isFiltered: Boolean = true,
        isCompact: Boolean = true,
    ): Flowable<List<LargePoiItem>>

    /**
     * Get the GeoSearch history
     *
     * @return List of [GeoSearchHistoryItem]
     */
    fun getGeoSearchHistory(featureTypes: List<FeatureType>): Single<List<GeoSearchHistoryItem>>

    /**
     * Add geo search item to history
     */
    fun addGeoToSearchHistory(item: GeoSearchHistoryItem)

    /**
     * Add a pOI to Blacklist for suggestions.
     */
    fun addPoiToSuggestionBlackList(poiId: String)

    /**
     * Members here are reached as PoiManager.DEFAULT_CATEGORIES. The list is built once and shared
     * by every call that uses the default.
     */
    companion object {
        // Default for categories in getSmallPoisForOfflineTripSegment, getSmallPoisForBbox,
        // getLargePoisDiscoverForLocation and getLargePoisDiscoverForBbox. Changing it changes
        // every call that omits categories. getSmallPoisForLocation has no default and always
        // takes its categories from the caller.
        val DEFAULT_CATEGORIES = listOf(
            Productline.ACTIVITIES,
            Productline.BUILDINGS,
            Productline.NATURE,
            Productline.MUSEUM,
            Productline.CITY,
            Productline.TOURS,
            Productline.EVENTS
        )

    }
}
