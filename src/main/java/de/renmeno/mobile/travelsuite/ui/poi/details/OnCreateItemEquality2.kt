/*
 * Behaves the same as the first equality function: items match when equals returns true.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction

object OnCreateSecondItemEquality : BiFunction<Any, Any, Boolean> {

    override fun apply(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
