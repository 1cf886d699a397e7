/*
 * Reports onboarding and login-reminder choices as events in the Onboarding category, one fixed
 * action per method and none with a label. The reminder actions use this category even though
 * their names lack the onboarding prefix.
 */
package de.renmeno.mobile.travelsuite.data.tracking

internal object OnboardingTracker : BaseCategoryTracker(EventCategory.Onboarding) {

    fun trackOnboardingLocationPermission() {
        trackEvent("onboarding_location")
    }

    fun trackOnboardingLogin() {
        trackEvent("onboarding_login")
    }

    fun trackOnboardingLoginSkip() {
        trackEvent("onboarding_login_skip")
    }

    fun trackReminderLogin() {
        trackEvent("reminder_login")
    }

    fun trackReminderLoginSkip() {
        trackEvent("reminder_login_skip")
    }
}
