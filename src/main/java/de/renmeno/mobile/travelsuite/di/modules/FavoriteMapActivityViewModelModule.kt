/*
 * Provides the FavoriteMapViewModel for a FavoriteMapActivity.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.map.FavoriteMapViewModel
import de.renmeno.mobile.travelsuite.ui.map.FavoriteMapActivity

import androidx.lifecycle.ViewModelProvider

class FavoriteMapActivityViewModelModule {
    fun provideViewModel(
        activity: FavoriteMapActivity,
        factory: ViewModelProvider.Factory
    ): FavoriteMapViewModel {
        // Returns the instance held in the activity's ViewModelStore, asking the factory to create
        // one only when the store has none for this class.
        return ViewModelProvider(
            activity.viewModelStore,
            factory
        )[FavoriteMapViewModel::class.java]
    }
}
