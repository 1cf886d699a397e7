/*
 * Base view model for a map screen's POI list in a bottom sheet and its carousel. Incoming small
 * POI items are sorted by the bookmark sorting setting from the sorting repository. They are
 * placed after a header item and published to _bottomSheetItems wrapped in MapDataLoaded.
 * Sort-type previews and reverts work by swapping the first list entry, so they assume the header
 * sits first. Publishing carousel items also rebuilds the map markers from those items.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import android.app.Application
import app.listing.ExploreListItem
import app.listing.ListItem
import state.MapEvent.MapDataLoaded
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.sorting.SortingSettingRepository
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderType
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import de.renmeno.mobile.travelsuite.ui.sorting.BookmarksSortType
import de.renmeno.mobile.travelsuite.ui.sorting.SortType
import de.renmeno.mobile.travelsuite.ui.sorting.asSortedList

abstract class AbstractMapPoiListViewModel(
    app: Application,
    getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val sortingSettingRepository: SortingSettingRepository,
) : AbstractMapPoisViewModel(app, getDefaultPoiDetailByIdUseCase, onboardingRepository), MapPoiListViewModel {
    abstract val headerType: MapPoiListHeaderType

    /**
     * Items whose POI id matches an entry here are dropped by filteredWithoutRemovingPois; it
     * starts empty and only subclasses can replace it.
     */
    var pendToRemovePois: List<BookmarkPoisMapViewModel.PendToRemovePoi> = ArrayList()
        protected set

    /**
     * Exposes the repository's bookmark sorting holder itself, while currentSortingType reads its
     * current value.
     */
    val sortingType = sortingSettingRepository.bookmarkSorting

    open val currentSortingType: BookmarksSortType
        get() = sortingSettingRepository.bookmarkSorting.value

    override fun setSwitchToListHintShown() {
        onboardingRepository.setSwitchToListHintShown(true)
    }

    override fun isSwitchToListHintShown(): Boolean = onboardingRepository.isSwitchToListHintShown()

    /**
     * Sort types that are not bookmark types are ignored. For bookmark types the loading state is
     * published before the new setting is stored, so the sheet shows a loader instead of the old
     * order; no sorted list is built here.
     */
    override fun applySortingTypeAndSortPois(sortType: SortType, locationJustGranted: Boolean) {
        if (sortType is BookmarksSortType) {
            publishLoadingStateOnBottomSheet()
            sortingSettingRepository.setBookmarkSorting(sortType)
        }
    }

    /**
     * Replaces only the header so it shows the temporary sort type, leaving item order untouched;
     * nothing is published when no bottom sheet items exist yet.
     */
    override fun switchSortTypeViewWithoutSorting(tempSortType: SortType) {
        currentBottomSheetItems?.let { items ->
            val updatedList = items.toMutableList().apply {
                removeFirst()
                add(0, createHeaderItem(tempSortType))
            }
            _bottomSheetItems.value = MapDataLoaded(updatedList)
        }
    }

    /**
     * Rebuilds the header from the stored sorting setting, undoing a temporary header from
     * switchSortTypeViewWithoutSorting.
     */
    override fun revertSortTypeViewSwitch() {
        currentBottomSheetItems?.let { items ->
            val updatedList = items.toMutableList().apply {
                removeFirst()
                add(0, createHeaderItem(currentSortingType))
            }
            _bottomSheetItems.value = MapDataLoaded(updatedList)
        }
    }

    // Drops items whose POI is still waiting to be removed.
    fun <T : ListItem> List<T>.filteredWithoutRemovingPois(): List<T> = filter { it ->
        pendToRemovePois.none { pendToRemove ->
            (it as? GenericSmallPoiItem)?.poiData?.id == pendToRemove.smallPoiItem.poiData.id || (it as? CarouselPoiItem)?.poiData?.id == pendToRemove.smallPoiItem.poiData.id
        }
    }

    /**
     * With no carousel items there are no markers; a marker is flagged selected when its POI id
     * equals selectedPoiId.
     */
    open val updatedMarkersData: List<MarkerData>
        get() = (currentCarouselItems ?: emptyList()).map { item ->
            item.poiData.toMapMarkerData(item.poiData.id == selectedPoiId)
        }

    /**
     * The result is header, then sorted items, then optionally the add-custom-POI entry. For
     * example, three items give a header with count 3, the three items in sorted order, and
     * possibly that entry last.
     */
    fun publishAndSortSmallPoiItems(smallPoiItems: List<GenericSmallPoiItem>, showAddCustomPoiOption: Boolean) {
        val updatedList = mutableListOf<ListItem>()
        updatedList.add(MapPoiListHeaderItem(headerType, currentSortingType, smallPoiItems.size))
        updatedList.addAll(smallPoiItems.asSortedList(currentSortingType))

        if (showAddCustomPoiOption) {
            updatedList.add(NewCustomPoiListItem())
        }

        _bottomSheetItems.value = MapDataLoaded(updatedList)
    }

    // Replaces the small POI items with their sorted form, starting where the first one was.
    fun publishAndSortBottomSheetItems(allItems: List<ListItem>) {
        var sortedBottomSheetItems: List<ListItem> = allItems
        val startIndex = allItems.indexOfFirst { it is GenericSmallPoiItem }
        if (startIndex != -1) {
            val smallPoiItems = allItems.filterIsInstance<GenericSmallPoiItem>()
            val sortedPois = smallPoiItems.asSortedList(currentSortingType)

            val mutableAllItems = allItems.toMutableList()
            mutableAllItems.removeAll { it is GenericSmallPoiItem }

            // The small items become one sorted block at the first one's old index. For example,
            // [H, S1, X, S2] becomes [H, X] after removal, then [H, sorted S1/S2, X].
            mutableAllItems.addAll(startIndex, sortedPois)
            sortedBottomSheetItems = mutableAllItems
        }

        _bottomSheetItems.value = MapDataLoaded(sortedBottomSheetItems)
    }

    open fun publishLoadingStateOnBottomSheet() {
        // Keeps the sort type shown in the existing header, which may be a temporary preview, and
        // falls back to the stored setting.
        val emptyHeader = currentBottomSheetItems?.firstOrNull() as? MapPoiListHeaderItem
        val sortType = emptyHeader?.bookmarksSortType ?: currentSortingType
        _bottomSheetItems.value = MapDataLoaded(listOfNotNull(createHeaderItem(sortType), ExploreListItem()))
    }

    private fun createHeaderItem(sortType: SortType): MapPoiListHeaderItem {
        // Counts small POI items in the list published now, or gives 0 when none is published.
        // After a loading state the list holds no such items, so the count is 0.
        val countOfPois = currentBottomSheetItems?.count { it is GenericSmallPoiItem } ?: 0
        return MapPoiListHeaderItem(headerType, sortType, countOfPois)
    }

    override fun publishMapAndCarouselPois(pois: List<CarouselPoiItem>, behavior: MapMoveBehavior) {
        // An empty POI list is shown as a single placeholder item rather than an empty carousel.
        val items = if (pois.isEmpty()) listOf(EmptyCarouselItem()) else pois
        _carouselItems.value = MapDataLoaded(items)

        refreshMapMarkers(behavior)
    }

    override fun refreshMapMarkers(behavior: MapMoveBehavior) {
        // Markers are derived from the carousel items just published, so this must run after
        // _carouselItems is updated.
        val markersData = updatedMarkersData
        _mapMarkers.value = MapDataLoaded(MapPoisResult(markersData, behavior))
    }
}
