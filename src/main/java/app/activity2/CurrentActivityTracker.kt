/*
 * Holds the most recently resumed activity and clears it only when that same activity pauses, so
 * an older activity's late pause cannot erase a newer one.
 */
package app.activity2

import android.app.Activity
import app.lifecycle.ActivityLifecycleListener

class CurrentActivityTracker : ActivityLifecycleListener() {
    @Volatile
    var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }
}
