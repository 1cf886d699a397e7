/*
 * Reports a removal that leaves a poi with no references: both counts zero and the shared removal
 * flag set.
 */
package de.renmeno.mobile.travelsuite.data.poi

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class LastBookmarkRemovalPredicate(private val isRemoving: Ref.BooleanRef) : Function<Pair<Int, Int>, Boolean> {
    override fun apply(counts: Pair<Int, Int>): Boolean {
        return (counts.first + counts.second) == 0 && isRemoving.element
    }
}
