/*
 * Fans out each Application activity lifecycle callback to every registered
 * ActivityLifecycleListener, so several listeners can share one registration with the Application.
 * Callers add listeners to the public set, and each callback passes its arguments to them
 * unchanged.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleDispatcher : Application.ActivityLifecycleCallbacks {

    /**
     * mutableSetOf keeps insertion order, so listeners are called in the order they were added,
     * and adding an equal listener twice has no effect. A listener that adds or removes listeners
     * from inside a callback makes the iteration fail with ConcurrentModificationException.
     */
    val listeners = mutableSetOf<ActivityLifecycleListener>()

    override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listeners.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStarted(activity: Activity) {
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        listeners.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        listeners.forEach { it.onActivityDestroyed(activity) }
    }
}
