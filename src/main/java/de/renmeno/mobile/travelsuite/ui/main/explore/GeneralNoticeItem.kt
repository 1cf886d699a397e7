/*
 * Holds one dismissible notice with an optional description, link text and link. It serves as both
 * a POI list item and a POI detail item, and its equality depends only on the id.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem

class GeneralNoticeItem(
    val id: Int,
    val noticeTitle: String,
    val noticeDescription: String?,
    val linkText: String?,
    val link: String?,
) : BasePoiListItem(), PoiDetailItem {
    override var showDividers: Boolean = false

    override fun equals(other: Any?): Boolean {
        // Two notices with the same id are equal even if their texts differ. Anything that is not
        // a GeneralNoticeItem gives null here and never matches.
        return this.id == (other as? GeneralNoticeItem)?.id
    }
}
