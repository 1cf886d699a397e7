package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction as b_2

object OnCreateSecondItemEquality : b_2<Any, Any, Boolean> {

    /**
     * Same check as OnCreateItemEquality: equal exactly when == says so.
     */
    override fun apply(i1: Any, i2: Any): Boolean = i1 == i2
}
