/*
 * Pairs the markers to remove with the markers to add, with value equality over both lists.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

class MarkersDiff(
    val toRemove: List<MarkerData>,
    val toAdd: List<MarkerData>
) {

    /**
     * Lists compare element by element in order, so the same markers in another order make two
     * diffs unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MarkersDiff -> false
            toRemove != other.toRemove -> {
                false
            }
            toAdd != other.toAdd -> {
                false
            }
            else -> true
        }
    }

    override fun hashCode(): Int {
        return (toRemove.hashCode() * 31) + toAdd.hashCode()
    }

    override fun toString(): String {
        return "MarkersDiff(toRemove=$toRemove, toAdd=$toAdd)"
    }
}
