/*
 * Splits a marker diff into per-layer changes and untyped overlay lists, and reports whether the
 * visible set changed and which markers are being added.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

class MarkersDiffResolved(
    val layersChanges: List<LayerMarkerResolvedDiff>,
    val overlaysToRemove: List<Any>,
    val overlaysToAdd: List<Any>
) {

    /**
     * Update-only layer changes do not count: one Update change with both overlay lists empty
     * gives false, while a single overlay to remove gives true.
     */
    fun anyMarkersAddedOrRemoved() = layersChanges.any { it.updateType == MarkerUpdateType.Add || it.updateType == MarkerUpdateType.Remove }
            || overlaysToRemove.isNotEmpty() || overlaysToAdd.isNotEmpty()

    @Suppress("UNCHECKED_CAST")
    fun getAllAddingMarkers(): List<MarkerOnMap> = (overlaysToAdd.toMutableList() as MutableList<MarkerOnMap>).apply {
        addAll(
            layersChanges.filter {
                it.updateType == MarkerUpdateType.Add
            }.map { it.updatedMarker }
        )
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MarkersDiffResolved -> false
            layersChanges != other.layersChanges -> {
                false
            }
            overlaysToRemove != other.overlaysToRemove -> {
                false
            }
            overlaysToAdd != other.overlaysToAdd -> {
                false
            }
            else -> true
        }
    }

    override fun hashCode(): Int {
        return (((layersChanges.hashCode() * 31) + overlaysToRemove.hashCode()) * 31) + overlaysToAdd.hashCode()
    }

    override fun toString(): String {
        return "MarkersDiffResolved(layersChanges=$layersChanges, overlaysToRemove=$overlaysToRemove, overlaysToAdd=$overlaysToAdd)"
    }
}
