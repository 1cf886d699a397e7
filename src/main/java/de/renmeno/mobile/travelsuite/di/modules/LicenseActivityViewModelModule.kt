/*
 * Provides an OnBoardingProfileViewModel for an OnBoardingProfileActivity, kept in that activity's
 * ViewModelStore.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.onboarding.OnBoardingProfileViewModel
import de.renmeno.mobile.travelsuite.ui.onboarding.profile.OnBoardingProfileActivity

import androidx.lifecycle.ViewModelProvider

class LicenseActivityViewModelModule {
    internal fun provideViewModel(
        activity: OnBoardingProfileActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): OnBoardingProfileViewModel {
        // Later calls with the same activity get the same instance back; the factory runs only
        // when no instance exists yet for this class.
        return ViewModelProvider(
            activity.viewModelStore,
            viewModelFactory
        )[OnBoardingProfileViewModel::class.java]
    }
}
