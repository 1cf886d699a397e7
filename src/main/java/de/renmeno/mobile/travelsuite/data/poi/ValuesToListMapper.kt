/*
 * Copies an array of values into a List, keeping their order.
 */
package de.renmeno.mobile.travelsuite.data.poi

import io.reactivex.functions.Function

object ValuesToListMapper : Function<Array<Any>, List<Any>> {
    override fun apply(values: Array<Any>): List<Any> = values.toList()
}
