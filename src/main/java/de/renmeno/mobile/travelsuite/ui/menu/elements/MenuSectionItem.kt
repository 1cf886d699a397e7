/*
 * Section header model with a single constant. Identity equality makes each header the same row as
 * itself with unchanged content, and distinct from any other item.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import androidx.annotation.StringRes
import app.diff.ItemDiffCallback
import app.resources3.StringIds

enum class MenuSectionItem(@StringRes val titleRes: Int) : ItemDiffCallback {

    AdditionalServices(StringIds.menu_section_additional_services);

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }
}
