@file:JvmName("DragListenerKt")

package de.renmeno.mobile.travelsuite.ui.profiling.overview

import app.resources3.ViewIds

// Maps the id of a category row to its level; unknown ids count as level 1
fun getLevelFromId(id: Int): Int = when {
	// Any id not listed here, including the level-1 row, falls through to level 1.
	id == ViewIds.rvCategoryLevel5 -> 5
	id == ViewIds.rvCategoryLevel4 -> 4
	id == ViewIds.rvCategoryLevel3 -> 3
	id == ViewIds.rvCategoryLevel2 -> 2
	else -> 1
}
