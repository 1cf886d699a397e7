/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
