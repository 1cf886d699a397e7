/*
 * Receives a dragged weighting's old and new level, its insertion position, and whether the target
 * should scroll.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting

interface OnCategoryMoveListener {

	fun onCategoryMove(profilingCategory: ProfilingCategoryWeighting, oldLevel: Int, newLevel: Int, newPosition: Int?, shouldScroll: Boolean)
}
