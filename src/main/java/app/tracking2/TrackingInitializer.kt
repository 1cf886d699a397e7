/*
 * Carries the context and host app details from which AnalyticsTracker.verify builds its settings.
 */
package app.tracking2

import android.content.Context
import hostapp.HostAppDetails

class TrackingInitializer(
    val context: Context,
    val appDetails: HostAppDetails,
)
