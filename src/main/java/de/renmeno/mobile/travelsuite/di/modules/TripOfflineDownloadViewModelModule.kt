/*
 * Provides TripOfflineDownloadViewModel kept in TripOfflineDownloadActivity's ViewModel store,
 * built by the injected factory on first use.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.trips.TripOfflineDownloadViewModel
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineDownloadActivity

@Module
class TripOfflineDownloadViewModelModule {

    @Provides
    internal fun provideViewModel(activity: TripOfflineDownloadActivity, viewModelFactory: ViewModelProvider.Factory): TripOfflineDownloadViewModel {
        // The view model outlives a rotated activity instance and is cleared only when the
        // activity finishes for good.
        return ViewModelProvider(activity, viewModelFactory).get(TripOfflineDownloadViewModel::class.java)
    }
}
