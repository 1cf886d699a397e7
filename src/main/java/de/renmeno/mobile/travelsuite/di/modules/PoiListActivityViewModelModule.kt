/*
 * Binds the PoiListActivity's stored view model into the Dagger graph, creating it through the
 * injected factory only on first request.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.poi.PoiListActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListActivity

/**
 * Module to provide [PoiListActivityViewModel] for [PoiListActivity]
 */
@Module
class PoiListActivityViewModelModule {

    @Provides
    internal fun provideViewModel(activity: PoiListActivity, viewModelFactory: ViewModelProvider.Factory): PoiListActivityViewModel {
        // Creating the provider needs the activity attached to its application, so injection must
        // come after that point.
        return ViewModelProvider(activity, viewModelFactory).get(PoiListActivityViewModel::class.java)
    }
}
