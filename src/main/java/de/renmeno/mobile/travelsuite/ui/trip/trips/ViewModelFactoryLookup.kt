/*
 * Picks the ViewModelProvider.Factory: the lazily resolved owner's default factory when that owner
 * implements HasDefaultViewModelProviderFactory, otherwise the given fragment's own default
 * factory. Reading owner.value forces the Lazy.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLookup(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory)
    }

}
