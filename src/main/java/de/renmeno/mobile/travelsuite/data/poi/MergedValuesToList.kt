package de.renmeno.mobile.travelsuite.data.poi

import io.reactivex.functions.Function

/**
 * Converts the merged values inside an [Array] to a list.
 */
object MergedValuesToList : Function<Array<Any>, List<Any>> {
    /**
     * Keeps the input order, so position i in the list holds the i-th merged value.
     */
    override fun apply(values: Array<Any>) = values.toList()
}
