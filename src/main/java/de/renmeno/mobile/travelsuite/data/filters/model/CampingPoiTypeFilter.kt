/*
 * Keeps the set of camping place kinds a user has ticked and tests camping items against it. Moshi
 * reads and writes that set under the key campingPoiType. Each change goes through
 * asUpdatedOptions, which returns a new copy, so an instance is never changed in place. A filter
 * counts as default only when it equals DEFAULT, which has both options ticked.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CampingPoiTypeFilter(
    @Json(name = "campingPoiType") override val checkedOptions: Set<CampingPoiTypeOption>,
) : BaseMultiChoiceFilter<CampingPoiTypeOption>(FilterSettingType.CAMPING_POI_TYPE, 1) {

    /**
     * Declared in the body, so it is not part of equals or copy, and it grows with every entry
     * added to CampingPoiTypeOption.
     */
    override val allOptions: Set<CampingPoiTypeOption> = CampingPoiTypeOption.entries.toSet()

    override fun asUpdatedOptions(selectedFilterTypes: Set<CampingPoiTypeOption>): CampingPoiTypeFilter = copy(checkedOptions = selectedFilterTypes)

    /**
     * Data class equality compares only checkedOptions, so any filter holding both entries counts
     * as default.
     */
    override fun areDefaultOptionsSelected(): Boolean = this == DEFAULT

    companion object {
        val DEFAULT = CampingPoiTypeFilter(CampingPoiTypeOption.DEFAULT_OPTIONS)
    }

    /**
     * Check if the provided [CampingPoiItem] is matching the current [CampingPoiTypeFilter].
     *
     * @param campingPoiItem The [CampingPoiItem] to check.
     * @return True if the provided [CampingPoiItem] matches the current [CampingPoiTypeFilter], otherwise false.
     */
    fun doesCampingTypeMatch(campingPoiItem: CampingPoiItem): Boolean {
        // Each item maps to exactly one option: anything that is not a campsite is treated as a
        // camping pitch.
        val campingPoiTypeFilterOption = if (campingPoiItem.isCampsite()) {
            CampingPoiTypeOption.CAMPSITE
        } else {
            CampingPoiTypeOption.CAMPING_PITCH
        }

        // An empty checked set matches no item. For example, checkedOptions = {CAMPSITE} rejects
        // every pitch.
        return checkedOptions.any { it == campingPoiTypeFilterOption }
    }
}
