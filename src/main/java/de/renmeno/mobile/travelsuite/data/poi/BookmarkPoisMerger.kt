package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData

import io.reactivex.functions.Function

/**
 * Merges the two bookmark poi lists into one list of [PoiItemData].
 */
object BookmarkPoisMerger : Function<Array<Any>, List<PoiItemData>> {
    override fun apply(data: Array<Any>): List<PoiItemData> {
        // Index 0 must be the local list and index 1 the remote list. Copying leaves the input
        // untouched, and local items come first.
        val local = (data[0] as List<PoiItemData>).toMutableList()
        val remote = data[1] as List<PoiItemData>
        local.addAll(remote)
        return local
    }
}
