/*
 * Holds navigation state for a screen as an AndroidViewModel. It exposes LiveData for route,
 * progress, feedback, voice, banner, error, reroute and camera updates, plus helpers for location,
 * replay, service binding and feedback. Location fixes reach it through two LocationUpdater
 * instances, one owned by locationHandler and one by replayController. The static setRoute handles
 * a new or changed route: it makes this view model the active instance, closes out the previous
 * one with a feedback prompt, starts and binds the navigation service, and hands the route to
 * replay engines. showFeedbackDialog stops location updates and offers to mail stored feedback
 * before finishing.
 */
package app.navigation2

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import app.navigation.progress.FeedbackStore
import app.navigation.progress.NavigationServiceConnection
import app.navigation.progress.NavigationTarget
import app.route.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import app.tracking.TrackingStrings
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine
import com.mapbox.services.android.navigation.v5.navigation.NavigationService
import feature.FeatureListener
import logging.Logger
import navigation.NavigationCallback
import app.route.RouteLeg
import routing.DistanceFormatter
import routing.RouteUtils
import speech.SpeechPlayerGroup
import tunnel.TunnelLocationState
import java.util.MissingFormatArgumentException

class NavigationViewModel(application: Application) : AndroidViewModel(application) {

    val routeLiveData: MutableLiveData<DirectionsRoute> = MutableLiveData<DirectionsRoute>()
    val progressLiveData: MutableLiveData<FeatureListener> = MutableLiveData<FeatureListener>()
    val feedbackLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val voiceLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val bannerLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData<Throwable>()
    val routeChangedLiveData: MutableLiveData<DirectionsRoute> = MutableLiveData<DirectionsRoute>()
    val cameraLiveData: MutableLiveData<Location> = MutableLiveData<Location>()

    val onLocationChanged: NavigationEventHandler = NavigationEventHandler(this, 0)

    val locationCallback: CameraController = CameraController(this)
    val progressCallback: LocationController = LocationController(this)
    val serviceCallback: NavigationServiceHolder = NavigationServiceHolder(this)
    val routeCallback: RouteController = RouteController(this)
    val feedbackStore: FeedbackStore = FeedbackStore()
    val connectivityManager: ConnectivityManager

    val historyRecorder: NavigationCallback
    val locationHandler: LocationEngineHolder
    val replayController: TunnelLocationState
    val stepTracker: RouteUtils = RouteUtils()

    /**
     * LocationUpdater keeps the buffer, the last kept fix time and the pending flush of filtered
     * fixes here.
     */
    var locationEngineState: NavigationTarget = NavigationTarget()
    lateinit var profileName: String
    lateinit var serviceConnection: NavigationServiceConnection

    var lifecycleOwner: LifecycleOwner? = null
    var routeCursor: FeatureListener? = null
    var milestoneIndex: Int = 0
    /**
     * Set to true on every holder's view model when setRoute first binds the service.
     */
    var isRouteActive: Boolean = false
    /**
     * When true, the next setRoute skips the replay engine update and then clears the flag.
     */
    var isRerouting: Boolean = false
    var isFinished: Boolean = false

    lateinit var navigationOptions: SpeechPlayerGroup
    lateinit var routeStateFlag: RouteLeg
    lateinit var voiceState: DistanceFormatter

    /**
     * Both updaters point back at this view model, so fixes from the live engine holder and from
     * the tunnel state go through the same filtering and history path.
     */
    init {
        val replayUpdater = LocationUpdater(this)
        val handlerUpdater = LocationUpdater(this)
        connectivityManager = application.getSystemService("connectivity") as ConnectivityManager
        // Reads the companion accessToken at construction, so it has to be set before any view
        // model is created for NavigationCallback to receive it.
        historyRecorder = NavigationCallback(getApplication(), accessToken, this)
        locationHandler = LocationEngineHolder(handlerUpdater)
        replayController = TunnelLocationState(replayUpdater)
    }

    /**
     * Reports the voice LiveData value. Before any value is set, the cast of null throws, and the
     * catch returns false.
     */
    fun isNavigationActive(): Boolean {
        return try {
            voiceLiveData.getValue() as Boolean
        } catch (ignored: NullPointerException) {
            false
        }
    }

    /**
     * Process-wide state: the view model that last received a route, plus an access token and a
     * unit type shared by all instances.
     */
    companion object {

        @JvmField
        var instance: NavigationViewModel? = null

        @JvmField
        var accessToken: String? = null

        @JvmField
        var unitType: String? = null

        /**
         * Posts the route to routeChangedLiveData and replaces instance before any check.
         * Observers therefore see the route even when a missing-options exception is thrown
         * further down.
         */
        @JvmStatic
        fun setRoute(navigationViewModel: NavigationViewModel, route: DirectionsRoute?) {
            navigationViewModel.routeChangedLiveData.setValue(route)
            val otherViewModel = instance
            // Switching to a different view model ends the previous one's session: it stops that
            // model's location engine and may prompt for feedback.
            if (otherViewModel != navigationViewModel && otherViewModel != null) {
                otherViewModel.showFeedbackDialog()
            }

            instance = navigationViewModel
            // A null route is still published and registered as instance, but it never reaches the
            // service.
            if (route != null) {
                val connection = navigationViewModel.serviceConnection

                // With default milestones, the route must carry route options whose voice and
                // banner instruction flags are both true. A null or false flag throws
                // MissingFormatArgumentException before anything is bound.
                if (connection.options.defaultMilestonesEnabled) {
                    val routeOptions: RouteOptions? = route.routeOptions
                    if (routeOptions != null) {
                        val voiceInstructions = routeOptions.voiceInstructions()
                        if (voiceInstructions ?: false) {
                            val bannerInstructions = routeOptions.bannerInstructions()
                            if (bannerInstructions ?: false) {
                                connection.route = route
                                Logger.logVerbose()
                                // The service is started and bound only when not already bound; a
                                // later route only replaces connection.route. Flag 1 is
                                // Context.BIND_AUTO_CREATE.
                                if (!connection.isBound) {
                                    val serviceIntent =
                                        Intent(connection.context, NavigationService::class.java)
                                    connection.context.startForegroundService(serviceIntent)
                                    connection.context.bindService(
                                        serviceIntent,
                                        connection,
                                        1
                                    )
                                    for (holder in connection.holders.list) {
                                        val holderViewModel = holder.viewModel
                                        holderViewModel.isRouteActive = true
                                    }
                                }
                            } else {
                                throw MissingFormatArgumentException("Using the default milestones requires the directions route to be requested with banner instructions enabled.")
                            }
                        } else {
                            throw MissingFormatArgumentException(
                                "Using the default milestones requires the directions route to be requested with voice instructions enabled."
                            )
                        }
                    } else {
                        throw MissingFormatArgumentException("Using the default milestones requires the directions route to include the route options object.")
                    }
                } else {
                    // Same start-and-bind path as above, without the instruction checks.
                    connection.route = route
                    Logger.logVerbose()
                    if (!connection.isBound) {
                        val serviceIntent =
                            Intent(connection.context, NavigationService::class.java)
                        connection.context.startForegroundService(serviceIntent)
                        connection.context.bindService(
                            serviceIntent,
                            connection,
                            1
                        )
                        for (holder in connection.holders.list) {
                            val holderViewModel = holder.viewModel
                            holderViewModel.isRouteActive = true
                        }
                    }
                }
            }

            // Each replay engine gets the route as pendingRoute unless its current step already
            // belongs to this exact route object. The comparison is by identity, not equality, and
            // an engine without a current step makes this throw.
            if (!navigationViewModel.isRerouting) {
                val engine = navigationViewModel.locationHandler.engine
                if (engine is ReplayRouteLocationEngine) {
                    val currentStep = engine.currentStepCursor
                    if (currentStep != null) {
                        if (currentStep.route !== route) {
                            engine.pendingRoute = route
                        }
                    } else {
                        throw UninitializedPropertyAccessException("lateinit property currentStepCursor has not been initialized")
                    }
                }

                (navigationViewModel.replayController.replayEngine as ReplayRouteLocationEngine?)?.run {
                    val currentStep = currentStepCursor
                    if (currentStep != null) {
                        if (currentStep.route !== route) {
                            pendingRoute = route
                        }
                    } else {
                        throw UninitializedPropertyAccessException("lateinit property currentStepCursor has not been initialized")
                    }
                }
            }

            // Clearing the flag here means a reroute flag set before the call suppresses the
            // replay update exactly once.
            if (navigationViewModel.isRerouting) {
                navigationViewModel.isRerouting = false
            }


            val routeCursor = navigationViewModel.routeCursor
            // The payload is handed to TrackingStrings.throwIfNotNull only when a route cursor
            // exists and isNavigationActive is true.
            if (routeCursor != null && navigationViewModel.isNavigationActive()) {
                TrackingStrings.throwIfNotNull(routeCursor.payload)
            }
        }
    }

    /**
     * Stops and closes the location engine first. A dialog needs lifecycleOwner to be a Context;
     * otherwise, including when it is null, the method closes routeCursor and returns.
     */
    fun showFeedbackDialog() {
        this@NavigationViewModel.locationHandler.stopAndClose()
        val t = this@NavigationViewModel.lifecycleOwner
        if (t !is Context) {
            this@NavigationViewModel.routeCursor?.close()
            return
        }
        val context: Context = t
        val s: String? = this@NavigationViewModel.feedbackStore.text()
        val onFinished = ActivityCallback(this, 0)
        // No stored feedback text means no dialog, and the finish callback runs at once. Otherwise
        // both buttons run the same callback, the positive one after opening the mail chooser.
        if (s == null) {
            onFinished()
        } else {
            AlertDialog.Builder(context).apply {
                setTitle("Feedback senden")
                setMessage("Sie haben während der Fahrt Navigationsprobleme gemeldet. Senden Sie uns Ihr Feedback per E-Mail. So helfen Sie uns Ihre zukünftigen Navigationen zu verbessern.")
                setPositiveButton("Feedback senden", FeedbackEmailListener(context, s, onFinished))
                setNegativeButton("Nicht senden", DialogClickListener(onFinished, 0))
                setIcon(android.R.drawable.ic_dialog_email)
                show()
            }
        }
    }
}
