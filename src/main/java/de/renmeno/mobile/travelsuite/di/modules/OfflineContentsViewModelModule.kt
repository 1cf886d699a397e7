/*
 * Gives an OfflineContentsActivity its OfflineContentsViewModel.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.offline.OfflineContentsViewModel
import de.renmeno.mobile.travelsuite.ui.offline.OfflineContentsActivity

import androidx.lifecycle.ViewModelProvider

class OfflineContentsViewModelModule{
    fun provideViewModel(
        activity: OfflineContentsActivity,
        factory: ViewModelProvider.Factory
    ): OfflineContentsViewModel {
        // The instance is looked up by class in the activity's ViewModelStore and made by the
        // factory only if absent, so it outlives configuration changes of the activity.
        return ViewModelProvider(
            activity.viewModelStore,
            factory
        )[OfflineContentsViewModel::class.java]
    }
}
