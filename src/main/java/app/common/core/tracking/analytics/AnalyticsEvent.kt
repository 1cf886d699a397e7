package app.common.core.tracking.analytics

import android.os.Bundle

/**
 * One analytics event: its name and its parameters.
 */
open class AnalyticsEvent(val name: String, val params: Bundle? = null)
