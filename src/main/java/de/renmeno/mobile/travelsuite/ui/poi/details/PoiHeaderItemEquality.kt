/*
 * Treats two PoiHeaderItem values as equal when their titles match, ignoring other fields; any
 * other pair falls back to equals.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import io.reactivex.functions.BiFunction

object PoiHeaderItemEquality : BiFunction<Any, Any, Boolean> {

    override fun apply(i1: Any, i2: Any): Boolean = if (i1 is PoiHeaderItem && i2 is PoiHeaderItem) {
        i1.title == i2.title
    } else {
        i1 == i2
    }
}
