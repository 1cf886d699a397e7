/*
 * Stores onboarding and list-hint flags in SharedPreferences. The onboarding flag is stored
 * inverted under an "enabled" key, so a missing key reads as enabled, meaning onboarding not yet
 * shown.
 */
package de.renmeno.mobile.travelsuite.data.onboarding

import android.content.SharedPreferences

class OnboardingRepository(
    private val sharedPrefs: SharedPreferences
) {

    fun isOnboardingAlreadyShown(): Boolean =
        !sharedPrefs.getBoolean(PREF_ONBOARDING_ENABLED, true)

    fun isSwitchToListHintShown(): Boolean =
        sharedPrefs.getBoolean(PREF_LIST_SWITCH_HINT_SHOWN, false)

    fun setOnboardingShown(onBoardingShown: Boolean) {
        // apply makes the new value visible to readers at once but writes it to disk
        // asynchronously.
        sharedPrefs.edit()
            .putBoolean(PREF_ONBOARDING_ENABLED, !onBoardingShown)
            .apply()
    }

    fun setSwitchToListHintShown(value: Boolean) {
        sharedPrefs.edit().putBoolean(PREF_LIST_SWITCH_HINT_SHOWN, value).apply()
    }

    companion object {
        const val PREF_ONBOARDING_ENABLED = "PREF_ONBOARDING_ENABLED"
        private const val PREF_LIST_SWITCH_HINT_SHOWN = "PREF_LIST_SWITCH_HINT_SHOWN"
    }
}
