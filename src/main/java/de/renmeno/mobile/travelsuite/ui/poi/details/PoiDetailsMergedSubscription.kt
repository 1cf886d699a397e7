/*
 * Turns an array of values into a list in the same order, for use as an RxJava function.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import io.reactivex.functions.Function

object PoiDetailsMergedSubscription : Function<Array<Any>, List<Any>> {

    override fun apply(values: Array<Any>): List<Any> {
        return values.toList()
    }
}
