package de.renmeno.mobile.travelsuite.data.defaultPoi.remote

import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.poi.model.ImxPoiImage
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem

import util.ImageUrlPattern

import org.threeten.bp.Month

internal fun ImxSearchResponse<ImxPoiImage>.toImageMediaItems(): List<ImageMediaItem> {
    return this.response.docs.mapNotNull { image ->
        val url = image.imageUrl?.takeIf { ImageUrlPattern.PATTERN.matcher(it).matches() }
        if (url != null) {
            ImageMediaItem(
                url = url,
                description = image.title?.firstOrNull(),
                source = image.copyright?.firstOrNull(),
            )
        } else {
            null
        }
    }
}

/**
 * Joins one month-id clause per month with OR inside parentheses, in the set's iteration order; an
 * empty set yields "()".
 */
fun Set<Month>.toUrlParameter(): String {
    val s = StringBuilder("(")
    this.forEachIndexed { index, month ->
        s.append("imxtoolsN_poi_month_id:${month.m()}")
        // No separator follows the last clause.
        if (index < this.size - 1) {
            s.append(" OR ")
        }
    }
    s.append(")")
    return s.toString()
}
