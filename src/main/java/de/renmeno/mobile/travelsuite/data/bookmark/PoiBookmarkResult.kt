/*
 * Pairs a bookmark outcome with a destination title.
 */
package de.renmeno.mobile.travelsuite.data.bookmark

data class PoiBookmarkResult(val type: PoiBookmarkResultType, val destinationTitle: String)
