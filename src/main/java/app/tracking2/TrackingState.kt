/*
 * Each instance starts a fresh TrackerState session and two empty form-hit lists, one for events
 * and one for pending events.
 */
package app.tracking2

import piwik.TrackerState
import piwik.FormHit
import piwik.PiwikTracker

class TrackingState(tracker: PiwikTracker) {

    private val session = TrackerState()

    private val events: MutableList<FormHit> = ArrayList()
    private val pendingEvents: MutableList<FormHit> = ArrayList()
}
