package app.common.feature.location

import app.common.core.tracking.analytics.AnalyticsEvent

/** The location step's call to the assistance abroad. */
object AbroadCallEvent : AnalyticsEvent("location_call_abroad")

/** The location step's accident call. */
object AccidentCallEvent : AnalyticsEvent("location_call_accident")

/** Whether the location step's manual address entry was last left open (for this run of the app). */
object LocationPrefs {
    var manualEntry: Boolean = false
}
