/*
 * Builds the title header rows of the explore list from the shared nearby list title layout.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderVH
import de.renmeno.tourset.R

class MainListTitleHolderFactory : TypedViewHolderFactory<MainListTitleHeaderItem>(
    MainListTitleHeaderItem::class.java
) {
    override fun build(parent: ViewGroup): TypedViewHolder<MainListTitleHeaderItem> {
        // The layout resource comes first, then the parent; the four remaining constructor
        // arguments are all passed as null.
        return MainListTitleHeaderVH(
            R.layout.element_shared_nearby_list_title,
            parent,
            null,
            null,
            null,
            null
        )
    }
}
