/*
 * Stores in SharedPreferences whether onboarding should be shown, reading true until a value has
 * been written.
 */
package de.renmeno.mobile.travelsuite.data.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit

class LocalOnboardingRepository(private val sharedPrefs: SharedPreferences) {

    /**
     * Indicates whether onboarding should be shown to users
     */
    var onboardingEnabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ONBOARDING_ENABLED, true)
        set(value) = sharedPrefs.edit {
            // The edit block applies asynchronously, so later reads see the new value before it
            // reaches disk.
            putBoolean(PREF_ONBOARDING_ENABLED, value)
        }

    companion object {
        /**
         * Renaming this key would orphan values already stored under it.
         */
        const val PREF_ONBOARDING_ENABLED = "PREF_ONBOARDING_ENABLED"
    }
}
