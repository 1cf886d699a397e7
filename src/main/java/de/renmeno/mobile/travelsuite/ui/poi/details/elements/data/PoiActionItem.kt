package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import android.content.Intent
import de.renmeno.tourset.R

/**
 * A simple action item with a title, subtitle and icon used in the poi details.
 */
data class PoiActionItem(
    val action: Intent,
    val title: String,
    val subtitle: String? = null,
    val icon: Int = R.drawable.ic_earth_black_secondary
) : PoiDetailItem {

    /**
     * Declared in the body, so the data-class equals, hashCode and copy leave it out.
     */
    override var showDividers: Boolean = true

}
