package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment as the view model owner.
 */
class ThisFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the same instance on every call, so the owner never changes.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
