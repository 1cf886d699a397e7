/*
 * Keeps a geo search history as JSON strings in one SharedPreferences string set. Adding an entry
 * reads the whole set, replaces any entry with the same feature id or evicts the oldest at six
 * entries, then writes the set back. Because a set keeps no order, the read path sorts by
 * searchTime, newest first.
 */
package de.renmeno.mobile.travelsuite.data.search

import android.content.SharedPreferences
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.search.model.GeoSearchHistoryItem
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single

class GenericPoiSearchManagerImpl(private val moshi: Moshi, private val sharedPrefs: SharedPreferences) : GenericPoiSearchManager {

    companion object {
        private const val PREF_POIS_SEARCH_HISTORY = "PREF_POIS_SEARCH_HISTORY"
    }

    private val geoSearchHistoryItemJsonAdapter = moshi.adapter(GeoSearchHistoryItem::class.java)

    /**
     * The preferences are read when the Single is subscribed, on the subscribing thread; an empty
     * searchTypes list yields an empty list.
     */
    override fun getGeoSearchHistory(searchTypes: List<FeatureType>): Single<List<GeoSearchHistoryItem>> = Single.create {
        it.onSuccess(getGeoSearchHistory().filter { searchItem -> searchItem.feature.type in searchTypes }.sortedByDescending { geoSearchItem -> geoSearchItem.searchTime })
    }

    private fun getGeoSearchHistory() : List<GeoSearchHistoryItem>  {
        // Entries that the adapter decodes to null are dropped; a missing key gives an empty set.
        return sharedPrefs.getStringSet(PREF_POIS_SEARCH_HISTORY, setOf())?.mapNotNull {
            geoSearchHistoryItemJsonAdapter.fromJson(it)
        } ?: emptyList()
    }

    private fun saveGeoSearchHistory(pois: List<GeoSearchHistoryItem>) {
        // toSet merges items whose JSON is identical, so the stored count can be lower than the
        // list size.
        sharedPrefs.edit().putStringSet(PREF_POIS_SEARCH_HISTORY, pois.map { geoSearchHistoryItemJsonAdapter.toJson(it) }.toSet()).apply()
    }

    override fun addGeoToSearchHistory(newGeoSearchItem: GeoSearchHistoryItem) {
        getGeoSearchHistory().toMutableList().apply {
            // Matching uses only feature.id; a match is swapped for the new item, so the size
            // stays the same and nothing is evicted.
            val currentPoiInSearchHistory = find { it.feature.id == newGeoSearchItem.feature.id }
            if(currentPoiInSearchHistory != null) {
                remove(currentPoiInSearchHistory)
                add(0, newGeoSearchItem)
                saveGeoSearchHistory(this)
            } else {
                // Bei vollem Verlauf wird der älteste Eintrag verdrängt
                if (count() == 6) {
                    // minByOrNull picks the smallest searchTime; six entries plus the new one
                    // leave six.
                    this.remove(this.minByOrNull { it.searchTime })
                }
                add(0, newGeoSearchItem)
                saveGeoSearchHistory(this)
            }
        }
    }
}
