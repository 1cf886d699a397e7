/*
 * Builds an analytics tracker from the host app's settings and sends screen hits through it.
 * verify picks the tracker config, either from the app's tracking configuration or from the
 * manifest meta-data, then creates the tracker and turns tracking on. check then keeps tracking on
 * only if it is requested and a tracker exists. trackScreen sends nothing while tracking is
 * disabled; otherwise it reports the chain of activity titles with the given sub-path.
 */
package app.tracking2

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import piwik.ScreenHit
import piwik.TrackerState
import app.analytics.AnalyticsConfiguration
import app.analytics.DefaultVerifier
import app.analytics.PackageVerifier
import app.analytics.PiwikConfiguration
import logging.log
import piwik.PiwikTracker
import piwik.PiwikTrackerConfig
import piwik.TrackerFactory

class AnalyticsTracker() : PackageVerifier {
    var enabled = false
    /**
     * Set only by verify; it stays null until verify has run, which makes check return false.
     */
    var tracker: PiwikTracker? = null
        get() = field
        private set

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    override fun verify(initializer: TrackingInitializer) {
        val context = initializer.context
        val config: PiwikTrackerConfig
        val md: AnalyticsConfiguration = initializer.appDetails.piwikConfiguration
        // Only a PiwikConfiguration supplies its own tracker name; every other configuration type
        // is read from the manifest.
        when(md) {
            is PiwikConfiguration -> {
                val piwikTrackerName: String? = md.trackerName
                config = PiwikTrackerConfig(
                    "",
                    "",
                    piwikTrackerName ?: context.packageName
                )
            }
            else -> { // DefaultVerifier: the settings come from the manifest
                val packageManager = context.packageManager
                // GET_META_DATA is needed for appInfo.metaData to be filled in.
                val appInfo = packageManager.getApplicationInfo(context.packageName,
                    PackageManager.GET_META_DATA)
                val metaData = appInfo.metaData
                val api = metaData[""] as String
                val url = metaData[""] as String
                // The safe cast lets a missing or non-string tracker name fall back to the package
                // name.
                val piwikTrackerName = metaData["adac.piwik.pro-trackername"] as? String
                config = PiwikTrackerConfig(
                    api,
                    url,
                    piwikTrackerName
                        ?: context.packageName
                )
            }
        }

        // shared tracker instance creates a new tracker for this configuration
        tracker = TrackerFactory.getInstance(context).newTracker(
            config
        )

        enabled = true
    }

    override fun check(req: Boolean): Boolean {
        // Overwrites the flag that verify set. check(true) before any verify yields false, and
        // check(false) disables tracking while keeping the tracker.
        enabled = req && tracker != null

        this.log("Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")

        return enabled
    }

    ///////////////////////////////////////////////////////////////////////////
    // Tracking
    ///////////////////////////////////////////////////////////////////////////

    fun trackScreen(activity: Activity, subPath: String?, title: String?) {
        if (!enabled) {
            this.log("Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")
            return
        }

        tracker?.run {
            val data = TrackerState()
            val infoList: MutableList<String> = ArrayList()
            var currActivity: Activity? = activity
            // Walks up the parent chain, child first: an activity titled Card inside one titled
            // Main gives the path Card/Main.
            while (currActivity != null) {
                infoList.add(currActivity.title.toString())
                currActivity = currActivity.parent
            }

            val activityTitles = if (infoList.size > 0) TextUtils.join("/", infoList) else ""
            ScreenHit(
                data,
                activityTitles
            ).apply {
                this.subPath = subPath
                track(this@run)
            }
        }
    }
}
