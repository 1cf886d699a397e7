/*
 * Supplies PoiDetailsActivityViewModel from the PoiDetailsActivity's ViewModel store for Dagger
 * injection.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.PoiDetailsActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity

@Module
class PoiDetailsActivityViewModelModule {

    /**
     * Without a scope annotation Dagger calls this on every request, but the store still hands
     * back the same instance each time.
     */
    @Provides
    fun provideViewModel(activity: PoiDetailsActivity, factory: ViewModelProvider.Factory): PoiDetailsActivityViewModel {
        return ViewModelProvider(activity, factory).get(PoiDetailsActivityViewModel::class.java)
    }
}
