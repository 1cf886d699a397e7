/* Stand-in for the Piwik analytics SDK (not served): the base of a hit, which builds its
 * parameters and hands them to a tracker. Analytics is not rebuilt; see piwik.PiwikTracker. */
package piwik.core

import piwik.PiwikTracker

abstract class BaseHit(val owner: Any?) {

    /** The parameters of this hit, or null when it has nothing to send. */
    abstract fun build(): Map<String, String>?

    fun track(tracker: PiwikTracker) {
        build()?.let(tracker::track)
    }
}
