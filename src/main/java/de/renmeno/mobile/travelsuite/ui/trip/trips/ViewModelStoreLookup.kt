/*
 * Supplies the ViewModelStore of the lazily resolved owner; each call reads owner.value, which
 * initializes the Lazy on first use.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLookup(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
