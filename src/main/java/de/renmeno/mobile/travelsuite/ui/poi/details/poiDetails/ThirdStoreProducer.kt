/*
 * Returns the activity's ViewModelStore on each call, scoping any ViewModel created through it to
 * that activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ThirdStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
