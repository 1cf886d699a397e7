/*
 * Provides the EditTripTransportationViewModel for an EditTripTransportationActivity, tied to that
 * activity's ViewModelStore.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.trips.EditTripTransportationViewModel
import de.renmeno.mobile.travelsuite.ui.main.travel.newtrip.EditTripTransportationActivity

import androidx.lifecycle.ViewModelProvider

class EditTripTransportationViewModelModule{
    internal fun provideViewModel(
        activity: EditTripTransportationActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): EditTripTransportationViewModel {
        // Because lookup is by class in that store, repeated calls for the same activity return
        // one shared instance until the store is cleared.
        return ViewModelProvider(
            activity.viewModelStore,
            viewModelFactory
        )[EditTripTransportationViewModel::class.java]
    }
}
