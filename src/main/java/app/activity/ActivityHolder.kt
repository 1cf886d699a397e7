/*
 * Sets the wrapped activity's title from the screen's tracking name, then reports a screen view to
 * analytics.
 */
package app.activity

import android.app.Activity
import app.analytics.AnalyticsFacade

class ActivityHolder(val activity: Activity) {

    fun trackScreen(trackingScreen: TrackableScreen) {
        activity.title = trackingScreen.trackingScreenName
        AnalyticsFacade.instance.trackScreen(activity, null, null)
    }
}
