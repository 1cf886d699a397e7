package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction

object OnCreateSecondItemEquality : BiFunction<Any, Any, Boolean> {

    /**
     * Same check as OnCreateItemEquality: equal exactly when == says so.
     */
    override fun apply(i1: Any, i2: Any): Boolean = i1 == i2
}
