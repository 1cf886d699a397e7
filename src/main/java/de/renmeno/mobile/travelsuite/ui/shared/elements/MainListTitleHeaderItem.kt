/*
 * Sticky header item for the POI list with an optional title and description, each given as a
 * string resource or a plain string.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.StickyHeaderItem

data class MainListTitleHeaderItem(
    @StringRes val titleRes: Int? = null,
    val titleString: String? = null,

    @StringRes val descRes: Int? = null,
    val descString: String? = null
) : BasePoiListItem(), StickyHeaderItem
