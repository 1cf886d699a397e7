/*
 * Builds PoiDetailsViewMoreRatingsVH holders for PoiViewMoreRatingsItem entries. Each holder gets
 * a callback that calls the activity's viewMoreRatings, and that lambda captures the activity this
 * factory was constructed with.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsViewMoreRatingsVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiViewMoreRatingsItem

class PoiViewMoreRatingsHolderFactory(c: Class<PoiViewMoreRatingsItem>,private val activity: PoiDetailsActivity) :
    TypedViewHolderFactory<PoiViewMoreRatingsItem>(c) {

    override fun build(parent: ViewGroup): TypedViewHolder<PoiViewMoreRatingsItem> {
        return PoiDetailsViewMoreRatingsVH(parent) { activity.viewMoreRatings() }
    }
}
