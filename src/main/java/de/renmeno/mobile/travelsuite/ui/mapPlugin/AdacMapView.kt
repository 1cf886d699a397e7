/*
 * Hosts a map inside a custom view and drives it from marker diffs, camera requests and map
 * events. Setup is a one-way state machine held in mapSetupStateProcessor, moving from
 * SetupNotStarted through SetupInProgress and Ready to Destroyed. The first resolved marker diff
 * after setup(), or the first map-move request, starts that setup, and runWhenMapReady holds back
 * any work that needs the map until Ready. Marker diffs are resolved one at a time and combined
 * with the setup state. They are then written into GeoJSON sources and mirrored in markersOnMap,
 * and after that the stored MapMoveBehavior is applied again. Camera and tap events become camera
 * and bounding-box subjects, floating-button state and calls on the registered MapViewCallbacks.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import binding.Bindable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.renmeno.mobile.travelsuite.databinding.ElementSharedAdacMapViewBinding
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureBitmap
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonBitmapsGenerator
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.LayerMarkerResolvedDiff
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MapDiffResolver
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MapMarkersContainer
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerOnMap
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiff
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiffResolved
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.distanceDpOfCameraMove
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.getFeatureIdProperty
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapFabState
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMove
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.UserLocationMode
import de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition.DebugPolylineType
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayerDefinition
import de.renmeno.mobile.travelsuite.util.couchbase.CouchbaseLinks
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.BoundingBoxHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.util.applySchedulers
import app.util.dpToPx
import viewext.gone
import app.util.pxToDp
import app.util.visible
import io.reactivex.rxjava3.kotlin.combineLatest
import logging.logDebug
import logging.logError
import logging.logInfo
import app.maps.Bbox
import app.maps.CameraChangeSource
import app.maps.MapCameraPosition
import app.maps.CameraTrackingMode
import app.maps.Insets
import app.maps.LatLon
import app.maps.MapEventListener
import app.maps.MapModel
import app.maps.boundingBoxFromCenter
import app.maps.latLonFromPixelOffset
import app.mapfeature.FeatureLayer
import app.mapfeature.GeoFeature
import app.mapfeature.GeoJsonSource
import maplayers.addBitmap
import maplayers.addLayer
import maplayers.addSource
import maplayers.findSource
import maplayers.queryFeatures
import map.markers.MapMarker
import optional.EmptyCardData
import optional.CardData
import app.security.hasPermission
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.math.roundToInt
import de.renmeno.mobile.travelsuite.R as TravelSuiteR

class AdacMapView(
    context: Context,
    attributeSet: AttributeSet?
) : AdacMapViewBase(context, attributeSet), MapEventListener, Bindable, MapMarkersContainer {

    companion object {}

    /**
     * Declared in lifecycle order. setupMap only starts from SetupNotStarted, and nothing shown
     * leaves Destroyed, so a destroyed view never becomes Ready again.
     */
    enum class MapSetupState {
        SetupNotStarted, SetupInProgress, Ready, Destroyed
    }

    /**
     * Set by setup(); onMapTap uses it to turn a tapped layer marker into the data passed to
     * onPoiClick. While it is null, taps on markers fall through to onMapClick.
     */
    private var _markerDataFetcher: MarkerDataFetcher? = null
    @Inject
    lateinit var couchbaseLinks: CouchbaseLinks
    /**
     * The programmatic move that has been requested but not yet finished. onCameraDidChange clears
     * it, so its callbacks fire once per move, and while it is set onCameraIsChanging leaves the
     * floating-button state alone.
     */
    private var currentPendingMapMove: MapMove? = null
    @Inject
    lateinit var geoJsonBitmapsGenerator: GeoJsonBitmapsGenerator
    /**
     * The debug polyline methods and the debug layer in setupLayers all return early or are left
     * out while this is false.
     */
    private var isDebugMode = false
    private var mapFabButton: View? = null
    internal var mapModel: MapModel? = null
    /**
     * The camera centre seen by the previous onCameraIsChanging call; distanceDpOfCameraMove
     * measures from it.
     */
    private var previousCameraCenter: LatLon? = null
    private var resolvedMapDiffDisposable: Disposable? = null

    init {
        // Property initializers and init blocks run in declaration order. Injection must therefore
        // happen here, before markersInsetsMeasured further down reads geoJsonBitmapsGenerator.
        // Otherwise that lateinit property would be read uninitialized.
        inject()
    }

    internal val binding: ElementSharedAdacMapViewBinding =
        ElementSharedAdacMapViewBinding.inflate(LayoutInflater.from(context), this)

    internal val mapDiffResolver: MapDiffResolver = MapDiffResolver(context, this)

    /**
     * Starts at SetupNotStarted, so value is never null and combineLatest in
     * setupMapUpdateProcessor has a state to pair with the first resolved diff.
     */
    internal val mapSetupStateProcessor: BehaviorProcessor<MapSetupState> = BehaviorProcessor.createDefault(MapSetupState.SetupNotStarted)

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the latest requested behavior. requestMapMove compares against it to skip repeats,
     * ApplyPendingMapMoveAction re-applies it after each marker diff, and its location is the
     * first choice for the initial camera. finalizeAfterDestroy resets it to null.
     */
    internal val currentMapMoveBehavior = AtomicReference<MapMoveBehavior?>()

    /**
     * Holds EmptyCardData until the first onCameraDidChange. Until then
     * getCurrentMapCenterLocation and getCurrentBboxWithInsets return null.
     */
    internal val mapCameraSubject: BehaviorSubject<CardData<Pair<MapCameraPosition, CameraChangeSource>>> = BehaviorSubject.createDefault(EmptyCardData)

    internal val mapBboxBehavior: BehaviorSubject<CardData<BoundingBox>> = BehaviorSubject.createDefault(EmptyCardData)

    private var showUserLocation: UserLocationMode = UserLocationMode.NEVER
    var interactive: Boolean = true

    /**
     * Set in onCameraWillChange and read by the later changing and did-change events. It starts as
     * API, so camera events before any reason is reported count as programmatic.
     */
    private var lastCameraChangeReason = CameraChangeSource.API

    /**
     * Only getInsetBottomDp adds this value. The init block sets it to 0 when
     * includeExtraBottomInset is false, which works because this initializer runs before that
     * block.
     */
    private var extraBottomInset: Int = resources.getDimensionPixelSize(TravelSuiteR.dimen.margin_padding_size_xsmall).pxToDp() //extra padding added to the bottom inset
    /**
     * When true, each inset getter adds the matching side of markerInsetsFromMapEdgesDp, so
     * markers drawn at the edge of the usable area are not clipped.
     */
    private var applyMaxMarkerSizeAsInset: Boolean = true
    /**
     * Insets from the map edges reserved for the marker bitmaps; added to the map insets when
     * [applyMaxMarkerSizeAsInset] is set.
     */
    internal var markerInsetsFromMapEdgesDp = Insets.zero

    /**
     * Zoom used for the initial camera built in requestCameraOfCurrentMoveBehavior; setup()
     * replaces it.
     */
    private var _initialZoom : Double = 15.0

    private val mapCallbacks: MutableSet<MapViewCallback> = mutableSetOf()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Receives raw diffs from requestMapMarkersUpdate. It has no default value, so nothing
     * downstream runs until the first diff arrives.
     */
    private val mapUpdateProcessor = BehaviorProcessor.create<MarkersDiff>()
    /**
     * distinctUntilChanged drops a diff equal to the one before it. onBackpressureLatest keeps
     * only the newest diff while a resolve is running, and concatMapSingle resolves diffs one at a
     * time in order. Example: if B and C arrive while A is resolving, B is dropped and C is
     * resolved after A.
     */
    private val resolvedMapDiffFlowable: Flowable<MarkersDiffResolved> = mapUpdateProcessor.distinctUntilChanged()
        .onBackpressureLatest()
        .concatMapSingle { markersDiff -> mapDiffResolver.resolveMarkersDiff(markersDiff) }
    /**
     * Drives the floating button's icon in setupFabButton and its click action in setMapFabButton.
     */
    private val mapFabStateSubject: BehaviorSubject<MapFabState> = BehaviorSubject.createDefault(MapFabState.NonUserLocation)
    /**
     * Rotation applied to the floating button, kept as 360 minus the camera heading by
     * onCameraIsChanging.
     */
    private  val mapFabRotation: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

    /**
     * Local mirror of what is drawn. It backs the markers property, marker-based camera moves and
     * tap hit-testing.
     */
    private  val markersOnMap: MutableList<MarkerOnMap> = mutableListOf()

    /**
     * Completes once the generated marker bitmaps have been measured into [markerInsetsFromMapEdgesDp].
     */
    private val markersInsetsMeasured: Completable = geoJsonBitmapsGenerator.getGeneratedBitmaps()
        .map { featureBitmaps ->
            val maxMarkerSizeDp = (featureBitmaps.maxOfOrNull { maxOf(it.bitmap.width, it.bitmap.height) } ?: 0).pxToDp().toDouble()
            // The largest side of any generated bitmap becomes the same inset on all four sides.
            // Example: bitmaps of 48x64 and 72x40 px give 72 px, which pxToDp converts. An empty
            // list gives 0 and zero insets.
            markerInsetsFromMapEdgesDp = Insets(maxMarkerSizeDp, maxMarkerSizeDp, maxMarkerSizeDp, maxMarkerSizeDp)
        }
        .ignoreElement()

    private var trackUserLocation: Boolean = false
    internal var keepMapSymmetrical: Boolean = false

    internal var insetTopDp : Int = 0
    internal var insetBottomDp : Int = 0
    private var insetLeftDp : Int = 0
    private var insetRightDp : Int = 0
    private var mapFabButtonId: Int? = null

    /**
     * Runs after the property initializers above it, so extraBottomInset and the subjects already
     * exist when the attributes overwrite or use them.
     */
    init {
        if (attributeSet != null) {
            val attributes =
                context.obtainStyledAttributes(attributeSet, R.styleable.AdacMapView)
            val showUserLocationValue = attributes.getInteger(R.styleable.AdacMapView_showUserLocation, 0)
            trackUserLocation = attributes.getBoolean(R.styleable.AdacMapView_trackUserLocation, false)
            // The attribute defaults to true, so the extra bottom inset is only dropped when the
            // layout explicitly disables it.
            if(!attributes.getBoolean(R.styleable.AdacMapView_includeExtraBottomInset, true)) {
                extraBottomInset = 0
            }
            keepMapSymmetrical = attributes.getBoolean(
                R.styleable.AdacMapView_keepSymmetrical,
                false
            )
            interactive = attributes.getBoolean(R.styleable.AdacMapView_interactive, true)
            // Attribute insets are read in px and stored in dp, the unit used by every inset
            // getter and by setMapInsetsDp.
            insetTopDp = attributes.getDimensionPixelSize(R.styleable.AdacMapView_insetTop, 0).pxToDp()
            insetBottomDp =
                attributes.getDimensionPixelSize(R.styleable.AdacMapView_insetBottom, 0).pxToDp()
            insetLeftDp = attributes.getDimensionPixelSize(R.styleable.AdacMapView_insetStart, 0).pxToDp()
            insetRightDp = attributes.getDimensionPixelSize(R.styleable.AdacMapView_insetEnd, 0).pxToDp()

            applyMaxMarkerSizeAsInset = attributes.getBoolean(R.styleable.AdacMapView_applyMaxMarkerSizeAsInset, true)

            val mapFabResId = attributes.getResourceId(
                R.styleable.AdacMapView_mapFabButton,
                0
            )
            // A resource id of 0 means the attribute is absent. The button view is only looked up
            // later in setupFabButton, once the view hierarchy is available.
            if (mapFabResId != 0) {
                mapFabButtonId = mapFabResId
            }
            // mapModel is still null here, so the setLocationEnabled calls are skipped and only
            // the mode is recorded.
            showUserLocation(UserLocationMode.fromInt(showUserLocationValue))
            attributes.recycle()
        }
    }

    /**
     * Builds a closed ring of five points (NW, NE, SE, SW and NW again) so the outline of the box
     * is drawn as one polyline.
     */
    internal fun addDebugContainingBBoxPolyline(bbox: Bbox) {
        if(!isDebugMode) {
            return
        }
        addDebugPolyline(
            listOf(
                LatLon(bbox.north, bbox.west),
                LatLon(bbox.north, bbox.east),
                LatLon(bbox.south, bbox.east),
                LatLon(bbox.south, bbox.west),
                LatLon(bbox.north, bbox.west)
            ),
            DebugPolylineType.MarkersContainingPolyline
        )
    }

    /**
     * Removes earlier polylines of the same type first, so each debug type shows at most its
     * latest outline. The drawing itself waits for Ready.
     */
    private fun addDebugPolyline(points: List<LatLon>, debugPolylineType: DebugPolylineType) {
        if(!isDebugMode) {
            return
        }
        clearDebugPolylines(debugPolylineType)
        runWhenMapReady(AddDebugPolylineAction(points, this, debugPolylineType))
    }

    // Outlines the area left inside the current insets
    private fun addInsetsBordersPolyline() {
        if(!isDebugMode) {
            return
        }
        mapModel?.let { mapModel ->
            val mapboxMap = mapModel.mapboxMap
            // Corners are screen pixels inset from the map size. Example: width 1080 px and right
            // inset 60 px give x = 1020 for the right edge. The first corner is repeated to close
            // the ring.
            addDebugPolyline(
                listOf(
                    mapModel.screenToLatLon(PointF(getCurrentInsetsPx().left.toFloat(), getCurrentInsetsPx().top.toFloat())),
                    mapModel.screenToLatLon(PointF(mapboxMap.getWidth() - getCurrentInsetsPx().right.toFloat(), getCurrentInsetsPx().top.toFloat())),
                    mapModel.screenToLatLon(PointF(mapboxMap.getWidth() - getCurrentInsetsPx().right.toFloat(), mapboxMap.getHeight() - getCurrentInsetsPx().bottom.toFloat())),
                    mapModel.screenToLatLon(PointF(getCurrentInsetsPx().left.toFloat(), mapboxMap.getHeight() - getCurrentInsetsPx().bottom.toFloat())),
                    mapModel.screenToLatLon(PointF(getCurrentInsetsPx().left.toFloat(), getCurrentInsetsPx().top.toFloat()))
                ),
                DebugPolylineType.InsetsBordersPolyline
            )
        }
    }

    /**
     * Turns a behavior into a concrete move. AutoMoveToMarkersAndLocation with a null location
     * does nothing, and a SingleMoveToMarkersAndLocation marked postponeUntilNextMarkersUpdate
     * does nothing here either.
     */
    private fun applyMapMove(behavior: MapMoveBehavior) {
        when (behavior) {
            is MapMoveBehavior.AutoMoveToMarkersAndLocation -> {
                behavior.location?.let { location ->
                    requestMapMove(MapMove.Location(location))
                }
            }

            is MapMoveBehavior.MoveToBoundingBox -> {
                requestMapMove(
                    MapMove.BoundingBox(behavior.boundingBox.toBbox())
                )
            }

            is MapMoveBehavior.MoveToLocation -> {
                requestMapMove(MapMove.Location(behavior.location))
            }

            is MapMoveBehavior.SingleMoveToMarkersAndLocation -> {
                if(!behavior.postponeUntilNextMarkersUpdate) {
                    moveMapToMarkersAndLocation(behavior.location)
                }
            }

            is MapMoveBehavior.MoveToPath -> {
                moveMapToBoundingBoxOfCoordinates(behavior.location, behavior.pathPoints)
            }
            MapMoveBehavior.NoMapMovement -> {
                //no need to take any action
            }
        }
    }

    /**
     * Records the move as pending and switches follow mode at once, even before Ready, when
     * mapModel may still be null. The camera change itself waits for Ready.
     */
    private fun requestMapMove(
        mapMove: MapMove
    ) {
        currentPendingMapMove = mapMove
        trackUserLocation(mapMove.isUserLocation)
        runWhenMapReady {
            mapModel?.let { model ->
                when (mapMove) {
                    is MapMove.Location -> {
                        // A Location move without its own zoom keeps the current camera zoom, so
                        // only the centre changes.
                        model.setCamera(MapCameraPosition(mapMove.latLon, mapMove.zoom ?: model.cameraState.zoom), true)
                    }
                    is MapMove.BoundingBox -> {
                        RequestMapMoveAction(mapMove, this).invoke()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A behavior equal to the current one is ignored. Otherwise it is stored. It is applied now if
     * Ready, or it starts setup from the current marker locations if setup has not begun. During
     * setup it stays stored and is used for the initial camera.
     */
    fun requestMapMove(behavior: MapMoveBehavior, lifecycleOwner: () -> LifecycleOwner) {
        if(currentMapMoveBehavior.get() == behavior) {
            return
        }
        currentMapMoveBehavior.set(behavior)
        when (mapSetupStateProcessor.value) {
            MapSetupState.Ready -> {
                applyMapMove(behavior)
            }
            MapSetupState.SetupNotStarted -> {
                // setupMap ignores the call if setup has already started, so this and the
                // marker-diff path in setupMapUpdateProcessor cannot both run setup.
                setupMap(lifecycleOwner(), markersOnMap.map { it.location })
            }
            else -> {
                //when setup is in progress or destroyed no action
            }
        }
    }

    private fun applyMarkersResolvedDiffToMap(markerDiff: MarkersDiffResolved) {
        // Layer changes go to the map sources first; the markersOnMap bookkeeping for overlays
        // follows.
        applyResolvedLayerMakersToMap(markerDiff.layersChanges)
        // No overlay is built from marker data (MapDiffResolver), so these lists stay empty.
        markersOnMap.removeAll(markerDiff.overlaysToRemove.filterIsInstance<MarkerOnMap>())
        markersOnMap.addAll(markerDiff.overlaysToAdd.filterIsInstance<MarkerOnMap>())
    }

    /**
     * Re-applies the stored behavior after every applied diff, so moves that depend on marker
     * positions use the markers that were just drawn.
     */
    private fun applyPossiblePendingMapMove(markersDiffResolved: MarkersDiffResolved) {
        currentMapMoveBehavior.get()?.let { mapMoveBehavior ->
            runWhenMapReady(ApplyPendingMapMoveAction(mapMoveBehavior, markersDiffResolved, this))
        }
    }

    /**
     * Groups by update type only for logging. It then adds and removes features on each layer's
     * data source, skipping empty lists and layers whose source is missing. Finally it replaces
     * LayerMarker entries that share a markerId with an updated marker.
     */
    private fun applyResolvedLayerMakersToMap(markerResolvedDiffs: List<LayerMarkerResolvedDiff>) {
        if (markerResolvedDiffs.isNotEmpty()) {
            markerResolvedDiffs.groupBy { it.updateType }.let { markerUpdatesByType ->
                markerUpdatesByType.map { (updateType, markersByType) ->
                    logDebug("ACME_MAP -  layer update type : ${updateType.name} - num of markers ${markersByType.size}")
                }
            }
            markerResolvedDiffs.mapNotNull { it.featuresToAdd }
                .forEach { (layer, features) ->
                    if (features.isNotEmpty()) {
                        getDataSource(layer.dataSource)?.addFeatures(features)
                    }
                }

            markerResolvedDiffs.mapNotNull { it.featuresToRemove }
                .forEach { (layer, features) ->
                    if (features.isNotEmpty()) {
                        getDataSource(layer.dataSource)?.removeFeatures(features)
                    }
                }

            // Every existing layer marker whose id appears in the diff is removed, including ids
            // whose updated marker is invalid. Example: if marker 7 comes back invalid, its old
            // entry is dropped and nothing replaces it.
            markersOnMap.filterIsInstance(MarkerOnMap.LayerMarker::class.java).filter { markerOnMap ->
                markerResolvedDiffs.any { existingMarkerDiff ->
                    existingMarkerDiff.updatedMarker.markerId == markerOnMap.markerId
                }
            }.run {
                markersOnMap.removeAll(this)
            }
            markersOnMap.addAll(markerResolvedDiffs.map { it.updatedMarker }.filter { it.isValid() })
        }
    }

    /**
     * Only debug features whose colour matches the given type are removed, so other debug
     * polylines stay on the map. A missing debug source is skipped.
     */
    private fun clearDebugPolylines(debugPolylineType: DebugPolylineType) {
        if(!isDebugMode) {
            return
        }
        val geoJsonDebugLayer = GeoJsonLayer.DebugLayer
        getDataSource(geoJsonDebugLayer.dataSource)?.let { dataSource ->
            dataSource.removeFeatures(getDataSource(
                geoJsonDebugLayer.dataSource)?.features?.filter {
                    debugPolylineType.doesColorMatch(it, context)
                }?.toSet() ?: emptySet())
        }
    }

    /**
     * Resetting the behavior lets an equal behavior be requested again. Publishing Destroyed means
     * pending runWhenMapReady waits never fire and the diff handler ignores further diffs.
     */
    private fun finalizeAfterDestroy() {
        currentMapMoveBehavior.set(null)
        mapSetupStateProcessor.onNext(MapSetupState.Destroyed)
        compositeDisposable.clear()
        markersOnMap.clear()
        mapCallbacks.clear()
    }

    /**
     * The result includes the marker and extra bottom insets that the getters add, not just the
     * stored values.
     */
    internal fun getCurrentInsetsDp() = Insets(getInsetLeftDp().toDouble(), getInsetTopDp().toDouble(), getInsetRightDp().toDouble(), getInsetBottomDp().toDouble())

    /**
     * Each side is rounded to whole dp by the getter before dpToPx converts it, so the pixel
     * values follow that rounding.
     */
    internal fun getCurrentInsetsPx() = Insets(getInsetLeftDp().dpToPx().toDouble(), getInsetTopDp().dpToPx().toDouble(),
        getInsetRightDp().dpToPx().toDouble(), getInsetBottomDp().dpToPx().toDouble()
    )

    /**
     * Returns null when the map is not set up, the source id is unknown, or the source is not a
     * GeoJsonSource; callers treat all three as nothing to do.
     */
    internal fun getDataSource(dataSource: String): GeoJsonSource? {
        return mapModel?.findSource(dataSource) as? GeoJsonSource
    }

    internal fun getRequireMapModel(): MapModel = requireNotNull(this.mapModel)

    /**
     * When bboxFromCoordinates returns null no move is requested and the camera stays where it is.
     */
    private fun moveMapToBoundingBoxOfCoordinates(center: LatLon? = null, coordinates: List<LatLon>,
                                                  isUserLocation : Boolean = false
    ) {
        BoundingBoxHelper.bboxFromCoordinates(center, coordinates)?.let { boundingBox ->
            requestMapMove(MapMove.BoundingBox(boundingBox, isUserLocation = isUserLocation))
        }
    }

    /**
     * Cases are checked in order. No markers with a centre moves to the centre. A single marker
     * with no centre or user location moves to that marker. Without a user location it fits the
     * centre and all markers. Otherwise the user location joins the box and the move is marked as
     * user location, which turns on follow mode.
     */
    internal fun moveMapToMarkersAndLocation(center: LatLon? = null, userLocation: LatLon? = null) {
        when {
            markersOnMap.isEmpty() && center != null -> {
                requestMapMove(MapMove.Location(center))
            }
            markersOnMap.size == 1 && center == null && userLocation == null -> {
                val marker = markersOnMap.first()
                requestMapMove(MapMove.Location(marker.location))
            }
            userLocation == null -> {
                moveMapToBoundingBoxOfCoordinates(center, markersOnMap.map { it.location })
            }
            else -> {
                moveMapToBoundingBoxOfCoordinates(center, markersOnMap.map { it.location } + userLocation, isUserLocation = true)
            }
        }
    }

    /**
     * Rebuilds the camera from centre and zoom only; heading and tilt are left to
     * MapCameraPosition's defaults.
     */
    private fun northMap() {
        mapModel?.apply {
            val position = cameraState
            setCamera(MapCameraPosition(position.center, position.zoom), true)
        }
    }

    /**
     * Posting to the map view delays the work until the view's message queue reaches it.
     * markersInsetsMeasured then ensures the insets include marker sizes before the camera is
     * chosen.
     */
    private fun requestCameraOfCurrentMoveBehavior(
        markersLocations: List<LatLon>,
        onCameraReady: (MapCameraPosition?) -> Unit
    ) {
        binding.mapBoxView.post {
            // Center priority: the location of the current behavior, then the first marker, then
            // the current camera center. If all of them are null, onCameraReady gets null and the
            // map is set up at SetupMapAction's default camera.
            bind(markersInsetsMeasured, {
                // The zoom is always _initialZoom, whichever source supplied the centre.
                onCameraReady((currentMapMoveBehavior.get()?.location ?: markersLocations.firstOrNull() ?: getCurrentMapCenterLocation())?.let { center ->
                    MapCameraPosition(center, _initialZoom)
                })
            })
        }
    }

    /**
     * When already Ready the action runs synchronously on the caller's thread. Otherwise it waits
     * for the first Ready and is then posted to the map view's queue. If Ready is never reached,
     * the action never runs.
     */
    private fun runWhenMapReady(
        ready: () -> Unit
    ) {
        if (mapSetupStateProcessor.value == MapSetupState.Ready) {
            ready()
        } else {
            val mapReady = mapSetupStateProcessor.filter { it == MapSetupState.Ready }.firstElement().ignoreElement()
            bind(mapReady, {
                binding.mapBoxView.post {
                    ready()
                }
            })
        }
    }

    private fun setupFabButton() {
        // The id from the layout attribute is resolved against the root view; if nothing is found
        // the button stays null and both bindings below do nothing.
        mapFabButtonId?.let { setMapFabButton(rootView.findViewById(it)) }
        // LATEST keeps only the newest state if the button cannot keep up; only a
        // FloatingActionButton gets its icon changed.
        bind(mapFabStateSubject.toFlowable(BackpressureStrategy.LATEST), { mapFabState ->
            getMapFabButton()?.let {
                (it as? FloatingActionButton)?.let { fab ->
                    when (mapFabState) {
                        MapFabState.UserLocation -> {
                            fab.setImageResource(R.drawable.ic_location_current_black_secondary)
                        }
                        MapFabState.NonUserLocation -> {
                            fab.setImageResource(R.drawable.ic_location_off_current_black_secondary)
                        }
                        MapFabState.RotatedMap -> {
                            fab.setImageResource(R.drawable.ic_location_tilted_black_secondary)
                        }
                        else -> {}
                    }
                }
            }
        })
        bind(mapFabRotation.toFlowable(BackpressureStrategy.LATEST), { rotation ->
            getMapFabButton()?.let {
                it.rotation = rotation
            }
        })
    }

    /**
     * Adds the layers, then one source per distinct data source name, then the marker bitmaps
     * under their icon property names. Nothing is added while mapModel is null.
     */
    internal fun setupLayers(
        featureBitmaps: List<FeatureBitmap>,
        offsets: List<GeoJsonFeatureOffset>
    ) {
        val definitions = listOfNotNull(
            GeoJsonLayerDefinition.PathLayer,
            GeoJsonLayerDefinition.DefaultLayer(offsets),
            GeoJsonLayerDefinition.SelectedLayer(offsets),
            GeoJsonLayerDefinition.DebugLayer.takeIf { isDebugMode })
        // layers are stacked upwards from z-index 5000 in list order
        definitions.forEachIndexed { index, layer ->
            mapModel?.addLayer(FeatureLayer(layer.json, index + 5000).apply {
                visible = true
            })
        }
        // Several layer definitions can share one data source, so sources are deduplicated by name
        // to create each only once.
        definitions
            .distinctBy { it.geoJsonLayer.dataSource }
            .forEach { layer ->
                mapModel?.addSource(GeoJsonSource(layer.geoJsonLayer.dataSource, null))
            }
        featureBitmaps.forEach { featureBitmap ->
            mapModel?.addBitmap(featureBitmap.geoJsonPropertyIcon.value, featureBitmap.bitmap)
        }
    }

    /**
     * Only the first call does anything; every later call returns at the guard because the state
     * has already moved on.
     */
    private fun setupMap(lifecycleOwner: LifecycleOwner, markersLocations: List<LatLon>) {
        if (mapSetupStateProcessor.value != MapSetupState.SetupNotStarted) {
            return
        }
        mapSetupStateProcessor.onNext(MapSetupState.SetupInProgress)

        // The initial camera is only worked out after the view has been laid out and the marker
        // insets are measured. Once the bitmaps and offsets are generated the map is set up at
        // that camera; when it is ready, MapModelConfigurator adds the layers and reports Ready.
        requestCameraOfCurrentMoveBehavior(markersLocations) { cameraPosition ->
            bind(geoJsonBitmapsGenerator.getGeneratedBitmapAndOffsets(), SetupMapAction(this, cameraPosition, lifecycleOwner))
        }
    }

    /**
     * Disposes any earlier subscription, so calling setup() again does not process diffs twice.
     * combineLatest emits once both sides have a value and again whenever either changes. Diffs
     * that arrive during setup are therefore replaced by the newest one, which is applied when
     * Ready arrives.
     */
    private fun setupMapUpdateProcessor(lifecycleOwner: LifecycleOwner) {
        resolvedMapDiffDisposable?.dispose()
        val distinctUntilChanged = mapSetupStateProcessor.distinctUntilChanged()
        resolvedMapDiffDisposable = bind(resolvedMapDiffFlowable.combineLatest(distinctUntilChanged).applySchedulers(), {
            val markerDiffResolved = it.first
            val mapReadyState = it.second
            when (mapReadyState) {
                MapSetupState.SetupNotStarted -> {
                    // Before setup has begun, the markers the first diff would add supply the
                    // locations for the initial camera.
                    setupMap(lifecycleOwner, markerDiffResolved.getAllAddingMarkers().map { it.location })
                }
                MapSetupState.Ready -> {
                    applyMarkersResolvedDiffToMap(markerDiffResolved)
                    applyPossiblePendingMapMove(markerDiffResolved)
                }
                else -> {}
            }
        }, { throwable ->
            logError(throwable, this, "ACME_MAP -  map update error")
        })
    }

    /**
     * Follow mode is only changed when it differs from the wanted one. With no mapModel only the
     * flag is stored.
     */
    private fun trackUserLocation(trackUserLocation: Boolean) {
        if(mapModel?.getFollowMode() != CameraTrackingMode.FOLLOW && trackUserLocation) {
            mapModel?.setFollowMode(CameraTrackingMode.FOLLOW)
        } else if(mapModel?.getFollowMode() != CameraTrackingMode.NONE && !trackUserLocation) {
            mapModel?.setFollowMode(CameraTrackingMode.NONE)
        }
        this.trackUserLocation = trackUserLocation
    }

    /**
     * A callback added after the map is Ready gets onMapReady immediately; one added earlier gets
     * it once setup finishes.
     */
    fun addCallback(mapViewCallback: MapViewCallback) {
        mapCallbacks.add(mapViewCallback)
        runWhenMapReady {
            mapViewCallback.onMapReady()
        }
    }

    fun addTourPolyline(points: List<LatLon>) {
        // Clearing first means each call replaces the previous tour line instead of adding to it.
        clearTourPolylines()
        runWhenMapReady(AddTourPolylineAction(points, this))
    }

    /**
     * Does nothing when the map or the path source does not exist yet.
     */
    fun clearTourPolylines() {
        getDataSource(GeoJsonLayer.PathLayer.dataSource)?.clearFeatures()
    }

    /**
     * When Ready, this method does not call finalizeAfterDestroy itself; that cleanup lives in
     * onDestroyed. Before Ready there is no map view to destroy, so the cleanup runs directly.
     */
    fun destroy() {
        if (mapSetupStateProcessor.value == MapSetupState.Ready) {
            binding.mapBoxView.destroy()
        } else {
            finalizeAfterDestroy()
        }
    }

    fun getBinding(): ElementSharedAdacMapViewBinding {
        return binding
    }

    /**
     * The centre is shifted by half the difference between opposite insets and offsets. Example:
     * left inset 30 and right inset 10 move it 10 dp toward the right. The box covers the
     * remaining area, for instance 400 - 30 - 10 = 360 dp wide. Returns null before the first
     * camera change.
     */
    fun getCurrentBboxWithInsets(offsetTop : Int = 0, offsetBottom: Int = 0, offsetStart: Int = 0, offsetEnd: Int = 0): BoundingBox? {
        val currentMapCameraPosition = mapCameraSubject.value?.toNullable() ?: return null
        val center = latLonFromPixelOffset(
            currentMapCameraPosition.first.center.latitude, currentMapCameraPosition.first.center.longitude,
            currentMapCameraPosition.first.zoom,
            (getInsetLeftDp() - getInsetRightDp()) / 2.0 + (offsetStart - offsetEnd) / 2.0,
            (offsetTop - offsetBottom) / 2.0 + (getInsetTopDp() - getInsetBottomDp()) / 2.0)
        val screenDimensions = width.pxToDp() - getInsetLeftDp() - getInsetRightDp() - offsetStart - offsetEnd to height.pxToDp() - getInsetTopDp() - getInsetBottomDp() - offsetTop - offsetBottom
        val bbox = boundingBoxFromCenter(
            center.latitude, center.longitude,
            currentMapCameraPosition.first.zoom, screenDimensions.first.toFloat(), screenDimensions.second.toFloat()
        )
        return BoundingBox(SerializableLatLon(bbox.south, bbox.west), SerializableLatLon(bbox.north, bbox.east))
    }

    fun getCurrentMapCenterLocation() : LatLon? {
        return mapCameraSubject.value?.toNullable()?.first?.center
    }

    /**
     * Example: insetBottomDp 16, extraBottomInset 4 and a marker inset of 24.4 give 16 + 4 + 24 =
     * 44 dp.
     */
    fun getInsetBottomDp() : Int {
        return (insetBottomDp + extraBottomInset).let { inset ->
            if(applyMaxMarkerSizeAsInset) {
                inset + markerInsetsFromMapEdgesDp.bottom.roundToInt()
            } else {
                inset
            }
        }
    }

    fun getInsetLeftDp() : Int {
        return if(applyMaxMarkerSizeAsInset) {
            insetLeftDp + markerInsetsFromMapEdgesDp.left.roundToInt()
        } else {
            insetLeftDp
        }
    }

    fun getInsetRightDp() : Int {
        return if(applyMaxMarkerSizeAsInset) {
            insetRightDp + markerInsetsFromMapEdgesDp.right.roundToInt()
        } else {
            insetRightDp
        }
    }

    fun getInsetTopDp() : Int {
        return if(applyMaxMarkerSizeAsInset) {
            insetTopDp + markerInsetsFromMapEdgesDp.top.roundToInt()
        } else {
            insetTopDp
        }
    }

    fun getMapBboxBehavior(): BehaviorSubject<CardData<BoundingBox>> {
        return mapBboxBehavior
    }

    fun getMapCameraSubject(): BehaviorSubject<CardData<Pair<MapCameraPosition, CameraChangeSource>>> {
        return mapCameraSubject
    }

    fun getMapFabButton(): View? {
        return mapFabButton
    }

    override val markers: List<MarkerOnMap>
        get() = markersOnMap

    /**
     * North is at the top, so the north-east corner gives the top and right edges and the
     * south-west corner gives the left and bottom. It throws if mapModel is null.
     */
    fun getRectOfBoundingBox(boundingBox: BoundingBox) : RectF {
        val northEast = mapModel?.latLonToScreen(boundingBox.northEast.toLatLng())!!
        val southWest = mapModel?.latLonToScreen(boundingBox.southWest.toLatLng())!!
        return RectF(
            southWest.x,
            northEast.y,
            northEast.x,
            southWest.y
        )
    }

    /**
     * Publishes the camera with the last reported reason, plus the visible bounding box. It throws
     * IllegalArgumentException if that box cannot be computed. A camera change caused by the user
     * switches off follow mode.
     */
    override fun onCameraDidChange(mapModel: MapModel) {
        mapCameraSubject.onNext(CardData.of(mapModel.cameraState to lastCameraChangeReason))
        mapBboxBehavior.onNext(CardData.of(BoundingBox.fromMapModel(mapModel) ?: throw IllegalArgumentException("Map model bounding box cannot be null")))
        when {
            lastCameraChangeReason == CameraChangeSource.USER -> trackUserLocation(false)
        }
        val isRotated = !(mapModel.cameraState.heading == 0.0 && mapModel.cameraState.tilt == 0.0)
        // Only the rotated state is pushed here; returning to the other states is done in
        // onCameraIsChanging.
        val mapFabState = if(isRotated) {
            MapFabState.RotatedMap
        } else {
            null
        }
        // Callbacks hear onCameraDidChanged only for the first camera change after a requested
        // move, because the pending move is cleared here.
        currentPendingMapMove?.let {
            currentPendingMapMove = null
            mapCallbacks.forEach {
                it.onCameraDidChanged(mapModel)
            }
        }
        mapFabState?.let { mapFabStateSubject.onNext(it) }
        // The placeholder stays visible until the first completed camera change.
        binding.mapPlaceHolder.gone()
        addInsetsBordersPolyline()
    }

    override fun onCameraIsChanging(mapModel: MapModel) {
        val isRotated = !(mapModel.cameraState.heading == 0.0 && mapModel.cameraState.tilt == 0.0)
        // While a requested move is running, the button state set for that move is kept instead of
        // being overwritten on every frame.
        if(currentPendingMapMove == null) {
            mapFabStateSubject.onNext(
                if(isRotated) {
                    MapFabState.RotatedMap
                } else {
                    MapFabState.NonUserLocation
                }
            )
        }

        val mapChangedDistanceDp = mapModel.distanceDpOfCameraMove(previousCameraCenter)

        mapCallbacks.forEach {
            it.onCameraChanging(mapModel, lastCameraChangeReason, mapChangedDistanceDp)
        }

        previousCameraCenter = mapModel.cameraState.center
        // Turns the button against the map heading. Example: heading 90° gives a rotation of 270°.
        mapFabRotation.onNext(360f - mapModel.cameraState.heading.toFloat())
    }

    /**
     * Callbacks get the new reason directly; it is stored afterwards for the changing and
     * did-change events that follow.
     */
    override fun onCameraWillChange(mapModel: MapModel, reason: CameraChangeSource) {
        mapCallbacks.forEach {
            it.onCameraWillChange( mapModel, reason)
        }
        lastCameraChangeReason = reason
    }

    override fun onDestroyed(mapModel: MapModel) {
        // Unregisters this listener before cleanup so no further camera events reach a destroyed
        // view.
        mapModel.listeners.remove(this)
        finalizeAfterDestroy()
    }

    override fun onMapLongPress(mapModel: MapModel, location: LatLon, overlay: MapMarker?) {
        mapCallbacks.forEach {
            it.onMapLongPress(location)
        }
    }

    override fun onMapStyleLoaded(mapModel: MapModel) {
    }

    /**
     * Hit-tests the GeoJSON layers near the tap. If a drawn layer marker owns the hit feature and
     * the fetcher has data for it, only onPoiClick is sent. Otherwise every callback gets
     * onMapClick.
     */
    override fun onMapTap(mapModel: MapModel, location: LatLon, overlay: MapMarker?) {
        logInfo("map tapped")
        // A square of 10 dp on each side of the tap, in pixels. Example: density 3 gives a 60 x 60
        // px box.
        val viewDimen = context.resources.displayMetrics.density * 10
        val featureResultRect = RectF(-viewDimen, -viewDimen, viewDimen, viewDimen)
        val layerIds: Set<String> = GeoJsonLayer.values().map { layer -> layer.id }.toSet()
        // Only the first hit is used, so overlapping features resolve to whichever feature the
        // query returns first.
        val tappedFeature = mapModel.queryFeatures(location, featureResultRect, layerIds).firstOrNull()
        if(tappedFeature != null) {
            markersOnMap.filterIsInstance(MarkerOnMap.LayerMarker::class.java)
                .find { markerOnMap ->
                    markerOnMap.features.any { mapFeature ->
                        mapFeature.getFeatureIdProperty() == tappedFeature.getFeatureIdProperty()
                    }
                }?.let { layerMarker ->
                    _markerDataFetcher?.getMarkerDataById(layerMarker.currentStateKey)?.let { dataMarker ->
                        mapCallbacks.forEach { mapViewCallback ->
                            mapViewCallback.onPoiClick(dataMarker)
                        }
                        // Returning here skips onMapClick, so a marker tap is never also reported
                        // as a map tap.
                        return
                    }
                }
        }
        mapCallbacks.forEach { it.onMapClick() }
    }

    /**
     * Diffs only reach the map after setup() has subscribed the update pipeline; until then the
     * processor just keeps the newest one.
     */
    fun requestMapMarkersUpdate( markersDiff: MarkersDiff) {
        mapUpdateProcessor.onNext(markersDiff)
    }

    /**
     * A click at NonUserLocation asks callbacks for the current location, and a click on a rotated
     * map resets the map to north. Nothing happens at UserLocation.
     */
    fun setMapFabButton(value: View?) {
        mapFabButton = value
        mapFabButton?.setOnClickListener {
            when (mapFabStateSubject.value) {
                MapFabState.NonUserLocation -> {
                    mapCallbacks.forEach {
                        it.onCurrentLocationClick()
                    }
                }
                MapFabState.RotatedMap -> {
                    northMap()
                }
                else -> {

                }
            }
            if(mapFabStateSubject.value == MapFabState.RotatedMap) {
                northMap()
            }
        }
    }

    /**
     * A null argument keeps that side unchanged. Only the stored part is set; the getters still
     * add marker and extra bottom insets. The camera is not moved here.
     */
    fun setMapInsetsDp(
        left : Int?,
        top : Int?,
        bottom : Int?,
        right : Int?
    ) {
        left?.let { this.insetLeftDp = it }
        top?.let { this.insetTopDp = it }
        bottom?.let { this.insetBottomDp = it }
        right?.let { this.insetRightDp = it }
    }

    /**
     * Same as setMapInsetsDp but takes pixels, which are converted to dp before storing.
     */
    fun setMapInsetsPx(
        left : Int?=null,
        top : Int?=null,
        bottom : Int?=null,
        right : Int?=null
    ) {
        left?.let { this.insetLeftDp = it.pxToDp() }
        top?.let { this.insetTopDp = it.pxToDp() }
        bottom?.let { this.insetBottomDp = it.pxToDp() }
        right?.let { this.insetRightDp = it.pxToDp() }
    }

    /**
     * Must run before marker diffs are processed or taps can resolve markers: it stores the
     * fetcher and zoom, binds the floating button and subscribes the diff pipeline.
     */
    fun setup(lifecycleOwner: LifecycleOwner, markerDataFetcher: MarkerDataFetcher, initialZoom : Double = 15.0) {
        this._markerDataFetcher = markerDataFetcher
        this._initialZoom = initialZoom
        setupFabButton()
        setupMapUpdateProcessor(lifecycleOwner)
    }

    fun showLocationPicker(
        icon: Int = R.drawable.ic_location_picker_pin
    ) {
        // The picker icon is shown over the map as a separate image view, so it stays fixed while
        // the map moves underneath.
        binding.ivLocationPicker.setImageResource(icon)
        binding.ivLocationPicker.visible()
    }

    fun showUserLocation(locationMode: UserLocationMode) {
        showUserLocation = locationMode
        when (locationMode) {
            UserLocationMode.LIVE -> {
                // Without fine location permission LIVE changes nothing on the map, so an earlier
                // enabled or disabled state stays as it was.
                if(context.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    mapModel?.setLocationEnabled(true)
                }
            }
            UserLocationMode.SINGLE -> {
                // SINGLE and NEVER both switch the live location layer off; they differ only in
                // the mode stored in showUserLocation.
                mapModel?.setLocationEnabled(false)
            }
            UserLocationMode.NEVER -> {
                mapModel?.setLocationEnabled(false)
            }
        }
    }

}
