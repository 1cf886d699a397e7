/* Stand-in for the Piwik analytics SDK (not served): a tracker keeps its configuration and the
 * hits it is given in memory, logs each kept hit (tag PiwikTracker) and sends nothing (analytics
 * is not rebuilt). */
package piwik

import android.content.Context
import android.util.Log
import piwik.core.BaseHit

data class PiwikTrackerConfig(val apiUrl: String, val siteId: String, val trackerName: String)

class PiwikTracker(val config: PiwikTrackerConfig) {

    /** Every hit tracked so far, oldest first. */
    val hits: MutableList<Map<String, String>> = ArrayList()

    @Synchronized
    fun track(hit: Map<String, String>) {
        hits.add(hit)
        Log.i("PiwikTracker", "hit kept: $hit")
    }
}

class TrackerFactory private constructor() {

    fun newTracker(config: PiwikTrackerConfig) = PiwikTracker(config)

    companion object {
        private val instance = TrackerFactory()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

/** The state shared by the hits of one visit. */
class TrackerState

/** A screen view: the screen's name, and its sub path when one is set. */
class ScreenHit(state: TrackerState, val screenName: String?) : BaseHit(state) {
    var subPath: String? = null

    override fun build(): Map<String, String>? {
        val name = screenName ?: return null
        return mapOf("action_name" to (subPath?.let { "$name/$it" } ?: name))
    }
}

/** A hit sent for a form. */
abstract class FormHit(owner: Any?) : BaseHit(owner)
