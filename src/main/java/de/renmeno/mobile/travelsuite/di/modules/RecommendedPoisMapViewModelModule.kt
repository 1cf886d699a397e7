/*
 * Gives Dagger the RecommendedPoisMapViewModel stored on the RecommendedPoisMapActivity.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.map.RecommendedPoisMapViewModel
import de.renmeno.mobile.travelsuite.ui.map.RecommendedPoisMapActivity

@Module
class RecommendedPoisMapViewModelModule {

    @Provides
    fun provideViewModel(activity: RecommendedPoisMapActivity, factory: ViewModelProvider.Factory): RecommendedPoisMapViewModel {
        // The store keys entries by view model class, so every injection into this activity
        // receives the same view model.
        return ViewModelProvider(activity, factory).get(RecommendedPoisMapViewModel::class.java)
    }
}
