/*
 * Provides SettingActivityViewModel from the SettingActivity's ViewModel store.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.SettingActivityViewModel
import de.renmeno.mobile.travelsuite.ui.setting.SettingActivity

@Module
class SettingActivityViewModelModule {

    @Provides
    fun provideViewModel(activity: SettingActivity, factory: ViewModelProvider.Factory): SettingActivityViewModel {
        // The factory runs only when the store has no SettingActivityViewModel yet; later calls
        // reuse the stored one.
        return ViewModelProvider(activity, factory).get(SettingActivityViewModel::class.java)
    }
}
