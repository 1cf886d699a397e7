/*
 * Returns the activity's default ViewModelProvider.Factory on each call, reading the property anew
 * rather than caching it.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
