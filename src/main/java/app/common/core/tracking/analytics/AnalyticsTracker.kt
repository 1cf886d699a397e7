package app.common.core.tracking.analytics

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics of the app and its feature parts: events and screen views go to Firebase Analytics
 * through [appInstance]; while it is not set they are dropped.
 */
object AnalyticsTracker {

    @JvmStatic
    var appInstance: FirebaseAnalytics? = null

    /** The tracker itself, for the callers that name it `AnalyticsTracker.instance`. */
    @JvmStatic
    val instance: AnalyticsTracker get() = this

    /** Runs [block] on the tracker (`track { logEvent(event) }`). */
    fun track(block: AnalyticsTracker.() -> Unit) = block()

    fun logEvent(event: AnalyticsEvent) {
        appInstance?.logEvent(event.name, event.params)
    }

    fun track(event: AnalyticsEvent) = logEvent(event)

    fun trackEvent(event: AnalyticsEvent) = logEvent(event)

    /** Logs that [activity] shows the screen named [screenName]. */
    fun logScreenView(activity: Activity, screenName: String) = logEvent(
        AnalyticsEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                FirebaseAnalytics.Param.SCREEN_CLASS to activity.javaClass.simpleName,
            ),
        )
    )

    fun trackPageView(activity: Activity, screenName: String) = logScreenView(activity, screenName)

    fun trackScreen(activity: Activity, screenName: String) = logScreenView(activity, screenName)
}
