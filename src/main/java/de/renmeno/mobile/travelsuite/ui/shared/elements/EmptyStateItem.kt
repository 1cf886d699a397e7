/*
 * Data for an empty-state row: icon, title and description resources, plus an optional tint and
 * optional bottom, left and right dimensions that EmptyStateVH applies as padding. showDividers
 * defaults to false.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem

data class EmptyStateItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @ColorRes val tintRes: Int? = null,
    @DimenRes val marginBottom: Int? = null,
    @DimenRes val marginLeft: Int? = null,
    @DimenRes val marginRight: Int? = null,
    val fillHeight: Boolean = true
) : PoiDetailItem {
    override var showDividers: Boolean = false
}
