/*
 * Bundles POI items with per-category profile weightings and a flag for showing top common
 * categories.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem

/**
 * The weightings map may be null.
 */
data class ProfileBasedPoi(val pois: List<DefaultPoiItem>,
                           val userProfileWeightings: Map<ProfilingCategory, Int>?,
                           val showTopCommonCategories: Boolean)
