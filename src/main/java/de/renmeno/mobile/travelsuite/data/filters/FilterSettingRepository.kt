/*
 * Holds the user's POI filters, one per type, in a BehaviorProcessor seeded from shared
 * preferences when the repository is built. Saving merges new filters into the held list by type,
 * emits the merged list and returns a Completable that writes it back as JSON. Loading turns that
 * JSON into typed filters and fills any gaps with defaults.
 */
package de.renmeno.mobile.travelsuite.data.filters

import android.content.SharedPreferences
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The POI filters the user has set, one per filter type (distance, category, tour types, camping
 * types), stored as JSON in the shared preferences. Types missing from storage get their default.
 */
class FilterSettingRepository(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi,
) {
    /**
     * load() runs synchronously here, on the constructing thread, so the processor holds a value
     * from the start.
     */
    private val filterProcessor: BehaviorProcessor<List<BaseFilter>> = BehaviorProcessor.createDefault(load())

    fun getCurrentFilters(): List<BaseFilter> = filterProcessor.value ?: DEFAULT_FILTERS

    /** The filters the explore list offers: distance and category. */
    fun getExploreFilters(): Flowable<List<BaseFilter>> =
        filterProcessor.map { list -> list.filter { it is DistanceFilterItem || it is CategoryFilterItem } }
            .distinctUntilChanged()

    fun updateFilter(filter: BaseFilter): Completable = saveFilters(listOf(filter))

    /**
     * Each given filter replaces the current one of its type; subscribers see the new list before
     * it is written.
     */
    fun saveFilters(filters: List<BaseFilter>): Completable {
        // The merged list keeps the current list's length and order. A given filter whose type is
        // not in the list is dropped, and of two given filters with one type the first wins.
        // Saving [distance d] over [category, distance, tour, camping] gives [category, d, tour,
        // camping].
        val merged = getCurrentFilters().map { current ->
            filters.firstOrNull { it.filterType == current.filterType } ?: current
        }
        filterProcessor.onNext(merged)
        // The emission above happens at call time, but the write happens only when the Completable
        // is subscribed, once per subscription.
        return Completable.fromAction {
            sharedPreferences.edit().putString(KEY, moshi.adapter(List::class.java).toJson(merged)).apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(): List<BaseFilter> {
        val json = sharedPreferences.getString(KEY, null) ?: return DEFAULT_FILTERS
        val stored = (moshi.adapter(List::class.java).fromJson(json) as List<Map<*, *>>?).orEmpty()
            .mapNotNull { map ->
                val type = FilterSettingType.fromString(map[BaseFilter.FILTER_TYPE_KEY] as? String)
                // An unknown or missing type string yields no adapter, so that entry is dropped.
                val adapter = when (type) {
                    FilterSettingType.DISTANCE -> moshi.adapter(DistanceFilterItem::class.java)
                    FilterSettingType.CATEGORY -> moshi.adapter(CategoryFilterItem::class.java)
                    FilterSettingType.TOUR_TYPE -> moshi.adapter(TourTypeFilterItem::class.java)
                    FilterSettingType.CAMPING_POI_TYPE -> moshi.adapter(CampingPoiTypeFilter::class.java)
                    else -> null
                }
                // The map is turned back into JSON so the typed adapter can parse it; a
                // JsonDataException drops only this entry.
                try {
                    adapter?.fromJson(moshi.adapter(Map::class.java).toJson(map))
                } catch (e: JsonDataException) {
                    null
                }
            }
        // The result always holds the four default types in DEFAULT_FILTERS order. With only a
        // distance filter stored it is [default category, stored distance, default tour type,
        // default camping].
        return DEFAULT_FILTERS.map { default -> stored.firstOrNull { it.filterType == default.filterType } ?: default }
    }

    companion object {
        private const val KEY = "POI_FILTER_SETTINGS"

        val DEFAULT_FILTERS: List<BaseFilter> = listOf(
            CategoryFilterItem.DEFAULT,
            DistanceFilterItem.DEFAULT,
            TourTypeFilterItem.DEFAULT,
            CampingPoiTypeFilter.DEFAULT,
        )
    }
}
