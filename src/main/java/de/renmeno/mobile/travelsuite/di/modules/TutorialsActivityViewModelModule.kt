/*
 * Dagger module that gives TutorialsActivity's dependents a TutorialsActivityViewModel, obtained
 * through ViewModelProvider with the injected factory.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.renmeno.mobile.travelsuite.logic.tutorials.TutorialsActivityViewModel
import de.renmeno.mobile.travelsuite.ui.tutorials.TutorialsActivity

@Module
class TutorialsActivityViewModelModule {
    /**
     * Keyed on the activity, so the same view model is returned across configuration changes until
     * the activity finishes.
     */
    @Provides
    internal fun provideViewModel(
        activity: TutorialsActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): TutorialsActivityViewModel =
        ViewModelProvider(activity, viewModelFactory).get(TutorialsActivityViewModel::class.java)
}
