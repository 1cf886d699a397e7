/*
 * Reports two list items as equal by a plain equals comparison, for RxJava callers.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction

object OnCreateItemEquality : BiFunction<Any, Any, Boolean> {

    override fun apply(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
