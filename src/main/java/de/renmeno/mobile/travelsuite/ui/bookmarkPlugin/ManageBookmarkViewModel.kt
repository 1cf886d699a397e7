/*
 * Builds and keeps the list of bottom-sheet rows that show which bookmark lists and trip segments
 * hold one selected POI, and runs the add, remove and delete actions behind those rows. The
 * favorites and trips streams from the repositories are combined with the POI given to setPoiData,
 * and each combined emission either rebuilds the shared items list or patches it in place. Rows,
 * outcomes and edit requests reach the UI through three LiveData pairs, each private mutable with
 * a public read-only view. Every subscription goes into disposables, which is cleared when the
 * ViewModel is cleared.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import android.app.Application

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import binding.Bindable

import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResultType
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetAddNewItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause

import errors.ErrorResult

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor

import app.livedata.SingleEventLiveData

import app.navigation.progress.Logger

/**
 * Several bookmark actions run through BookmarkManager and CustomPoiManager, and their outcomes
 * come back as BookmarkResult messages and BookmarkState updates.
 */
class ManageBookmarkViewModel(
    private val app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val bookmarkManager: BookmarkManager,
    private val customPoiManager: CustomPoiManager,
    private val conditionManager: ConditionManager,
    private val ratingHintManager: RatingHintManager
) : ViewModel(), Bindable {

    /**
     * Holds every subscription started here, from bind and from the direct subscribe in
     * bookmarkToBookmarkList, so that one clear stops them all.
     */
    override var disposables = CompositeDisposable()

    /**
     * Row updates and per-action state are posted here; UpdateBookmarkData carries the items list
     * itself, not a copy.
     */
    private var _bookmarkStateLiveData = SingleEventLiveData<BookmarkState>()
    val bookmarkStateLiveData: LiveData<BookmarkState> = _bookmarkStateLiveData

    /**
     * Set synchronously by the processBookmarkAtEditCustomPoi overloads, so it must be written
     * from the main thread.
     */
    private var _bookmarkRequestLiveData = SingleEventLiveData<BookmarkRequest>()
    val bookmarkRequestLiveData: LiveData<BookmarkRequest> = _bookmarkRequestLiveData

    /**
     * Carries user-facing outcomes: success, failure, or a warning that must be confirmed before a
     * custom POI is deleted.
     */
    private var _bookmarkResultLiveData = SingleEventLiveData<BookmarkResult>()
    val bookmarkResultLiveData: LiveData<BookmarkResult> = _bookmarkResultLiveData

    /**
     * Has no initial value, so combineLatest emits nothing until setPoiData has pushed a POI at
     * least once.
     */
    private val poiItemProcessor = BehaviorProcessor.create<BasePoiItem>()

    /**
     * The rows currently shown. When empty, the next emission rebuilds it from scratch; otherwise
     * only its plan rows are patched.
     */
    private val items = mutableListOf<BottomSheetItem>()

    init {
        val favoritesFlowable: Flowable<List<BookmarkListItem>> = favoritesRepository.loadFavorites()
        val tripsFlowable: Flowable<List<TripModelData>> = tripsRepository.loadTrips()

        // Rebuilds the bottom sheet items whenever the favorites, the trips or the selected POI change
        val shared = Flowable.combineLatest(favoritesFlowable, tripsFlowable, poiItemProcessor) { allBookmarkList, allTrips, poiItem ->
            val list = mutableListOf<BottomSheetItem>()

            // The lists header is added only when at least one bookmark list exists.
            if (allBookmarkList.isNotEmpty()) {
                list.add(BottomSheetHeaderItem(app.getString(R.string.favorite_bottom_sheet_lists_header)))
            }

            for (bookmarkListItem in allBookmarkList) {
                val contains = bookmarkListItem.containsPoi(poiItem.id, poiItem.poiType)
                list.add(BottomSheetPlanItem(bookmarkListItem, contains))
            }

            // Checks the field items, not the new list. The add-new row and the trips header are
            // only part of a full rebuild.
            if (items.isEmpty()) {
                list.add(
                    BottomSheetAddNewItem(
                        R.drawable.ic_plus_black_secondary,
                        R.string.favorite_bottom_sheet_create_new_list,
                        allTrips.isNotEmpty()
                    )
                )

                if (!allTrips.isEmpty()) {
                    list.add(BottomSheetHeaderItem(app.getString(R.string.favorite_bottom_sheet_planned_trips)))
                }
            }

            // Each trip gives one row listing the ids of its segments whose pois include this POI.
            // Example: segments A with [x, y], B with null pois and C with [y], for POI y, give
            // ids [A, C] and a true flag.
            for (tripModelData in allTrips) {
                val tripSegments: MutableList<TripSegment> = ArrayList()
                for (tripSegment in tripModelData.tripSegments) {
                    val pois = tripSegment.pois
                    if (pois != null && !pois.isEmpty()) {
                        for (poi in pois) {
                            // The break stops at the first match, so a segment is added once even
                            // if the POI appears in it more than once.
                            if (poi.id == poiItem.id) {
                                tripSegments.add(tripSegment)
                                break
                            }
                        }
                    }
                }

                val tripSegmentIds = tripSegments.map { it.id }.toMutableList()
                list.add(
                    BottomSheetTripItem(
                        tripModelData,
                        tripSegmentIds,
                        tripSegmentIds.isNotEmpty()
                    )
                )
            }

            // Patch path: existing plan rows keep their identity, matched by favorites.refId, and
            // only change their enabled state or drop out. Trip rows and headers are left as they
            // are.
            if (items.isNotEmpty()) {
                // Iterates over a copy because stale entries are removed from items
                for (previousItem in items.toList()) {
                    if (previousItem is BottomSheetPlanItem) {
                        val newItem = list.find { it is BottomSheetPlanItem && it.favorites.refId == previousItem.favorites.refId }
                        if (newItem != null && newItem.enabled != previousItem.enabled) {
                            previousItem.enabled = newItem.enabled
                            _bookmarkStateLiveData.postValue(BookmarkState.UpdateBookmarkData(items))
                        } else if (newItem == null) {
                            items.remove(previousItem)
                            _bookmarkStateLiveData.postValue(BookmarkState.UpdateBookmarkData(items))
                        }
                    }
                }

                // A plan row that is new in the combined list is inserted at the index it has
                // there, so its position follows the repository order.
                list.forEachIndexed { index, item ->
                    if (item is BottomSheetPlanItem) {
                        val find = items.find { it is BottomSheetPlanItem && it.favorites.refId == item.favorites.refId }
                        if (find == null) {
                            items.add(index, item)
                            _bookmarkStateLiveData.postValue(BookmarkState.UpdateBookmarkData(items))
                        }
                    }
                }

                // Ends this emission so the full replacement below runs only when items was empty.
                return@combineLatest
            }

            items.clear()
            items.addAll(list)

            _bookmarkStateLiveData.postValue(BookmarkState.UpdateBookmarkData(items))
        }

        // The combiner produces nothing useful downstream, so the stream is reduced to completion
        // or error and handed to bind, with errors logged.
        val completable = shared
            .ignoreElements()

        bind(completable, onError = { error -> Logger.logError(error) })
    }

    /**
     * Clearing first makes the emission triggered by this POI take the full-rebuild path, not
     * patch rows built for another POI.
     */
    fun setPoiData(poiItem: BasePoiItem) {
        items.clear()
        poiItemProcessor.onNext(poiItem)
    }

    /**
     * Toggles the POI in one trip segment; the returned destinationTitle serves as both the
     * message title and the list name.
     */
    fun bookmarkToTripSegment(poiItem: BasePoiItem, tripId: String, tripSegmentId: String) {
        val addOrRemovePoiBookmarkFromTripSingle = bookmarkManager.addOrRemovePoiBookmarkFromTrip(poiItem, tripId, tripSegmentId)

        bind(
            source = addOrRemovePoiBookmarkFromTripSingle,
            onNext = {
                handleBookmarkResult(
                    bookmarkResult = it.type,
                    messageTitle = it.destinationTitle,
                    icon = R.drawable.ic_briefcase_black_secondary,
                    poiItem = poiItem,
                    bookmarkListName = it.destinationTitle
                )
            },
            onError = {
                _bookmarkResultLiveData.postValue(BookmarkResult.Failed(ErrorResult(TripsExceptionCause.ADD_TO_TRIP)))
                Logger.logError(it)
            }
        )
    }

    /**
     * Looks up the trip only from the first trips emission. If the POI, the segment id or a
     * matching trip is null, nothing is done.
     */
    fun bookmarkToTripSegment(poiItem: BasePoiItem?, tripSegmentId: String?) {
        val liveDataTrips = tripsRepository.loadTrips().firstOrError()
        bind(
            source = liveDataTrips,
            onNext = { tripList ->
                val trip = tripList.firstOrNull { trip ->
                    trip.tripSegments.any {
                        it.id == tripSegmentId
                    }
                }

                if (poiItem != null && trip != null && tripSegmentId != null) {
                    bookmarkToTripSegment(poiItem, trip.refId, tripSegmentId)
                }
            }
        )
    }

    /**
     * Toggles the POI in a bookmark list. On failure, both a Failed result and an Error state are
     * posted.
     */
    fun bookmarkToBookmarkList(poiItem: BasePoiItem, favorites: BookmarkListItem) {
        val addOrRemovePoiBookmarkFromListSingle = bookmarkManager.addOrRemovePoiBookmarkFromList(poiItem, favorites)

        val intermediateSingle = addOrRemovePoiBookmarkFromListSingle
            .doOnError {
                Logger.logError(it)

                _bookmarkResultLiveData.postValue(BookmarkResult.Failed(ErrorResult(TripsExceptionCause.ADD_TO_FAVORITE)))
                _bookmarkStateLiveData.postValue(BookmarkState.Error)
            }

        // The title falls back to the default favorites string when the list has no title, while
        // bookmarkListName stays the raw, possibly null title. Both subscribe handlers are empty
        // because the doOn steps do the work.
        val disposable = intermediateSingle
            .doOnSuccess {
                val title = favorites._bookmarkTitle ?: app.getString(
                    R.string.bookmark_list_favorites
                )
                handleBookmarkResult(
                    bookmarkResult = it,
                    messageTitle = title,
                    icon = favorites.getIconRes(),
                    poiItem = poiItem,
                    bookmarkListName = favorites._bookmarkTitle
                )
            }
            .subscribe({ }, { })

        disposables.add(disposable)
    }

    /**
     * Only forwards the chosen segment's id and name as a request; nothing is saved here.
     */
    fun processBookmarkAtEditCustomPoi(selectedTripSegment: TripSegment) {
        _bookmarkRequestLiveData.value = BookmarkRequest.SaveToTripSegment(selectedTripSegment.id, selectedTripSegment.locationName)
    }

    fun processBookmarkAtEditCustomPoi(bookmarkListItem: BookmarkListItem) {
        _bookmarkRequestLiveData.value = BookmarkRequest.SaveToBookmarkList(bookmarkListItem.refId, bookmarkListItem._bookmarkTitle)
    }

    /**
     * Removal of a custom POI's last bookmark becomes a warning, not a success. Any other result
     * type posts no result. BookmarkHasResult is posted in every case.
     */
    private fun handleBookmarkResult(
        bookmarkResult: PoiBookmarkResultType,
        messageTitle: String,
        @DrawableRes icon: Int,
        poiItem: BasePoiItem,
        bookmarkListName: String?
    ) {
        when (bookmarkResult) {
            // Both cases share one Success; the added flag tells them apart.
            PoiBookmarkResultType.BookmarkedRemoved,
            PoiBookmarkResultType.BookmarkedAdded -> {
                _bookmarkResultLiveData.postValue(
                    BookmarkResult.Success(messageTitle, bookmarkListName, bookmarkResult == PoiBookmarkResultType.BookmarkedAdded, icon)
                )
            }

            PoiBookmarkResultType.LastCustomPoiBookmarkRemoval -> {
                showCustomPoiDeleteWarningDialogBeforeDelete(
                    poiItem,
                    messageTitle,
                    icon
                )
            }

            else -> {
            }
        }

        _bookmarkStateLiveData.postValue(
            BookmarkState.BookmarkHasResult(
                poiItem,
                bookmarkResult
            )
        )
    }

    /**
     * Carries the poi id, message title and icon, the same values deleteCustomPoi takes, so a
     * confirmed warning can be passed straight back.
     */
    private fun showCustomPoiDeleteWarningDialogBeforeDelete(
        poiItem: BasePoiItem,
        messageTitle: String,
        @DrawableRes icon: Int
    ) {
        _bookmarkResultLiveData.postValue(
            BookmarkResult.WarningBeforeCustomPoiRemoval(
                poiId = poiItem.id,
                poiName = poiItem.name,
                messageTitle = messageTitle,
                icon = icon
            )
        )
    }

    /**
     * Success is posted with no list name and the added flag false, because the POI is gone and
     * not bookmarked.
     */
    fun deleteCustomPoi(
        poiId: String,
        messageTitle: String,
        icon: Int
    ) {
        val deleteCustomPoi = customPoiManager.deleteCustomPoi(poiId)

        bind(
            deleteCustomPoi,
            onComplete = {
                _bookmarkStateLiveData.postValue(BookmarkState.CustomPoiRemoved)
                _bookmarkResultLiveData.postValue(
                    BookmarkResult.Success(
                        messageTitle,
                        null,
                        false,
                        icon
                    )
                )
            },
            onError = {
                _bookmarkResultLiveData.postValue(BookmarkResult.Failed(ErrorResult(TripsExceptionCause.GENERIC)))
                Logger.logError(it)
            }
        )
    }

    /**
     * clear, unlike dispose, keeps the container usable, so later bind calls can still add
     * subscriptions.
     */
    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Forces the next combined emission to rebuild all rows.
     */
    fun clearData() {
        items.clear()
    }

    /**
     * Stops every running subscription when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
