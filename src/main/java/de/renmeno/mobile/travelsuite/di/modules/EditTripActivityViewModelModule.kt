/*
 * Gives an EditTripActivity its EditTripViewModel, scoped to that activity.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.trips.EditTripViewModel
import de.renmeno.mobile.travelsuite.ui.main.travel.newtrip.EditTripActivity

import androidx.lifecycle.ViewModelProvider

class EditTripActivityViewModelModule{
    fun provideViewModel(
        activity: EditTripActivity,
        factory: ViewModelProvider.Factory
    ): EditTripViewModel {
        // An existing instance in the activity's store is returned; the factory builds one only on
        // first access.
        return ViewModelProvider(
            activity.viewModelStore,
            factory
        )[EditTripViewModel::class.java]
    }
}
