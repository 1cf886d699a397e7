/*
 * Compares two items of any type with equals and returns the result as a Boolean.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction

object PoiItemEquality : BiFunction<Any, Any, Boolean> {

    override fun apply(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
