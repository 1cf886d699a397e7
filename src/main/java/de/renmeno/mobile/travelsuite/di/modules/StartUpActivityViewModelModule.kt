/*
 * Supplies StartUpActivityViewModel held in StartUpActivity's ViewModel store for injection.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.StartUpActivityViewModel
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity

@Module
class StartUpActivityViewModelModule {

    @Provides
    fun provideViewModel(activity: StartUpActivity, factory: ViewModelProvider.Factory): StartUpActivityViewModel {
        // Reading the store needs the activity attached to its application, so this provider
        // cannot run before that.
        return ViewModelProvider(activity, factory).get(StartUpActivityViewModel::class.java)
    }
}
