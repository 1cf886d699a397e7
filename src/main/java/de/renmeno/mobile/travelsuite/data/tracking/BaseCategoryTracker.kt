/*
 * Builds every analytics event in one shape: a Bundle holding the category's paramValue, the
 * action and an optional label, logged under one fixed event name inside the block given to
 * AnalyticsTracker.track. Each subclass fixes its category once in the constructor and then passes
 * only action and label.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import android.os.Bundle

import app.common.core.tracking.analytics.AnalyticsEvent
import app.common.core.tracking.analytics.AnalyticsTracker

internal abstract class BaseCategoryTracker(private val trackCategory: EventCategory) {

    /**
     * The argument order differs from the companion function: here action comes first and label
     * second, and the call swaps them when it forwards.
     */
    fun trackEvent(action: String, labelParam: String? = null) = trackEvent(trackCategory, labelParam, action)

    companion object {
        private const val defaultEventName = "gaEvent"

        /** One event of [category], as the category trackers send theirs; screens call it directly. */
        fun trackEvent(category: EventCategory, labelParam: String?, action: String) {
            AnalyticsTracker.track {
                val bundle = Bundle()
                bundle.putString("eventCategory", category.paramValue)
                bundle.putString("eventAction", action)
                // When the label is null, the eventLabel key is left out of the bundle rather than
                // stored as null.
                labelParam?.let {
                    bundle.putString("eventLabel", labelParam)
                }
                logEvent(AnalyticsEvent(defaultEventName, bundle))
            }
        }
    }
}
