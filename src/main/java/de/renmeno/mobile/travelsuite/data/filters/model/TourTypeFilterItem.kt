/*
 * Models the tour-type multi-choice filter, which Moshi serializes with its checked options under
 * "tourTypes". The full option set is every TourFilterOption value, and asUpdatedOptions returns a
 * new item instead of changing this one. A POI matches when any checked option's tour categories
 * share an identical element with the POI's categories.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
@Keep
data class TourTypeFilterItem(
    @Json(name = "tourTypes")
    override val checkedOptions: Set<TourFilterOption>
) : BaseMultiChoiceFilter<TourFilterOption>(FilterSettingType.TOUR_TYPE, 2) {

    companion object {
        val DEFAULT = TourTypeFilterItem(TourFilterOption.DEFAULT_OPTIONS)
    }

    /**
     * The transient backing field keeps this derived set out of Java serialization, because it is
     * rebuilt from TourFilterOption on construction.
     */
    @Transient
    override val allOptions: Set<TourFilterOption> = TourFilterOption.values().toSet()

    override fun asUpdatedOptions(selectedFilterTypes: Set<TourFilterOption>) =
        TourTypeFilterItem(selectedFilterTypes)

    /**
     * Data-class equality compares only checkedOptions, so any set equal to DEFAULT_OPTIONS counts
     * as default, whatever its iteration order.
     */
    override fun areDefaultOptionsSelected(): Boolean =
        this == DEFAULT

    /**
     * This method checks if the PoiItem TourCategories contain a TourFilterCategory option of this TourFilterItem.
     * @return true if the PoiItem belongs to a TourFilterCategory, otherwise false.
     */
    fun doesPoiTourFilterCategoryMatch(poi: DefaultPoiItem): Boolean {
        // forEach is inline, so the `return true` below exits this function at the first hit,
        // while `return@forEach` only skips the current option.
        checkedOptions.forEach { filterOption ->
            val filterToTourCategories = filterOption.tourCategories
            if (filterToTourCategories.isEmpty()) {
                return@forEach
            }
            filterToTourCategories.forEach { filterToTourCategory ->
                poi.tourCategories?.forEach { poiTourCategory ->
                    if (poiTourCategory === filterToTourCategory) {
                        return true
                    }
                }
            }
        }
        // Reached when nothing is checked, every checked option has no categories, or the POI's
        // tourCategories is null or shares nothing.
        return false
    }
}
