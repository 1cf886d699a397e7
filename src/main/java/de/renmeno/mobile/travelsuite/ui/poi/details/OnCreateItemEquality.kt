package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction

object OnCreateItemEquality : BiFunction<Any, Any, Boolean> {

    /**
     * Compares with ==, so the result follows each item's own equals.
     */
    override fun apply(i1: Any, i2: Any): Boolean = i1 == i2
}
