package shared.app.feature.breakdown.ui.request

import app.common.core.tracking.analytics.AnalyticsEvent

/** The breakdown screen's analytics events. */
object PanneTrackingEvent {
    @JvmField val NEW_REQUEST = AnalyticsEvent("panne_new_request")
}
