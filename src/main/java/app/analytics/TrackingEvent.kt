/*
 * Data class grouping an event's category and action with a Bundle of extra parameters.
 */
package app.analytics

import android.os.Bundle

data class TrackingEvent(val category: String,
                         val action: String,
                         val parameters: Bundle)
