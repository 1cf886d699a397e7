/*
 * Data for one profiling card: image asset, up to two captions, per-category weights and optional
 * top inset.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main.elements

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

data class ProfilingCardItem(
	val imageName: String,
	val firstCategory: String?,
	val secondCategory: String?,
	val weighting: Map<ProfilingCategory, Int>,
	val statusBarHeight: Int? = null

)
