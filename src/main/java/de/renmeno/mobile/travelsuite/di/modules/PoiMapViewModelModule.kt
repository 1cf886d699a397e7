/*
 * Provides the PoiMapActivityViewModel held by the PoiMapActivity wherever that activity's
 * dependencies need it.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.PoiMapActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.PoiMapActivity

@Module
class PoiMapViewModelModule {

    @Provides
    fun provideMainSettingsViewModel(activity: PoiMapActivity, factory: ViewModelProvider.Factory): PoiMapActivityViewModel {
        // Returns whatever instance the activity's store holds, so it survives configuration
        // changes until the activity finishes.
        return ViewModelProvider(activity, factory).get(PoiMapActivityViewModel::class.java)
    }
}
