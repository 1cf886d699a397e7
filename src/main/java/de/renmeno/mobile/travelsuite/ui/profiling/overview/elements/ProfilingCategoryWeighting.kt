/*
 * Pairs a profiling category with a mutable weighting and derives a level from 1 to 5, so it can
 * be listed and compared when the list changes.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

import app.diff.ItemDiffCallback

import java.io.Serializable

data class ProfilingCategoryWeighting(
    val profilingCategory: ProfilingCategory,
    var weighting: Int
) : Serializable, ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        val category = other as? ProfilingCategoryWeighting
        // Matching here also requires equal weighting, so a changed weighting counts as a
        // different item, not as changed contents.
        return category != null && category.profilingCategory == profilingCategory && category.weighting == weighting
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        val category = other as? ProfilingCategoryWeighting
        return category != null && category.profilingCategory == profilingCategory && category.weighting == weighting
    }

    val level: Int
        get() = when {
            // The levels go in bands of 20: weighting 45 gives level 3. Values from 81 upward, and
            // negative values, fall through to 5.
            weighting in 0..< 21 -> 1
            weighting in 21..< 41 -> 2
            weighting in 41..< 61 -> 3
            weighting in 61..< 81 -> 4
            else -> 5
        }
}
