package util.android.ext.ui.view

import android.app.Activity
import app.common.core.tracking.analytics.AnalyticsTracker

/** Tracks the activity's screen under [name]. */
fun trackEvent(tracker: AnalyticsTracker, activity: Activity, name: String) = tracker.trackScreen(activity, name)
