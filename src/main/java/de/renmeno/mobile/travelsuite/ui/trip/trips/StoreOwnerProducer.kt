/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner; a result that is not an owner
 * throws ClassCastException on invoke.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val ownerProducer: () -> Any) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
