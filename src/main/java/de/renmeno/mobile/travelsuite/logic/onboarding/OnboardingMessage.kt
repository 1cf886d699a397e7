/*
 * Pairs a 1-based card number with the string resource shown on reaching it, and holds shared
 * fade-in, visible and fade-out durations.
 */
package de.renmeno.mobile.travelsuite.logic.onboarding

import androidx.annotation.StringRes

data class OnboardingMessage(val imageNr: Int, @StringRes val stringRes: Int) {
    companion object {
        val MESSAGE_ANIMATION_FADE_IN_DURATION = 1000L
        val MESSAGE_ANIMATION_VISIBLE_DURATION = 1000L
        val MESSAGE_ANIMATION_FADE_OUT_DURATION = 1500L
    }
}
