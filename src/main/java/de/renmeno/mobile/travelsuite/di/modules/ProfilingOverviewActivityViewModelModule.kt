/*
 * Supplies ProfilingOverviewViewModel kept in ProfilingOverviewActivity's ViewModel store.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.profiling.ProfilingOverviewViewModel
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity

@Module
class ProfilingOverviewActivityViewModelModule {

    /**
     * Dagger must be able to provide both the activity and a ViewModelProvider.Factory; the
     * factory is used only when no instance exists yet.
     */
    @Provides
    fun provideViewModel(activity: ProfilingOverviewActivity, factory: ViewModelProvider.Factory): ProfilingOverviewViewModel {
        return ViewModelProvider(activity, factory).get(ProfilingOverviewViewModel::class.java)
    }
}
