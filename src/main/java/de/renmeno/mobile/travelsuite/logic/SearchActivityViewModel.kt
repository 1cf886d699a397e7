/*
 * Turns text typed into a search field into a list of place results or, when the text is blank,
 * into the stored search history, and publishes the list or a SEARCH_QUERY error through
 * displayItems. setup registers an observer on searchText. That observer sends non-blank phrases
 * into a subject feeding a debounced, switch-mapped stream of geocoding requests, and subscribes
 * to a history Single built in setup for blank text. performSearch runs a single request outside
 * that stream. onCleared disposes the stream, the history and request subscriptions, and the
 * forever observer.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.toPoiSearchItemData
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.models.GeoSearchHistoryItem
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause.SEARCH_QUERY
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SearchActivityViewModel(
    private val app: Application,
    private val poiManager: PoiManager,
    private val geocodingManager: GeocodingManager
) : ViewModel(), BaseDisposableParent
{
    // Holds history subscriptions and performSearch requests; onCleared empties it through
    // clearDisposable.
    override var disposables: CompositeDisposable = CompositeDisposable()

    // Written by the view; a value set before setup is still delivered once setup registers the
    // observer.
    val searchText: MutableLiveData<String> = MutableLiveData()

    // Starts as an empty successful list; each finished request or history read replaces the
    // previous value, whichever path produced it.
    private val displayItemsMutable: MutableLiveData<FailableData<List<PoiSearchItemData>>> = MutableLiveData()
    val displayItems: LiveData<FailableData<List<PoiSearchItemData>>>
        get() = displayItemsMutable

    // Stays null until setup, and makeSearchRequest fails while it is null.
    var geocodingSearchType: GeocodingSearchType? = null

    // Receives only non-blank text from searchTextObserver.
    private val searchPhraseSubject = PublishSubject.create<String>()

    private val searchFlowable: Flowable<List<PoiSearchItemData>>

    companion object
    {
        // At 0 each phrase passes almost at once; a larger value would collapse fast typing into
        // one request.
        private const val POST_TEXT_WATCHER_SEARCH_DELAY_MS: Long = 0
    }

    init
    {
        h.g.e.i.c.b.Z1(displayItemsMutable, FailableData(emptyList()))

        // The phrase is debounced for POST_TEXT_WATCHER_SEARCH_DELAY_MS, and LATEST keeps only the
        // newest phrase while earlier requests are still being handled. switchMapSingle drops the
        // result of an earlier request once a newer phrase arrives.
        searchFlowable = searchPhraseSubject
            .subscribeOn(Schedulers.io())
            .debounce(POST_TEXT_WATCHER_SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.computation())
            .switchMapSingle { search -> makeSearchRequest(search) }
    }

    // Starts already disposed so the property has a value before the next init block; init blocks
    // run in declaration order, so that block can read searchFlowable assigned above.
    private var searchDisposable = Disposables.disposed()

    init
    {
        searchDisposable = searchFlowable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Shows the failure before retry resubscribes; the failed phrase is not sent
                // again, since a PublishSubject replays nothing.
                it.log()
                displayItemsMutable.value = FailableData(InternalException(SEARCH_QUERY))
            }
            .retry()
            .subscribe(
                {
                    displayItemsMutable.value = FailableData(it)
                },
                {
                    it.log()
                    displayItemsMutable.value = FailableData(InternalException(SEARCH_QUERY))
                }
            )
    }

    // Null until setup; while null, blank text leaves displayItems unchanged.
    var searchHistorySingle : Single<List<PoiSearchItemData>>? = null

    fun setup(geocodingSearchType: GeocodingSearchType)
    {
        this.geocodingSearchType = geocodingSearchType

        searchText.observeForever(searchTextObserver)
        // FeatureType.from can yield null, and those subtypes are dropped, so three subtypes with
        // one unknown give a two-element filter list.
        val searchHistorySingleUnmapped = getSearchHistory(geocodingSearchType.subTypes.mapNotNull { FeatureType.from(it) })
        // Only the mapping is defined here; it runs once blank text subscribes.
        searchHistorySingle = searchHistorySingleUnmapped.map {
            val poiSearchItemDataList = mutableListOf<PoiSearchItemData>()

            it.forEach { geoSearchHistoryItem ->
                val feature = geoSearchHistoryItem.feature
                // History entries whose feature converts to null are skipped, so the list can be
                // shorter than the history.
                feature.toPoiSearchItemData(app.applicationContext)?.let { poiSearchItemData ->
                    poiSearchItemDataList.add(poiSearchItemData)
                }
            }

            return@map poiSearchItemDataList
        }
    }

    private fun getSearchHistory(typeList: List<FeatureType>): Single<List<GeoSearchHistoryItem>>
    {
        return poiManager.getGeoSearchHistory(typeList)
    }

    fun addPoiToSearchHistory(geocodeResultFeature: Feature)
    {
        // Stamps the entry with the current time in milliseconds.
        poiManager.addGeoToSearchHistory(GeoSearchHistoryItem(System.currentTimeMillis(), geocodeResultFeature))
    }

    // Blank text shows the search history, any other text goes to the search stream
    private val searchTextObserver = Observer<String?> {
        // Null, empty and whitespace-only text all count as blank and show the history.
        if (it.isNullOrBlank())
        {
            // This subscription is added to disposables.
            searchHistorySingle?.subscribe(
                {
                    displayItemsMutable.value = FailableData(it)
                },
                {
                    it.log()
                    displayItemsMutable.value = FailableData(InternalException(SEARCH_QUERY))
                }
            )?.let { disposables.add(it) }
        }
        else
        {
            // The text goes in untrimmed.
            searchPhraseSubject.onNext(it)
        }
    }

    override fun onCleared()
    {
        // The stream subscription is not in disposables, so it is disposed separately.
        searchDisposable.dispose()
        clearDisposable()
        // observeForever has no lifecycle, so without this the observer would stay attached to
        // searchText.
        searchText.removeObserver(searchTextObserver)
        super.onCleared()
    }

    // Runs one request outside the debounced stream: a newer phrase does not cancel it, and
    // whichever result finishes last sets displayItems.
    fun performSearch(search: String)
    {
        disposables.add(makeSearchRequest(search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    displayItemsMutable.value = FailableData(it)
                },
                {
                    it.log()
                    displayItemsMutable.value = FailableData(InternalException(SEARCH_QUERY))
                }
            ))
    }

    private fun makeSearchRequest(searchText: String): Single<List<PoiSearchItemData>>
    {
        // Without a search type this returns an error Single. In the stream, that error is shown
        // and the subscription to searchFlowable is renewed.
        return geocodingSearchType?.let { geocodingSearchType ->
            return@let geocodingManager.geocode(searchText, searchTypes = geocodingSearchType).map { it.toPoiSearchItems(app) }
        } ?: run {
            // The error reaches the subscriber's error path and becomes a SEARCH_QUERY failure.
            return@run Single.error(Throwable("Geocoding Search Type cannot be null"))
        }
    }
}
