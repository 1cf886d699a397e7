/*
 * Lists the three states a profile timer event can report.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

enum class OnBoardingProfileTimerEvent {
    TIME_OVER,
    PAUSED,
    RUNNING
}
