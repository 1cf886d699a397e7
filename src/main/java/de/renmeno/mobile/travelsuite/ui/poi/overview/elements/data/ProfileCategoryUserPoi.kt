package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

/**
 * Composite data model for [ProfilingCategory].
 *
 * @property profilingCategory Corresponding Category for which other info will be displayed
 * @property userWeight Global user weight for given [ProfilingCategory]
 * @property poiWeight Total POI weight for given [ProfilingCategory] (excluding user weight)
 */
class ProfileCategoryUserPoi(
    val profilingCategory: ProfilingCategory,
    val userWeight: Int,
    val poiWeight: Int
) {

    /**
     * Value equality over category and both weights.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ProfileCategoryUserPoi) return false

        if (profilingCategory != other.profilingCategory) return false
        if (userWeight != other.userWeight) return false
        if (poiWeight != other.poiWeight) return false

        return true
    }

    override fun hashCode(): Int {
        // With a category hash h, userWeight 2 and poiWeight 5, this gives (h*31+2)*31+5 =
        // 961h+67. Int overflow wraps silently.
        return (profilingCategory.hashCode() * 31 + userWeight) * 31 + poiWeight
    }

    override fun toString(): String {
        return ("ProfileCategoryUserPoi(profilingCategory=" + profilingCategory
                + ", userWeight=" + userWeight
                + ", poiWeight=" + poiWeight + ")")
    }

}
