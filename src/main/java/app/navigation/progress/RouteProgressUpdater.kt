/*
 * Applies one route-progress update to the navigation screen, the bound navigation service and the
 * registered listeners. When run, it first compares the navigator's current route with the route
 * this update was built for; if they differ it only forwards the raw location to the service and
 * stops. Otherwise it hands the progress to a pending-update timer and pushes it to each
 * registered progress listener: a view model (with tunnel detection and interpolated locations), a
 * camera, or a route layer that draws the maneuver arrow. It then turns route events into voice,
 * banner, arrival and feedback output, checks the network for a reroute when asked, and finally
 * refreshes the secondary registry's route when requested. All shared state lives in the objects
 * reached through engineState.layouts and the navigator; the constructor only captures inputs.
 */
package app.navigation.progress

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.location.Location
import app.camera.CameraPosition2
import app.collections.ListItems
import app.core.ListenerRegistry
import app.engine.EngineCallback
import app.holder.RouteCandidate
import app.layouts.IncludedLayouts
import app.location.LocationSource
import app.milestone.AnnouncementEvent
import app.milestone.MilestoneEvent
import app.milestone.RouteEvent
import app.navigation2.CameraController
import app.navigation2.DialogClickListener
import app.navigation2.FeedbackCallback
import app.navigation2.FeedbackEmailListener
import app.navigation2.IndexedHolder
import app.navigation2.NavigationViewModel
import app.navigation2.TunnelListener
import app.navigation2.ViewModelListener
import app.pair.ValuePair
import app.route.DirectionsRoute
import app.routeprogress.ProgressListener
import app.routeprogress.RouteProgress
import app.signal.Signals
import app.summary.RouteSummaryText
import app.util.RouteUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.utils.MathUtils
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine
import navigation.instruction.BannerInstructionModel
import navigation.instruction.InstructionModel
import speech.SpeechAnnouncement
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds one snapshot of inputs; all work happens in run, which reads and mutates the objects
 * reached from engineState and navigator rather than keeping state of its own.
 */
class RouteProgressUpdater(engineState: ActivityHelper, navigator: NavigationServiceHolder, previousRoute: DirectionsRoute, rawLocation: Location, lastLocation: Location, routeProgress: RouteProgress, checkConnectivity: Boolean, listeners: ArrayList<RouteEvent>, updateCamera: Boolean) : Runnable {
    val engineState: ActivityHelper
    val navigator: NavigationServiceHolder
    val previousRoute: DirectionsRoute
    val rawLocation: Location
    val lastLocation: Location
    val routeProgress: RouteProgress
    /**
     * Used in three places: it suppresses the timer hand-off and the instruction refresh, it
     * counts as connected so voice and banner output is skipped, and it enables the network and
     * reroute check.
     */
    val checkConnectivity: Boolean
    /**
     * Refers to the caller's list itself, not a copy, so changes the caller makes before run
     * executes are seen here.
     */
    val listeners: List<RouteEvent>
    /**
     * Only gates the final clear and updateRoute call on the secondary registry.
     */
    val updateCamera: Boolean

    init {
        this.engineState = engineState
        this.navigator = navigator
        this.previousRoute = previousRoute
        this.rawLocation = rawLocation
        this.lastLocation = lastLocation
        this.routeProgress = routeProgress
        this.checkConnectivity = checkConnectivity
        this.listeners = listeners
        this.updateCamera = updateCamera
    }

    override fun run() {
        // Identity comparison: an update built for a route the navigator no longer uses is not
        // applied, and only the raw location is passed on so consumers of raw fixes still receive
        // it.
        if (navigator.route !== previousRoute) {
            for (progressListener in (engineState.layouts.primary as ListenerRegistry).progressListeners as CopyOnWriteArrayList<ProgressListener>) {
                val holder = progressListener as IndexedHolder
                // Only listeners with index 0 react in this path; other kinds are ignored for a
                // stale update.
                when (holder.index) {
                    0 -> {
                        val serviceHolder = (holder.target as NavigationViewModel).navigator
                        val navigationService = serviceHolder.service
                        // The raw location is delivered only while a service exists and is bound;
                        // otherwise it is dropped.
                        if (navigationService != null && serviceHolder.bound) {
                            (navigationService.e.d as RawLocationListener).onRawLocation(rawLocation)
                        }
                    }
                }
            }
            return
        }
        val layouts = engineState.layouts
        val activeState = layouts.state as NavigationState
        if (activeState.active) {
            val timer = activeState.timer
            // The timer receives progress only when it exists and the update is not in
            // connectivity mode.
            if (timer != null && !checkConnectivity) {
                // Only post a new update when no progress is waiting yet
                val hadPending = timer.pendingProgress != null
                // The pending value is always overwritten, so when the posted runnable runs it
                // sees the newest progress; three updates arriving before it runs cause one post
                // and deliver only the third progress.
                timer.pendingProgress = routeProgress
                if (!hadPending) {
                    timer.handler.post(timer.updateRunnable)
                }
            }
        }

        // Broadcast to all listeners
        val stateHelper = layouts.primary as ListenerRegistry
        (stateHelper.progressHolder as ProgressHolder).routeProgress = routeProgress
        // CopyOnWriteArrayList iteration works on a snapshot, so listeners added or removed while
        // this loop runs do not affect the current pass.
        for (progressListener in stateHelper.progressListeners as CopyOnWriteArrayList<ProgressListener>) {
            val holder = progressListener as IndexedHolder
            val target = holder.target
            // The holder index selects the listener kind: 0 is a view model, 1 a camera, and every
            // other index a route layer.
            when (holder.index) {
                0 -> {
                    val viewModel = target as NavigationViewModel
                    viewModel.routeProgress = routeProgress
                    // The turn instruction is rebuilt only outside connectivity mode and while
                    // isNavigationActive is false; the summary and location below are always
                    // refreshed.
                    if (!checkConnectivity && !viewModel.isNavigationActive()) {
                        viewModel.instructionModel.l(InstructionModel(viewModel.distanceFormatter, routeProgress))
                    }
                    viewModel.summaryModel.l(RouteSummaryText(viewModel.getApplication<Application>(), viewModel.distanceFormatter, routeProgress, viewModel.timeFormatType))
                    viewModel.locationData.l(lastLocation)
                    val locationEngine = viewModel.locationProvider.engine
                    // A replaying location engine is fed the new progress so the locations it
                    // produces keep following the route.
                    if (locationEngine is ReplayRouteLocationEngine) {
                        locationEngine.updateProgress(rawLocation, routeProgress)
                    }
                    val tunnelDetector = viewModel.tunnelDetector
                    // A null tunnel engine means no interpolation is running; the safe call then
                    // skips the update.
                    val tunnelEngine = tunnelDetector.tunnelEngine as ReplayRouteLocationEngine?
                    tunnelEngine?.updateProgress(rawLocation, routeProgress)
                    // With tunnel detection disabled this listener is done; the continue moves on
                    // to the next listener, so cameras and route layers are still updated.
                    if (!tunnelDetector.enabled) {
                        continue
                    }
                    val stepProgress = routeProgress.legProgress.currentStepProgress
                    val currentStep = stepProgress.currentStep
                    val currentClasses = currentStep.classes
                    val tunnelListener = tunnelDetector.listener
                    val upcomingStep = stepProgress.upcomingStep
                    val steps = stepProgress.steps
                    val stepDistances = stepProgress.stepDistances
                    // A step whose classes are null is treated as not being a tunnel.
                    if (currentClasses == null || !currentClasses.contains("tunnel")) {
                        // Outside a tunnel: interpolate only when a tunnel step is close ahead
                        var approachingTunnel = false
                        // Any early return from this block leaves approachingTunnel false, which
                        // ends or skips interpolation below.
                        run approach@{
                            if (upcomingStep == null) {
                                return@approach
                            }
                            val upcomingClasses = upcomingStep.classes
                            if (upcomingClasses == null || !upcomingClasses.contains("tunnel")) {
                                return@approach
                            }
                            val tunnelIndex = steps.indexOf(upcomingStep)
                            if (tunnelIndex >= stepDistances.size) {
                                return@approach
                            }
                            // Distance left before the tunnel step is the pair value at the tunnel
                            // step's index minus the distance traveled in the current step; for
                            // example 420.0 minus 390.0 gives 30.0 metres.
                            val distanceToTunnel = ((stepDistances[tunnelIndex] as ValuePair).second as Double) - stepProgress.distanceTraveled
                            // Beyond 50 metres the approach is kept only if interpolation is
                            // already running and the current step is at most 30 metres long; with
                            // values 100.0 and 125.0 the difference 25.0 keeps going, while 100.0
                            // and 140.0 gives up.
                            if (distanceToTunnel > 50.0) {
                                if (!tunnelDetector.interpolating) {
                                    return@approach
                                }
                                val currentIndex = steps.indexOf(currentStep)
                                val nextIndex = currentIndex + 1
                                if (nextIndex >= stepDistances.size) {
                                    return@approach
                                }
                                val nextDistance = (stepDistances[nextIndex] as ValuePair).second as Double
                                val currentDistance = (stepDistances[currentIndex] as ValuePair).second as Double
                                if (nextDistance - currentDistance > 30.0) {
                                    return@approach
                                }
                            }
                            // Location.speed is in metres per second, so a vehicle moving at 5 m/s
                            // or more, or an already interpolating detector, counts as
                            // approaching.
                            if (rawLocation.speed >= 5.0f || tunnelDetector.interpolating) {
                                // Within 15 metres the detector is marked in the tunnel unless the
                                // step after the current one spans 30 metres or less; values 480.0
                                // and 500.0 give 20.0, so a short tunnel is not flagged. With no
                                // entry two steps ahead it is flagged.
                                if (!tunnelDetector.inTunnel && distanceToTunnel < 15.0) {
                                    val currentIndex = steps.indexOf(currentStep)
                                    val afterNextIndex = currentIndex + 2
                                    tunnelDetector.inTunnel = if (afterNextIndex < stepDistances.size) {
                                        val afterNextDistance = (stepDistances[afterNextIndex] as ValuePair).second as Double
                                        val nextDistance = (stepDistances[currentIndex + 1] as ValuePair).second as Double
                                        afterNextDistance - nextDistance > 30.0
                                    } else {
                                        true
                                    }
                                }
                                approachingTunnel = true
                            }
                        }
                        // When no tunnel is near and interpolation is running, the owner's
                        // detector is reset; if the current fix came from the interpolating engine
                        // itself, the interpolating and inTunnel flags are restored so that fix
                        // does not end its own interpolation.
                        if (!approachingTunnel) {
                            if (tunnelDetector.interpolating) {
                                val tunnelViewModel = (tunnelListener as TunnelListener).owner
                                val ownerDetector = tunnelViewModel.tunnelDetector
                                if (ownerDetector.interpolating) {
                                    val wasInTunnel = ownerDetector.inTunnel
                                    ownerDetector.reset()
                                    if (rawLocation.provider == "Mapbox: InterpolatedTunnelLocation") {
                                        ownerDetector.interpolating = true
                                        ownerDetector.inTunnel = wasInTunnel
                                    }
                                }
                                // Only the false state is published here; the true state is
                                // published after interpolation is started.
                                if (!tunnelViewModel.tunnelDetector.inTunnel) {
                                    tunnelViewModel.inTunnelData.l(false)
                                }
                            }
                            // Skipping the rest prevents a new interpolation engine from starting
                            // while outside and away from a tunnel.
                            continue
                        }
                    } else if (!tunnelDetector.inTunnel) {
                        if (upcomingStep != null) {
                            val upcomingClasses = upcomingStep.classes
                            if (upcomingClasses != null && upcomingClasses.contains("tunnel")) {
                                tunnelDetector.inTunnel = true
                            }
                        }
                        // If the upcoming step is not a tunnel, the current tunnel step must be
                        // longer than 30 metres to count; values 200.0 and 260.0 give 60.0 and set
                        // inTunnel, and the last step always sets it.
                        if (!tunnelDetector.inTunnel) {
                            val currentIndex = steps.indexOf(currentStep)
                            val nextIndex = currentIndex + 1
                            tunnelDetector.inTunnel = if (nextIndex < stepDistances.size) {
                                val nextDistance = (stepDistances[nextIndex] as ValuePair).second as Double
                                val currentDistance = (stepDistances[currentIndex] as ValuePair).second as Double
                                nextDistance - currentDistance > 30.0
                            } else {
                                true
                            }
                        }
                    }
                    // Start interpolated tunnel locations if not running yet
                    val tunnelViewModel = (tunnelListener as TunnelListener).owner
                    // Reached when approaching a tunnel or inside one; the null check creates at
                    // most one interpolation engine per owner detector until it is reset.
                    val ownerDetector = tunnelViewModel.tunnelDetector
                    if ((ownerDetector.tunnelEngine as ReplayRouteLocationEngine?) == null) {
                        val interpolatedEngine = ReplayRouteLocationEngine(rawLocation, routeProgress)
                        ownerDetector.tunnelEngine = interpolatedEngine
                        // The provider name lets the provider check above recognise fixes produced
                        // by this engine.
                        interpolatedEngine.providerName = "Mapbox: InterpolatedTunnelLocation"
                        val tunnelSource: LocationSource? = ownerDetector.tunnelEngine as ReplayRouteLocationEngine?
                        tunnelSource?.addListener(ownerDetector.engineCallback as EngineCallback)
                        val startedEngine = ownerDetector.tunnelEngine as ReplayRouteLocationEngine?
                        startedEngine?.start()
                        // The flag is set only after the engine has a listener and has started, so
                        // later updates treat interpolation as running.
                        ownerDetector.interpolating = true
                    }
                    // The true state is published only while the detector reports being inside a
                    // tunnel.
                    if (tunnelViewModel.tunnelDetector.inTunnel) {
                        tunnelViewModel.inTunnelData.l(true)
                    }
                }
                1 -> {
                    val camera = target as NavigationCamera
                    camera.route = routeProgress.route
                    // The camera's route is updated on every pass, but it moves only while
                    // tracking is enabled.
                    if (camera.trackingEnabled) {
                        val cameraPosition = CameraPosition2(null, lastLocation, routeProgress)
                        camera.cameraTarget = cameraPosition
                        camera.moveTo(cameraPosition, true, false)
                    }
                }
                else -> {
                    val routeLayer = target as NavigationMapRoute
                    val upcomingPoints = routeProgress.upcomingPoints
                    // A line needs at least two points, so the arrow is drawn only when both the
                    // past and the upcoming parts have two or more.
                    val upcomingHidden = upcomingPoints == null || upcomingPoints.size < 2
                    val pastPoints = routeProgress.pastPoints
                    val pastHidden = pastPoints.size < 2
                    if (!upcomingHidden && !pastHidden) {
                        routeLayer.updateArrowLayersVisibilityTo(true)
                        // Join the reversed past segment with the upcoming one to draw the maneuver arrow
                        val pastPointsList = ArrayList<Point>(pastPoints)
                        // The past points are reversed before normalising and reversed back
                        // afterwards, so the combined list runs from the past part into the
                        // upcoming part.
                        Collections.reverse(pastPointsList)
                        val pastLineString: LineString = LineString.fromLngLats(pastPointsList)
                        val upcomingLineString: LineString = LineString.fromLngLats(routeProgress.upcomingPoints)
                        val normalizedPast: LineString = RouteGeometry.normalize(pastLineString)
                        val normalizedUpcoming: LineString = RouteGeometry.normalize(upcomingLineString)
                        Collections.reverse(normalizedPast.coordinates())
                        val allCoordinates = ArrayList<Point>()
                        allCoordinates.addAll(normalizedPast.coordinates())
                        allCoordinates.addAll(normalizedUpcoming.coordinates())
                        val routeFeature = Feature.fromGeometry(LineString.fromLngLats(allCoordinates))
                        routeLayer.arrowShaftGeoJsonFeature = routeFeature
                        routeLayer.arrowShaftGeoJsonSource.setGeoJson(routeFeature)
                        // The arrow head direction is the bearing of the last segment of the
                        // combined line, wrapped into 0 to 360 degrees, so -90.0 becomes 270.0.
                        val arrowBearing: Double = com.mapbox.turf.TurfMeasurement.bearing(
                            allCoordinates[allCoordinates.size - 2],
                            ListItems.fromEnd(allCoordinates, 1) as Point
                        )
                        // The arrow head geometry comes from the same end point used for the
                        // bearing.
                        val arrowFeature = Feature.fromGeometry(ListItems.fromEnd(allCoordinates, 1) as Geometry)
                        routeLayer.arrowHeadGeoJsonFeature = arrowFeature
                        arrowFeature.addNumberProperty(
                            "mapbox-navigation-arrow-bearing",
                            MathUtils.wrap(arrowBearing, 0.0, 360.0).toFloat()
                        )
                        routeLayer.arrowHeadGeoJsonSource.setGeoJson(routeLayer.arrowHeadGeoJsonFeature)
                    } else {
                        // When either side is too short, both arrow layers are hidden instead of
                        // keeping a stale arrow.
                        routeLayer.updateArrowLayersVisibilityTo(false)
                    }
                }
            }
        }

        // Broadcast to all RouteProgressListeners
        val eventLayouts = engineState.layouts
        for (routeEvent: RouteEvent in listeners) {
            if (routeEvent.source() != null && (routeEvent.source().event as AnnouncementEvent).voiceInstruction == null) {
                val stepName = routeProgress.legProgress.currentStep().name
            }
            val registry = eventLayouts.primary as ListenerRegistry
            // An active event on the final leg reports completion once per event, before any
            // view-model listener is notified; legs are compared by equality with the last leg.
            if (RouteUtils.isEventActive(routeProgress, routeEvent)) {
                val legs = routeProgress.route.legs
                if (legs[routeProgress.legIndex] == legs[legs.size - 1]) {
                    registry.onRouteComplete()
                }
            }
            for (listener in registry.viewModelListeners as CopyOnWriteArrayList<ViewModelListener>) {
                val notificationListener = listener.owner
                // Connectivity mode or an active navigation state counts as connected, which
                // suppresses spoken and banner output for that listener.
                val connected: Boolean = checkConnectivity || notificationListener.isNavigationActive()
                if (routeEvent is AnnouncementEvent && !connected) {
                    val builder = IncludedLayouts(20, 0)
                    builder.state = routeEvent
                    val voiceInstruction = routeEvent.voiceInstruction
                    var announcement: String? = ""
                    // The builder takes the SSML text as primary and the plain announcement as
                    // secondary; without a voice instruction both stay at their initial value,
                    // while a voice instruction whose announcement is null throws instead.
                    builder.primary = if (voiceInstruction == null) "" else voiceInstruction.ssmlAnnouncement
                    if (voiceInstruction != null) {
                        announcement = voiceInstruction.announcement
                    }
                    if (announcement == null) {
                        throw NullPointerException("Null announcement")
                    }
                    builder.secondary = announcement
                    val speechAnnouncement: SpeechAnnouncement = builder.build()
                    val cues = notificationListener.cues
                    if (cues != null) {
                        Signals.trigger(cues.announcementCue)
                    }
                    notificationListener.speechPlayer.speak(speechAnnouncement)
                }
                // The banner cue fires for every milestone event, even when it carries no banner
                // instruction and no model is published.
                if (routeEvent is MilestoneEvent && !connected) {
                    val milestoneBanner = routeEvent.bannerInstruction
                    val cues = notificationListener.cues
                    if (cues != null) {
                        Signals.trigger(cues.bannerCue)
                    }
                    if (milestoneBanner != null) {
                        val model: InstructionModel = BannerInstructionModel(notificationListener.distanceFormatter, routeProgress)
                        model.primaryInstruction = milestoneBanner.primary
                        model.secondaryInstruction = milestoneBanner.secondary
                        notificationListener.bannerModel.l(model)
                    }
                }
                // For an active event, a listener whose lifecycle owner is not a Context only gets
                // the attention cue.
                if (RouteUtils.isEventActive(routeProgress, routeEvent)) {
                    val owner = notificationListener.lifecycleOwner
                    if (owner !is Context) {
                        val cues = notificationListener.cues
                        if (cues != null) {
                            Signals.trigger(cues.attentionCue)
                        }
                        continue
                    }
                    val context: Context = owner
                    val feedbackText = notificationListener.feedbackStore.feedbackText()
                    val feedbackCallback = FeedbackCallback(notificationListener, 1)
                    // Without stored feedback text the callback runs at once and no dialog is
                    // shown.
                    if (feedbackText == null) {
                        feedbackCallback.invoke()
                        continue
                    }
                    // Both dialog buttons lead to the same callback: the positive one through the
                    // email listener together with the feedback text, the negative one through the
                    // click listener.
                    AlertDialog.Builder(context)
                        .setTitle("Feedback senden")
                        .setMessage("Sie haben während der Fahrt Navigationsprobleme gemeldet. Senden Sie uns Ihr Feedback per E-Mail. So helfen Sie uns Ihre zukünftigen Navigationen zu verbessern.")
                        .setPositiveButton(
                            "Feedback senden",
                            FeedbackEmailListener(context, feedbackText, feedbackCallback)
                        )
                        .setNegativeButton("Nicht senden", DialogClickListener(feedbackCallback, 0))
                        .setIcon(android.R.drawable.ic_dialog_email)
                        .show()
                }
            }
        }

        // Check for reroute
        val rerouteLayouts = engineState.layouts
        // Reroute handling runs only in connectivity mode, and for each camera controller's view
        // model only while its network is connected or connecting.
        if (checkConnectivity) {
            (rerouteLayouts.secondary as ListenerRegistry).clear()
            for (cameraController in (rerouteLayouts.primary as ListenerRegistry).cameraControllers as CopyOnWriteArrayList<CameraController>) {
                val viewModel = cameraController.owner
                // View models without a connectivity manager are skipped.
                val manager = viewModel.connectivityManager ?: continue
                val activeNetworkInfo = manager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    viewModel.speechPlayer.stop()
                    val point = Point.fromLngLat(lastLocation.longitude, lastLocation.latitude)
                    // Requires the view model's routeProgress to be set; a null value throws here.
                    val routeOptions = viewModel.routeProgress!!.route.routeOptions
                    // Rerouting is skipped only when skipReroute is explicitly true; a null value
                    // counts as false.
                    val skipReroute = routeOptions != null && true == routeOptions.skipReroute
                    val cues = viewModel.cues
                    // The attention cue needs configured cues; the reroute below does not.
                    if (cues != null) {
                        Signals.trigger(cues.attentionCue)
                    }
                    if (!skipReroute) {
                        val routeCandidate = RouteCandidate(20, point, viewModel.routeProgress)
                        val rerouteController = viewModel.rerouteController
                        if ((routeCandidate.point as Point?) != null && (routeCandidate.progress as RouteProgress?) != null) {
                            val lastRerouteLocation = rerouteController.lastRerouteLocation
                            if (lastRerouteLocation != null) {
                                val currentLocation = rerouteController.currentLocation
                                // A controller that rerouted less than minRerouteDistance ago is
                                // skipped; with a last reroute 40 metres away and a minimum of 50,
                                // this controller does nothing on this update.
                                if (currentLocation != null && lastRerouteLocation.distanceTo(currentLocation) < rerouteController.minRerouteDistance) {
                                    continue
                                }
                            }
                            val candidateProgress = routeCandidate.progress as RouteProgress
                            if (rerouteController.shouldReroute(rerouteController.currentLocation, candidateProgress)) {
                                // The current location is recorded before rerouting is published,
                                // so the distance check above measures from this point next time;
                                // the bound service is told that no route has been received yet.
                                rerouteController.lastRerouteLocation = rerouteController.currentLocation
                                viewModel.reroutingData.l(true)
                                val serviceHolder = viewModel.navigator
                                val navigationService = serviceHolder.service
                                if (navigationService != null && serviceHolder.bound) {
                                    navigationService.notificationState.routeReceived = false
                                }
                            }
                        }
                    }
                }
            }
        }

        val updateLayouts = engineState.layouts
        // Clears the secondary registry and then hands it the latest location and progress, only
        // when updateCamera is set.
        if (updateCamera) {
            (updateLayouts.secondary as ListenerRegistry).clear()
            (updateLayouts.secondary as ListenerRegistry).updateRoute(lastLocation, routeProgress)
        }
    }
}
