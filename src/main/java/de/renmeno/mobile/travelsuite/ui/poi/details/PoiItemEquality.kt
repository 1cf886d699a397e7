package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.BiFunction as b_2

object PoiItemEquality : b_2<Any, Any, Boolean> {

    /**
     * Equality here is plain ==, deferring to each item's equals.
     */
    override fun apply(i1: Any, i2: Any): Boolean = i1 == i2
}
