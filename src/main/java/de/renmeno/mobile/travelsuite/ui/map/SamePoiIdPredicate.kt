package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

import io.reactivex.functions.BiFunction

internal object SamePoiIdPredicate : BiFunction<BasePoiListItem, BasePoiListItem, Boolean> {
	override fun apply(i1: BasePoiListItem, i2: BasePoiListItem): Boolean {
		// Small POI rows match on POI id alone. Any other pair must be equal.
		return if (i1 is SmallPoiItem && i2 is SmallPoiItem) {
			i1.poiData.id == i2.poiData.id
		} else i1 == i2
	}
}
