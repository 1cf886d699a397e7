/*
 * Defers to the given owner producer, calling it again on each invocation without caching its
 * result.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
