/*
 * Turns a list of POI items into reactive streams of small or large UI items whose bookmark flags
 * and contents follow repository changes. Each public builder can first filter the list against
 * the local blacklist. That filter yields a stream that re-emits whenever the blacklist changes;
 * without it, the list is emitted once. Each builder then maps the list to UI items, and
 * `switchMap` attaches bookmark state. On every new upstream list, the old bookmark subscription
 * is dropped and a fresh one starts. `getPoiItemWithBookmarkStatus` is the shared bookmark source,
 * combining favorites and trips.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiItemSize
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.core.Flowable

/**
 * Marks items as bookmarked only when a trip segment lists a POI with the same id. Favorites are
 * not consulted here, and the POI type is not compared.
 */
fun List<BasePoiItem>.combineWithTripBookmarks(
    tripsRepository: TripsRepository,
    localPoiRepository: LocalPoiRepository,
    applyBlackList: Boolean = true,
): Flowable<List<GenericSmallPoiItem>> {
    // Flowable.just emits the given value as a single item
    val nonBlacklistPoiItemDataFlowable = if (applyBlackList) {
        // Filtering keeps the result live, so each blacklist change emits a freshly filtered list
        // and restarts the trip matching below.
        getNonBlacklistPoiItemDataFlowable(this, localPoiRepository)
    } else {
        Flowable.just(this)
    }

    // FlowableMap maps every emitted list with the given function
    val smallPoiItemsFlowable = FlowableMap(nonBlacklistPoiItemDataFlowable, { poiItemData: List<BasePoiItem> ->
        poiItemData.map { GenericSmallPoiItem(it) }
    })
    // The trips stream is created once but subscribed again inside `switchMap` for each emitted
    // list. It is not shared between lists.
    val trips = tripsRepository.loadTrips()

    // switchMap switches every emitted list to a new stream
    return smallPoiItemsFlowable.switchMap { smallPoiItemDataList ->
        FlowableMap(trips, { trip: List<TripModelData> ->
            smallPoiItemDataList.map { smallPoiItemData ->
                val isBookmarked = trip.any {
                    // A segment whose `pois` is null counts as not matching, because null `==
                    // true` is false.
                    it.tripSegments.any { tripSegment ->
                        tripSegment.pois?.any { tripPoiData -> tripPoiData.id == smallPoiItemData.poiData.id } == true
                    }
                }
                // The items are rebuilt for every trips emission, so removing a POI from a trip
                // clears its bookmark flag on the next emission.
                smallPoiItemData.copy(poiData = smallPoiItemData.poiData.asBookmarked(isBookmarked))
            }
        })
    }
}

/**
 * Builds large cards from the filtered list. Bookmark state comes from both favorites and trips
 * through `getPoiItemWithBookmarkStatus`.
 */
fun List<BasePoiItem>.convertToLargeItemFlowable(
    favoritesRepository: FavoritesRepository,
    tripsRepository: TripsRepository,
    localPoiRepository: LocalPoiRepository,
    userProfileWeightings: Map<ProfilingCategory, Int>?,
    showMoreButton: Boolean = false,
    showTopCommonCategories: Boolean = true,
    applyBlackList: Boolean = true,
): Flowable<List<GenericLargePoiItem>> {
    val nonBlacklistPoiItemDataFlowable = if (applyBlackList) {
        getNonBlacklistPoiItemDataFlowable(this, localPoiRepository)
    } else {
        Flowable.just(this)
    }

    // `switchMap` replaces the favorites and trips combination whenever the filtered list changes.
    // Only the current list's bookmark state is ever emitted.
    return FlowableMap(nonBlacklistPoiItemDataFlowable.switchMap {
        getPoiItemWithBookmarkStatus(
            pois = it,
            favoritesRepository = favoritesRepository,
            tripsRepository = tripsRepository,
        )
    }, { itemsWithStatus: List<Pair<BasePoiItem, Boolean>> ->
        itemsWithStatus.map { (basePoiItemData, isBookmarked) ->
            val topProfilingCategories =
                if (showTopCommonCategories && userProfileWeightings != null) {
                    // Profiling categories are computed only when the flag is set and weightings
                    // are non-null. Otherwise each card gets an empty list.
                    basePoiItemData.getTopProfilingCategories(userProfileWeightings)
                } else {
                    emptyList()
                }
            // A null or empty `thumbnailUrl` leaves the gallery with no media items. Card size
            // depends on the whole emitted list: three items give `Small` for each card, while a
            // single item gives `Normal`.
            GenericLargePoiItem(
                poiData = basePoiItemData.asBookmarked(isBookmarked),
                galleryItem = GalleryItem(
                    items = listOfNotNull(
                        basePoiItemData.thumbnailUrl
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { ImageMediaItem(imageUrl = it) },
                    ),
                    uniqueId = basePoiItemData.id,
                    fallbackImage = basePoiItemData.resolveFallbackImageText(),
                ),
                showMoreButton = showMoreButton,
                poiItemSize =
                    if (itemsWithStatus.size > 1) PoiItemSize.Small else PoiItemSize.Normal,
                topCommonCategory = topProfilingCategories,
            )
        }
    })
}

/**
 * Unlike the large variant, bookmark lookup here is optional. Without `showBookmarkButton`,
 * `poiData` passes through with whatever bookmark state it already carries.
 */
fun List<BasePoiItem>.convertToSmallItemFlowable(
    favoritesRepository: FavoritesRepository,
    tripsRepository: TripsRepository,
    localPoiRepository: LocalPoiRepository,
    userProfileWeightings: Map<ProfilingCategory, Int>? = null,
    showBookmarkButton: Boolean = false,
    showMoreButton: Boolean = false,
    showTopCommonCategories: Boolean = false,
    applyBlackList: Boolean = true,
    selectedProductLines: MapCategory? = null,
    filteredTourTypes: Set<TourFilterOption>?,
): Flowable<List<GenericSmallPoiItem>> {
    val nonBlacklistPoiItemDataFlowable = if (applyBlackList) {
        getNonBlacklistPoiItemDataFlowable(this, localPoiRepository)
    } else {
        Flowable.just(this)
    }

    return FlowableMap(nonBlacklistPoiItemDataFlowable, { filteredPois: List<BasePoiItem> ->
        filteredPois.map { poiData ->
            val topProfilingCategories =
                if (showTopCommonCategories && userProfileWeightings != null) {
                    poiData.getTopProfilingCategories(userProfileWeightings)
                } else {
                    emptyList()
                }
            GenericSmallPoiItem(
                poiData = poiData,
                showMoreButton = showMoreButton,
                topCommonCategory = topProfilingCategories,
                selectedProductLines = selectedProductLines,
                filteredTourTypes = filteredTourTypes,
            )
        }
    }).run {
        // Only this branch subscribes to favorites and trips. With the flag off, the stream emits
        // once per blacklist emission, or once in total when the blacklist is skipped.
        if (showBookmarkButton) {
            // The status list is built from these same items, so `first` below always finds a
            // match. If two items share an id, the first pair with that id decides both.
            this.switchMap { smallPoiItemData ->
                FlowableMap(getPoiItemWithBookmarkStatus(
                    pois = smallPoiItemData.map { it.poiData },
                    favoritesRepository = favoritesRepository,
                    tripsRepository = tripsRepository,
                ), { bookmarkList: List<Pair<BasePoiItem, Boolean>> ->
                    smallPoiItemData.map { itemData ->
                        val isBookmarked =
                            bookmarkList.first { it.first.id == itemData.poiData.id }.second
                        itemData.copy(poiData = itemData.poiData.asBookmarked(isBookmarked))
                    }
                })
            }
        } else {
            this
        }
    }
}

private fun getNonBlacklistPoiItemDataFlowable(
    pois: List<BasePoiItem>,
    localPoiRepository: LocalPoiRepository,
): Flowable<List<BasePoiItem>> {
    // The blacklist is keyed by id and type together, so a POI whose id is blacklisted under a
    // different type still passes. Camping and custom POIs are listed under DEFAULT, as
    // LocalPoiRepository keeps them. Each new blacklist emission re-filters the original list.
    return FlowableMap(localPoiRepository.getPoisBlackList(), { blackList: Set<Pair<String, *>> ->
        pois.filter { !blackList.contains(it.id to if (it.poiType == PoiType.OFFER) PoiType.OFFER else PoiType.DEFAULT) }
    })
}

/**
 * Pairs each POI with its bookmark flag, keeping input order. Nothing is emitted until both
 * favorites and trips have emitted once. After that, any emission from either one recomputes every
 * flag.
 */
fun getPoiItemWithBookmarkStatus(
    pois: List<BasePoiItem>,
    favoritesRepository: FavoritesRepository,
    tripsRepository: TripsRepository,
): Flowable<List<Pair<BasePoiItem, Boolean>>> {
    val favoritesFlowable = favoritesRepository.loadFavorites()
    val tripsFlowable = tripsRepository.loadTrips()

    // Flowable.combineLatest combines the latest values of all given streams
    return Flowable.combineLatest(
        listOf(favoritesFlowable, tripsFlowable),
    ) { results: Array<Any> ->
        val bookmarkedPois = results[0] as List<BookmarkListItem>
        // The array indices follow the order given to `listOf` above: index 0 is favorites and
        // index 1 is trips. Reordering that list would break these casts.
        val trips = results[1] as List<TripModelData>
        pois.map { poiItemData ->
            val isBookmarked =
                bookmarkedPois.any {
                    // A match in favorites short-circuits `||`, so trips are scanned only for POIs
                    // that are not in favorites. Both checks pass the id and the type.
                    it.containsPoi(
                        poiItemData.id,
                        poiItemData.poiType,
                    )
                } || trips.any { it.containsPoi(poiItemData.id, poiItemData.poiType) }
            poiItemData to isBookmarked
        }
    }
}
