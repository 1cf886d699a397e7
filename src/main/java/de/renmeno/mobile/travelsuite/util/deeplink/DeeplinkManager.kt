/*
 * Routes an incoming deeplink to the screen that should show it. A Uri is parsed into a
 * DeeplinkData subtype, the target activity is picked (the app's last background activity before
 * the last visible one), and the data goes by subtype to a trip, POI, search, explore or bookmark
 * handler. Handlers open a detail activity or switch a MainActivity page and pass the data to its
 * current fragment; with no suitable activity they relaunch through MainActivity or
 * StartUpActivity. A lock flag in the companion object, shared by all instances, suppresses
 * dispatch between lockDeeplinks and unlockDeeplinks.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri

import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass

import java.lang.ref.WeakReference

class DeeplinkManager(private val app: AppClass, _activity: Activity) {

    /**
     * Held weakly so the manager does not keep the activity alive; it is read only when no other
     * activity is known and StartUpActivity must be launched.
     */
    private val activityWeakReference: WeakReference<Activity?> = WeakReference(_activity)

    /**
     * Uris that DeeplinkData cannot map to a type yield null and are dropped without any
     * navigation.
     */
    fun handleDeeplink(action: String?, data: Uri?) {
        DeeplinkData.getDeeplinkTypeFromUri(data)?.let { deeplinkData ->
            handleDeeplink(deeplinkData)
        }
    }

    fun handleDeeplink(deeplinkData: DeeplinkData) {
        trackDeeplink(deeplinkData)

        // True when a background activity is recorded; only the search handler passes this flag on
        // to the fragment.
        val appRunInBackground = app.lastBackgroundActivity != null
        // With no activity known the lock is cleared, so a cold start still reaches
        // StartUpActivity even if deeplinks were locked earlier.
        val lastActivity = (app.lastBackgroundActivity ?: app.lastVisibleActivity)
            .apply { if (this == null) deeplinkLocked = false }
        // While locked, the deeplink is dropped, not queued.
        if (deeplinkLocked.not()) {
            // Defer handling until the current fragment's view is ready; without a fragment, handle directly
            (lastActivity as? MainActivity)?.currentFragment?.onViewReady {
                handleDeeplinkByType(lastActivity, deeplinkData, appRunInBackground)
            } ?: handleDeeplinkByType(lastActivity, deeplinkData, appRunInBackground)
        }
    }

    private fun handleDeeplinkByType(
        lastActivity: Activity?,
        deeplinkData: DeeplinkData,
        appRunInBackground: Boolean
    ) {
        // PoiDeepLinkData and PoiPermaLinkDeepLinkData share one handler.
        when (deeplinkData) {
            is DeeplinkData.TripDeepLinkData -> handleTripDeeplink(lastActivity, deeplinkData)
            is DeeplinkData.PoiDeepLinkData -> handlePoiDeeplink(lastActivity, deeplinkData)
            is DeeplinkData.PoiPermaLinkDeepLinkData -> handlePoiDeeplink(
                lastActivity,
                deeplinkData
            )

            is DeeplinkData.ExploreDeepLinkData -> handleExploreDeeplink(lastActivity, deeplinkData)
            is DeeplinkData.BookmarkDeepLinkData -> handleBookmarkDeeplink(
                lastActivity,
                deeplinkData
            )

            is DeeplinkData.SearchDeepLinkData -> handleSearchDeeplink(
                lastActivity,
                deeplinkData,
                appRunInBackground
            )
        }
    }

    private fun handleTripDeeplink(lastActivity: Activity?, deeplinkData: DeeplinkData) {
        val tripId = (deeplinkData as? DeeplinkData.TripDeepLinkData)?.tripId
        when {
            // A non-empty trip id opens its detail screen; the return exits the whole method, so
            // an open TripDetailActivity for the same deeplink is not stacked again. With no
            // activity the app is relaunched instead.
            tripId.isNullOrEmpty().not() -> lastActivity?.let {
                if (lastActivity is TripDetailActivity && lastActivity.isSameDeeplink(deeplinkData))
                    return
                TripDetailActivity.showFromDeeplink(lastActivity, deeplinkData)
            } ?: relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)

            // Without a trip id a MainActivity only switches to its Travel page; any other
            // activity relaunches.
            lastActivity is MainActivity -> lastActivity.switchToPage(MainActivityPage.Travel)

            else -> relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)
        }
    }


    private fun handlePoiDeeplink(lastActivity: Activity?, deeplinkData: DeeplinkData) {
        lastActivity?.let {
            PoiDetailsActivity.showFromDeeplink(it, deeplinkData)
        } ?: relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)
    }

    private fun handleSearchDeeplink(
        lastActivity: Activity?,
        deeplinkData: DeeplinkData,
        appRunInBackground: Boolean
    ) {
        // switchToPage runs before currentFragment is read; with no fragment present the data is
        // not delivered.
        if (lastActivity is MainActivity) {
            lastActivity.switchToPage(MainActivityPage.Place)
            lastActivity.currentFragment?.handleDeeplink(deeplinkData, appRunInBackground)
        } else relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)
    }

    private fun handleExploreDeeplink(lastActivity: Activity?, deeplinkData: DeeplinkData) {
        if (lastActivity is MainActivity) {
            lastActivity.switchToPage(MainActivityPage.Explore)
            lastActivity.currentFragment?.handleDeeplink(deeplinkData)
        } else relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)
    }

    private fun handleBookmarkDeeplink(lastActivity: Activity?, deeplinkData: DeeplinkData) {
        if (lastActivity is MainActivity) {
            lastActivity.switchToPage(MainActivityPage.Favorites)
            lastActivity.currentFragment?.handleDeeplink(deeplinkData)
        } else relaunchCorrectActivityToHandleDeeplink(lastActivity, deeplinkData)
    }

    private fun relaunchCorrectActivityToHandleDeeplink(
        lastActivity: Activity?,
        deeplinkData: DeeplinkData
    ) {
        // An existing activity starts MainActivity directly; the return leaves the StartUpActivity
        // path for when none exists.
        if (lastActivity != null) {
            MainActivity.showFromDeeplink(lastActivity, deeplinkData)
            return
        }
        StartUpActivity.showFromDeeplink(
            getActivity(),
            deeplinkData
        )
    }

    private fun trackDeeplink(deeplinkData: DeeplinkData) {
    }

    private fun getActivity(): Activity {
        // requireNotNull throws IllegalArgumentException once the activity has been garbage
        // collected.
        return requireNotNull(activityWeakReference.get())
    }

    companion object {
        /**
         * Static, so one lock applies to every DeeplinkManager instance.
         */
        private var deeplinkLocked = false
        fun lockDeeplinks() {
            deeplinkLocked = true
        }

        fun unlockDeeplinks() {
            deeplinkLocked = false
        }

        fun getDeeplinkDataForTrip(tripId: String): DeeplinkData.TripDeepLinkData {
            return DeeplinkData.TripDeepLinkData(tripId)
        }

        fun getDeeplinkForTrip(tripId: String): String {
            val deeplinkData = getDeeplinkDataForTrip(tripId)
            return Uri.Builder()
                .scheme("example-trips")
                .authority("app")
                .appendPath("trips")
                .appendQueryParameter("id", deeplinkData.tripId)
                .build()
                .toString()
        }

        /**
         * Only action and data are set, so the system picks the target from intent filters
         * matching the link.
         */
        fun getIntent(link: String): Intent {
            val deeplinkIntent = Intent(Intent.ACTION_VIEW)
            deeplinkIntent.data = Uri.parse(link)
            return deeplinkIntent
        }
    }
}
