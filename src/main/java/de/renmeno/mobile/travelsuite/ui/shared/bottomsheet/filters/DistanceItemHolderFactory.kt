/*
 * Builds the distance filter holder and writes each change back into the dialog's filterItem,
 * where the confirmation holder picks it up on confirm.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem

/**
 * Factory build filter distance item holder.
 */
class DistanceItemHolderFactory(
    clazz: Class<DistanceFilterItem>,
    private val dialog: BottomSheetDistanceDialog
) :
    TypedViewHolderFactory<DistanceFilterItem>(clazz) {

    override fun build(parent: ViewGroup): TypedViewHolder<DistanceFilterItem> {
        // locationText is read when the holder is built; onActivityCreated sets it just before
        // handing items to the adapter, so holders built for those items see it.
        return BottomSheetDistanceItemVH(
            parent,
            onChanged = { filterItem -> dialog.filterItem = filterItem },
            dialog.locationText
        )
    }
}
