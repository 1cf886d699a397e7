/*
 * A blank list row whose height is a dimension resource, defaulting to the standard margin.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.tourset.R

data class EmptySpaceItem(
    val heightDimenRes: Int = R.dimen.margin_default
)
