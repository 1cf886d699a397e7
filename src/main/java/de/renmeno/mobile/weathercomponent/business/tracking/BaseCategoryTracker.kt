/*
 * Sends analytics events under one fixed category. Each trackEvent call builds a Bundle of
 * category, action and optional label, then logs it through AnalyticsTracker as an event named
 * gaEvent.
 */
package de.renmeno.mobile.weathercomponent.business.tracking

import android.os.Bundle

import app.common.core.tracking.analytics.AnalyticsEvent
import app.common.core.tracking.analytics.AnalyticsTracker

abstract class BaseCategoryTracker(val trackCategory: EventCategory) {

    val defaultEventName = "gaEvent"

    companion object

    fun trackEvent(action: String, labelParam: String? = null) {
        AnalyticsTracker.track {
            val events = Bundle().apply {
                putString("eventCategory", trackCategory.paramValue)
                putString("eventAction", action)
                // When labelParam is null, the eventLabel key is left out entirely.
                labelParam?.let { putString("eventLabel", it) }
            }
            logEvent(AnalyticsEvent(defaultEventName, events))
        }
    }
}
