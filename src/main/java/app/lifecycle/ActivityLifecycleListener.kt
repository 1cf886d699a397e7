package app.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * One listener of ActivityLifecycleDispatcher: every callback does nothing until a subclass
 * overrides the ones it needs.
 */
abstract class ActivityLifecycleListener {
    open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    open fun onActivityStarted(activity: Activity) {}

    open fun onActivityResumed(activity: Activity) {}

    open fun onActivityPaused(activity: Activity) {}

    open fun onActivityStopped(activity: Activity) {}

    open fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    open fun onActivityDestroyed(activity: Activity) {}
}
