/*
 * Supplies TripDetailActivityViewModel from the TripDetailActivity's ViewModel store.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.trips.TripDetailActivityViewModel
import de.renmeno.mobile.travelsuite.ui.trips.TripDetailActivity

@Module
class TripDetailViewModelModule {

    @Provides
    internal fun provideViewModel(activity: TripDetailActivity, viewModelFactory: ViewModelProvider.Factory): TripDetailActivityViewModel {
        // The same instance is returned for the whole life of the activity, including when it is
        // recreated after a configuration change.
        return ViewModelProvider(activity, viewModelFactory).get(TripDetailActivityViewModel::class.java)
    }
}
