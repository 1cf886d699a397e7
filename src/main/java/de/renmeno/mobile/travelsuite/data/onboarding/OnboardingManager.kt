/*
 * Decides on a login reminder with a Single that always yields false, reading neither injected
 * dependency.
 */
package de.renmeno.mobile.travelsuite.data.onboarding

import app.auth2.AuthSession
import io.reactivex.rxjava3.core.Single

class OnboardingManager(
    private val onboardingRepository: OnboardingRepository,
    private val authRepository: AuthSession,
) {
    fun shouldShowLoginReminder(): Single<Boolean> =
        Single.just(false)
}
