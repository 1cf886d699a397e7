/*
 * Drives a location search screen in which each query pushed into a subject becomes a list of
 * display items posted to displayItems. setup must be called to subscribe the pipeline; it then
 * emits the prefilled text, and searchQuery and clearSearch feed later values. A blank or absent
 * query loads the stored search history for the requested feature types, headed by an optional
 * current-location row, while any other text goes to the geocoding manager. Chosen features are
 * written back to the history through addPoiToSearchHistory, and the subscriptions held in
 * disposables are cleared when the ViewModel is cleared.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import binding.Bindable
import com.google.common.base.Optional
import de.renmeno.mobile.geocodingcomponent.business.Feature
import geocoding.FeatureTypeResolver
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.toPoiSearchItemData
import de.renmeno.mobile.travelsuite.data.search.GenericPoiSearchManager
import de.renmeno.mobile.travelsuite.data.search.model.GeoSearchHistoryItem
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchCurrentLocationItemData
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchHistoryHeaderItemData
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import state.DisplayItemsState
import errors.ErrorResult
import app.diff.ItemDiffCallback
import app.util.applySchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val app: Application,
    private val genericPoiSearchManager: GenericPoiSearchManager,
    private val geocodingManager: GeocodingManager
) : ViewModel(), Bindable {

    override var disposables = CompositeDisposable()

    private val _displayItems: MutableLiveData<DisplayItemsState<List<Any>>> = MutableLiveData()
    val displayItems: LiveData<DisplayItemsState<List<Any>>>
        get() = _displayItems

    /**
     * RxJava subjects cannot carry null, so a cleared field is sent as Optional.absent.
     */
    private val searchQuerySubject = PublishSubject.create<Optional<String>>()


    /**
     * A failure of geocode or of the mapping becomes an empty result list, so it does not reach
     * the error handler in setup.
     */
    private fun getGeocodingResultsForSearchQuery(
        query: String,
        geocodingSearchType: GeocodingSearchType
    ): Single<List<SearchedLocationInfo>> =
        geocodingManager.geocode(phrase = query, searchType = geocodingSearchType)
            .map { searchResults -> searchResults.toPoiSearchItems(app) }
            .onErrorReturn { emptyList() }

    private fun getNoSearchQueryItems(
        geocodingSearchType: GeocodingSearchType,
        enableCurrentLocationSearch: Boolean
    ): Single<List<ItemDiffCallback>> {
        // Search sub-types that FeatureTypeResolver cannot resolve are dropped before the history
        // lookup, and history entries whose feature yields no item data are skipped.
        return genericPoiSearchManager.getGeoSearchHistory(geocodingSearchType.subTypes.mapNotNull { FeatureTypeResolver.findFeatureType(it) })
            .map { items ->
                items.mapNotNull { geocodingResultFeature ->
                    geocodingResultFeature.feature.toPoiSearchItemData(app.applicationContext)
                }
            }
            .map { historyItems ->
                mutableListOf<ItemDiffCallback>().apply {
                    // The display order is the optional current-location row, then the history
                    // header (even when the history is empty), then the entries.
                    if (enableCurrentLocationSearch) {
                        add(SearchCurrentLocationItemData())
                    }
                    add(SearchHistoryHeaderItemData())
                    addAll(historyItems)
                }
            }
    }

    fun addPoiToSearchHistory(geocodeResultFeature: Feature) {
        genericPoiSearchManager.addGeoToSearchHistory(
            GeoSearchHistoryItem(
                searchTime = System.currentTimeMillis(),
                feature = geocodeResultFeature
            )
        )
    }

    override fun clearDisposable() = disposables.clear()

    fun clearSearch() {
        searchQuerySubject.onNext(Optional.absent())
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable; here it runs as the ViewModel
     * ends.
     */
    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    fun searchQuery(query: String) = searchQuerySubject.onNext(Optional.of(query))

    fun setup(
        prefilledText: String?,
        geocodingSearchType: GeocodingSearchType,
        enableCurrentLocationSearch: Boolean
    ) {
        // distinctUntilChanged skips a repeated equal Optional, so calling clearSearch twice
        // reloads the history only once. The zero debounce hands emissions to the computation
        // scheduler, and switchMapSingle drops the result of a pending lookup when a newer query
        // arrives.
        bind(
            searchQuerySubject
                .distinctUntilChanged()
                .debounce(0, TimeUnit.MILLISECONDS, Schedulers.computation())
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMapSingle { query ->
                    // A blank query shows the search history, any other text is geocoded
                    if (query.orNull().isNullOrBlank()) {
                        getNoSearchQueryItems(geocodingSearchType, enableCurrentLocationSearch)
                    } else {
                        getGeocodingResultsForSearchQuery(query.get(), geocodingSearchType).applySchedulers()
                    }
                },
            { displayItems ->
                _displayItems.value = DisplayItemsState(displayItems = displayItems)
            },
            {
                _displayItems.value =
                    DisplayItemsState(
                        errorResult = ErrorResult(
                            TripsExceptionCause.SEARCH_QUERY
                        )
                    )
            },
            // Subscribed at once, so the first query below reaches the stream.
            subscribeOn = Schedulers.trampoline()
        )
        // A null prefilled text becomes absent, so the history is shown first.
        searchQuerySubject.onNext(Optional.fromNullable(prefilledText))
    }

    companion object
}
