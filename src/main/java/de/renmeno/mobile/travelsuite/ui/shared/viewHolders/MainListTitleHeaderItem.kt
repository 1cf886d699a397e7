/*
 * Sticky title header row data: title, optional description, and margin dimension resource ids.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.listing.ListItem
import app.resources6.DimenIds
import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.StickyHeaderItem
import ui.text.ResolvableText

/**
 * Margins default to the medium size; a null margin is bound as 0.
 */
data class MainListTitleHeaderItem(
    val title: ResolvableText,
    val description : ResolvableText? = null,
    val topMarginRes : Int? = DimenIds.margin_padding_size_medium,
    val bottomMarginRes : Int? = DimenIds.margin_padding_size_medium
) : ListItem, StickyHeaderItem {
    override var showDividers: Boolean = true
}
