/*
 * Holds the current filter list in a BehaviorProcessor, fills it once at construction from JSON
 * stored under "POI_FILTERS", and writes every change back to SharedPreferences. Readers subscribe
 * through getExploreFilters (distance and category items) or getTourFilters (tour type items).
 * Writers go through updateFilters or saveFilters. Each list that is loaded or saved passes
 * through applyChangedFlags first.
 */
package de.renmeno.mobile.travelsuite.data.filters

import android.annotation.SuppressLint
import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor

class FilterManager(
    val sharedPreferences: SharedPreferences,
    val moshi: Moshi
) : BaseDisposableParent {
    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Has no value until the initial load emits, so saveFilters falls back to INITIAL_FILTERS in
     * that window.
     */
    private val filterProcessor = BehaviorProcessor.create<List<FilterItem>>()

    companion object {
        val INITIAL_FILTERS = listOf<FilterItem>(
            DistanceFilterItem.DEFAULT,
            CategoryFilterItem.DEFAULT,
            TourTypeFilterItem.DEFAULT
        )

    }

    init {
        // Filters loaded asynchronously at construction are pushed into filterProcessor through
        // bind, so subscribers see them once loading succeeds.
        bind(loadFromSharedPrefs(), onNext = { filters ->
            this.filterProcessor.onNext(filters)
        })
    }

    fun getExploreFilters() : Flowable<List<FilterItem>> {
        // Tour type items are dropped here, so updateFilters never sees them as existing entries.
        return filterProcessor
            .map  { list ->
                list.filter { it is DistanceFilterItem || it is CategoryFilterItem }
            }
            .hide()
    }

    fun getTourFilters(): Flowable<List<FilterItem>> {
        // The first distinctUntilChanged skips identical lists; the second skips emissions where
        // only non-tour items changed.
        return filterProcessor
            .distinctUntilChanged()
            .map  { list ->
                list.filter   { it is TourTypeFilterItem }
            }
            .distinctUntilChanged().hide()
    }

    private fun applyChangedFlags(filters: List<FilterItem>) : List<FilterItem> {
        // Mutates each item in place: changed becomes true only when no default compares equal to
        // it (compareTo == 0).
        return filters.map { filterItem ->
            filterItem.changed = INITIAL_FILTERS.none { initialItem ->
                initialItem.compareTo(filterItem) == 0
            }
            filterItem
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadFromSharedPrefs() : Single<List<FilterItem>> {
        // Unknown or missing filterType values are skipped. So are ORDER and TOUR_LENGTH entries,
        // which get a null adapter, and entries that throw JsonDataException.
        return Single.create { emitter: SingleEmitter<List<FilterItem>> ->
            val loadedFilters = sharedPreferences.getString("POI_FILTERS", null)?.let { json ->
                (moshi.adapter(List::class.java).fromJson(json) as List<Map<*, *>>?)
                    ?.mapNotNull { map ->
                        val filterType = FilterType.fromString(map["filterType"] as? String)
                        filterType?.let { type ->
                            val adapter = when (type) {
                                FilterType.DISTANCE -> moshi.adapter(DistanceFilterItem::class.java)
                                FilterType.CATEGORY -> moshi.adapter(CategoryFilterItem::class.java)
                                FilterType.ORDER -> null
                                FilterType.TOUR_TYPE -> moshi.adapter(TourTypeFilterItem::class.java)
                                FilterType.TOUR_LENGTH -> null
                            }

                            // Each map is serialised back to JSON so the adapter for the concrete
                            // type can parse it.
                            val mapJson = moshi.adapter(Map::class.java).toJson(map)
                            try {
                                adapter?.fromJson(mapJson)
                            } catch (e: JsonDataException) {
                                null
                            }
                        }
                    }?.toMutableList() ?: INITIAL_FILTERS.toMutableList()
            } ?: INITIAL_FILTERS.toMutableList()

            // merge with initial filters
            val mergedFilters = loadedFilters
                .apply {
                    // Adds a default for each type absent from storage. For example, if storage
                    // holds only a distance entry, the category and tour type defaults are
                    // appended before sorting by order.
                    INITIAL_FILTERS.forEach {
                        if (none { loadedFilter ->  loadedFilter.filterType == it.filterType }) {
                            add(it)
                        }
                    }
                }
                .sortedBy { it.order }
                .let { filters -> applyChangedFlags(filters) }

            emitter.onSuccess(mergedFilters)
        }
    }

    fun updateFilter(filter: FilterItem) : Completable = updateFilters(listOf(filter))

    fun updateFilters(
        updatedFilters: List<FilterItem>,
        useDefaultForUndefined: Boolean = false) : Completable {
        // With existing [distance d, category c] and updates [category c2], the result is [d, c2];
        // with useDefaultForUndefined it is [DistanceFilterItem.DEFAULT, c2]. Updated types
        // missing from the explore list, such as tour type, are appended.
        return getExploreFilters()
            .firstOrError()
            .map { existingFilters ->
                existingFilters.mapNotNull { it ->
                    updatedFilters.firstOrNull { updated ->
                        updated.filterType == it.filterType
                    } ?: if (useDefaultForUndefined) {
                        INITIAL_FILTERS.firstOrNull { filterItem -> it.filterType == filterItem.filterType }
                    } else {
                        it
                    }
                } + updatedFilters.filter { updated ->
                    existingFilters.none { existing -> existing.filterType == updated.filterType }
                }
            }
            .flatMapCompletable { saveFilters(it) }
    }

    fun saveFilters(filters: List<FilterItem>) : Completable {
        val updated = applyChangedFlags(filters)
        // Only types already present in the current list are replaced; updated items of other
        // types are dropped.
        val exploreFilters = filterProcessor.value ?: INITIAL_FILTERS
        val mergedFilters = exploreFilters.map { oldFilterItem ->
            updated.firstOrNull { newFilterItem -> oldFilterItem.filterType == newFilterItem.filterType }
                ?: oldFilterItem
        }

        // The processor is updated at call time, while the disk write happens only when the
        // returned Completable is subscribed.
        filterProcessor.onNext(mergedFilters)
        return saveToSharedPrefs(mergedFilters)
    }

    @SuppressLint("ApplySharedPref")
    fun saveToSharedPrefs(filters: List<FilterItem>) : Completable {
        return Completable.create { it: CompletableEmitter ->
            val json = moshi.adapter(List::class.java).toJson(filters)
            // commit writes synchronously on the subscribing thread, which the lint suppression
            // allows.
            sharedPreferences.edit().putString("POI_FILTERS", json).commit()
            it.onComplete()
        }
    }
}
