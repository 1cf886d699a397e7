/*
 * Forwards package verification, the check call and screen tracking to one AnalyticsTracker owned
 * by each facade. Callers therefore depend on the PackageVerifier contract rather than on the
 * tracker.
 */
package app.analytics

import android.app.Activity
import android.content.pm.PackageManager
import app.tracking2.AnalyticsTracker
import app.analytics.PackageVerifier
import app.tracking2.TrackingInitializer

class AnalyticsFacade : PackageVerifier {

    val tracker: AnalyticsTracker = AnalyticsTracker()

    @Throws(PackageManager.NameNotFoundException::class)
    override fun verify(initializer: TrackingInitializer) = tracker.verify(initializer)

    override fun check(shouldCheckChecksum: Boolean) = tracker.check(shouldCheckChecksum)

    fun trackScreen(activity: Activity, screenName: String?, contentName: String?) {
        tracker.trackScreen(activity, screenName, contentName)
    }

    companion object {
        /**
         * A single shared facade. Code that uses it goes through one tracker instead of creating
         * its own.
         */
        val instance = AnalyticsFacade()
    }
}
