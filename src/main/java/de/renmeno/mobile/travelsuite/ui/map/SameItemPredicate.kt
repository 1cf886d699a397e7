/*
 * Compares two list rows with equals. PoiListObserver passes it to updateItems after
 * SamePoiIdPredicate.
 */
package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem

import io.reactivex.functions.BiFunction

internal object SameItemPredicate : BiFunction<BasePoiListItem, BasePoiListItem, Boolean> {
	override fun apply(oldItem: BasePoiListItem, newItem: BasePoiListItem): Boolean {
		return oldItem == newItem
	}
}
