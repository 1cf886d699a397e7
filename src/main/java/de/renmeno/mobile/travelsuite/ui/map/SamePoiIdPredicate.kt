/*
 * Decides whether two rows are the same entry. Two SmallPoiItems match by poiData.id even when
 * other fields differ, while any other pair, mixed types included, falls back to equals.
 */
package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

import io.reactivex.functions.BiFunction

internal object SamePoiIdPredicate : BiFunction<BasePoiListItem, BasePoiListItem, Boolean> {
	override fun apply(oldItem: BasePoiListItem, newItem: BasePoiListItem): Boolean {
		return if (oldItem is SmallPoiItem && newItem is SmallPoiItem) {
			oldItem.poiData.id == newItem.poiData.id
		} else oldItem == newItem
	}
}
