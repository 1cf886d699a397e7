/*
 * Builds the profiling hint view holder, whose click starts ProfilingOverviewActivity from the
 * fragment's activity.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.content.Intent
import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.ProfilingHintItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ProfilingHintVH

class ProfilingHintFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<ProfilingHintItem>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<ProfilingHintItem> {
        return ProfilingHintVH(parent, {
            // The activity is null when the fragment is not attached, and then the click does
            // nothing instead of building an Intent without a context.
            val activity = adapter.fragment.activity
            if (activity != null) {
                val intent = Intent(activity, ProfilingOverviewActivity::class.java)
                activity.startActivity(intent)
            }
        })
    }
}
