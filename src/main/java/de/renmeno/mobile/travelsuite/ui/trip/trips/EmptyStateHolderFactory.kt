/*
 * Builds the empty-state list row for the trips screen and connects its two actions to it. One
 * action may start trip creation through the fragment. The other asks the hosting activity to log
 * in with user data migration.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EmptyStateBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateVH

internal class EmptyStateHolderFactory(viewType: Class<*>, private val fragment: TripsFragment) :
    ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = EmptyStateBinding.inflate(inflater, parent)

        // The first callback destructures its argument, and only the type EMPTY_STATE_ONLINE
        // starts trip creation; every other type does nothing. The second callback does nothing
        // when the base activity is not a TripsAppBaseActivity.
        return asBaseViewHolder(EmptyStateVH(binding,
            { (type) ->
                when (type) {
                    "EMPTY_STATE_ONLINE" -> {
                        fragment.createTrip()
                    }
                }
            },
            { (fragment.baseActivity as? TripsAppBaseActivity<*>)?.loginWithUserDataMigration() }
        ))
    }
}
