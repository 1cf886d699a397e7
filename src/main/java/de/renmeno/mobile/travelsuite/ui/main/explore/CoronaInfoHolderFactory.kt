/*
 * Builds the view holder for corona info rows in the explore list. Its click callback records a
 * corona detail event, passing true only when the callback's argument has non-null details.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import core.app.feature.explore.corona.elements.CoronaInfoVH
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker

class CoronaInfoHolderFactory : TypedViewHolderFactory<CoronaInfo>(
    CoronaInfo::class.java
) {
    override fun build(parent: ViewGroup): TypedViewHolder<CoronaInfo> {
        return CoronaInfoVH(parent) {
            ExploreTracker.trackExploreCoronaDetail(it.details != null)
        }
    }
}
