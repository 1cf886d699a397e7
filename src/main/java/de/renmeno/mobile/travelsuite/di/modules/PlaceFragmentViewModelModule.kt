/*
 * Provides the PlaceViewModel scoped to the PlaceFragment itself rather than to its hosting
 * activity.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.main.PlaceViewModel
import de.renmeno.mobile.travelsuite.ui.main.place.PlaceFragment

@Module
class PlaceFragmentViewModelModule {

    @Provides
    fun providePlaceViewModel(fragment: PlaceFragment, factory: ViewModelProvider.Factory): PlaceViewModel {
        // Uses the fragment's own store, so the fragment must be attached when Dagger calls this
        // or the lookup throws.
        return ViewModelProvider(fragment, factory).get(PlaceViewModel::class.java)
    }
}
