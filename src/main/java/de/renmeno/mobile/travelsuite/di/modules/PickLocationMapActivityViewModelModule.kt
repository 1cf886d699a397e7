/*
 * Gives Dagger a PickLocationMapViewModel kept in the PickLocationMapActivity's ViewModel store.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.map.PickLocationMapViewModel
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.PickLocationMapActivity

@Module
class PickLocationMapActivityViewModelModule {

    @Provides
    fun provideViewModel(activity: PickLocationMapActivity, factory: ViewModelProvider.Factory): PickLocationMapViewModel {

        // An instance already stored for this activity is returned as is; only a missing one is
        // built by the factory.
        return ViewModelProvider(activity, factory).get(PickLocationMapViewModel::class.java)
    }
}
