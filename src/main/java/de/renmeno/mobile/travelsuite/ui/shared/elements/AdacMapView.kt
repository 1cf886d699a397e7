/*
 * Wraps the map component in a ConstraintLayout that reads its settings from XML attributes, waits
 * for the map model to become ready, and then manages overlays on it: POI markers with a
 * selectable highlighted state, generic markers, a bordered polyline and a location pin. Work
 * requested before the map is ready is queued through onMapReady and replayed once in modelReady.
 * As a MapModel.Observer it turns each finished camera change into the currentMapPosition and
 * currentBbox subjects, drives the icon and rotation of an optional map button, and reissues a
 * pending bounds move until it is reached. Camera moves account for the configured insets so
 * content is centered in the uncovered part of the view. setup must be called after construction,
 * because only it configures the map and binds the button listeners.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.Manifest
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.floatingactionbutton.FloatingActionButton
import shared.core.common.Resource
import de.renmeno.mobile.mapcomponent.MapView
import app.maps.LatLon
import de.renmeno.mobile.mapcomponent.model.LatLonBounds
import de.renmeno.mobile.mapcomponent.model.MapModel
import de.renmeno.mobile.mapcomponent.model.MapModelInsets
import de.renmeno.mobile.mapcomponent.model.MapOptions
import de.renmeno.mobile.mapcomponent.model.MapPosition
import de.renmeno.mobile.mapcomponent.model.MapProjection
import de.renmeno.mobile.mapcomponent.model.TrackingMode
import de.renmeno.mobile.mapcomponent.model.offline.OfflineModel
import de.renmeno.mobile.mapcomponent.model.overlay.MapMarker
import de.renmeno.mobile.mapcomponent.model.overlay.MarkerIcon
import de.renmeno.mobile.mapcomponent.model.overlay.Overlay
import de.renmeno.mobile.mapcomponent.model.overlay.Polyline
import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.boundingBox.BoundingBoxHelper
import app.util.dpToPx
import app.security.hasPermission
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import app.util.pxToDp
import de.renmeno.mobile.travelsuite.util.extensions.pxToDpFloat
import de.renmeno.mobile.travelsuite.util.extensions.toBitmap
import de.renmeno.mobile.travelsuite.util.helper.MapIconHelper
import de.renmeno.mobile.travelsuite.util.links.CouchbaseLinks
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.logger.logv
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Registers itself as observer of its own map model in modelReady; subscriptions made with bind
 * come from BaseDisposableParent.
 */
class AdacMapView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet), MapModel.Observer,
    BaseDisposableParent {

    /**
     * Receives events forwarded by this view; only onMapReady must be implemented, the rest
     * default to doing nothing.
     */
    interface MapViewCallback {
        fun onCameraWillChange(mapModel: MapModel, reason: MapModel.CameraChangeReason) {}
        fun onCameraDidChanged(mapModel: MapModel) {}
        fun onMapReady()
        fun onMapClick() {}
        fun onPoiClick(poi: PoiItemData) {}
        /**
         * Called when the map button is clicked while its state is UserLocation.
         */
        fun onCurrentLocationClick() {}
    }

    @Inject lateinit var couchbaseLinks: CouchbaseLinks
    /**
     * Assigned from OfflineModel.getInstance in modelReady; null before the map is ready.
     */
    var offlineModel: OfflineModel? = null

    override var disposables = CompositeDisposable()

    /**
     * Fill and border colors resolved from resources at construction, used as the defaults of
     * addPolyline.
     */
    val POLYLINE_DEFAULT_COLOR = ContextCompat.getColor(context, R.color.map_polyline)
    val POLYLINE_DEFAULT_BORDER_COLOR = ContextCompat.getColor(context, R.color.white)

    /**
     * Null until the map-ready handler runs; overlay and camera calls go through safe calls, so
     * calls made before then do nothing on the map unless queued through onMapReady.
     */
    private var mapModel: MapModel? = null
    /**
     * Id of the POI whose marker currently carries the selected icon, or null when none is
     * selected.
     */
    private var selectedPoiId: String? = null
    /**
     * Filters from the last addPoiMarkers call, reused whenever selection rebuilds a marker icon.
     */
    private var filterProductline: Productline? = null
    private var filterTourTypes: List<TourFilterType>? = null

    /**
     * Latest camera position paired with the reason of the change that produced it; starts as an
     * empty Resource, so getCurrentBboxWithInsets returns null until the first camera change
     * completes.
     */
    val currentMapPosition: BehaviorSubject<Resource<Pair<MapPosition, MapModel.CameraChangeReason>>> =
        BehaviorSubject.createDefault(Resource())
    /**
     * Bounds of the whole view after each finished camera change, without any insets subtracted.
     */
    val currentBbox: BehaviorSubject<Resource<BoundingBox>> = BehaviorSubject.createDefault(Resource())

    // default is never
    private var showUserLocation: UserLocationMode = UserLocationMode.NEVER
    /**
     * ALWAYS shows the map's user location only when fine location permission is granted, and
     * NEVER also removes the user location marker. mapModel is null before the map is ready, so
     * map-side effects are skipped then, and modelReady does not reapply the stored mode.
     */
    fun showUserLocation(locationMode: UserLocationMode) {
        showUserLocation = locationMode
        when (locationMode) {
            UserLocationMode.ALWAYS -> {
                if (context?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) == true) {
                    mapModel?.setUserLocationVisible(true)
                }
            }

            UserLocationMode.IF_NEEDED -> {
                mapModel?.setUserLocationVisible(false)
            }

            UserLocationMode.NEVER -> {
                mapModel?.setUserLocationVisible(false)
                removeUserLocationMarker()
            }

            else -> {
            }
        }
    }

    /**
     * Writes the tracking mode only when it differs from the wanted FOLLOW or NONE, and stores the
     * flag even without a model; moveToUserLocation reapplies the stored flag later.
     */
    fun trackUserLocation(trackUserLocation: Boolean) {
        if (mapModel?.trackingMode != TrackingMode.FOLLOW && trackUserLocation) {
            mapModel?.trackingMode = TrackingMode.FOLLOW
        } else if (mapModel?.trackingMode != TrackingMode.NONE && !trackUserLocation) {
            mapModel?.trackingMode = TrackingMode.NONE
        }
        this.trackUserLocation = trackUserLocation
    }


    /**
     * Only read in configureMap, where it becomes the map's canInteract option.
     */
    var interactive = true

    /**
     * Reason of the most recent onCameraWillChange; onCameraDidChange pairs it with the position
     * and turns off tracking when it is USER.
     */
    var lastCameraChangeReason: MapModel.CameraChangeReason = MapModel.CameraChangeReason.API

    /**
     * Zoom used by moveToLocation when resetZoom is true; replaced by the value passed to setup.
     */
    private var initialZoom = 15.0

    private var mapViewCallback: MapViewCallback? = null
    /**
     * Set in the map-ready handler and cleared in onDestroyed; decides whether onMapReady runs a
     * callback at once or queues it.
     */
    var isMapReady = false

    /**
     * Maps each POI marker overlay to its data so a tapped overlay can be resolved to its POI; the
     * marker object is the key, so swapping icons means removing and reinserting the entry.
     */
    private var poisMarkerMap: MutableMap<MapMarker, PoiItemData> = mutableMapOf()
    /**
     * Generic markers, kept so they can be removed later or framed by
     * moveToGenericMarkerLocations.
     */
    private var genericMarkerList: MutableList<MapMarker> = mutableListOf()
    /**
     * Callbacks queued by onMapReady while the map is not ready, run once and then cleared in
     * modelReady.
     */
    private val onMapReadyCallbacks = mutableListOf<() -> Unit>()

    private val compositeDisposable = CompositeDisposable()

    private val mapIconHelper by lazy { MapIconHelper(context) }

    /**
     * Current mode of the map button; each emission sets its icon in setupListeners, and the
     * current value decides what a click does.
     */
    private val mapFabStateSubject = BehaviorSubject.createDefault<MapFabState>(MapFabState.NonUserLocation)
    /**
     * Rotation of the map button, set to 360 minus the camera bearing so the icon turns against
     * the map; a bearing of 90 gives 270.
     */
    private val mapFabRotation = BehaviorSubject.createDefault<Float>(0f)

    /**
     * Size gap between the selected and normal marker icon, in dp. moveToLocationIfNotVisible
     * passes its negative as every offset, which widens the checked area by twice this gap in each
     * dimension.
     */
    private val poiIconSizeDifference by lazy {
        (resources.getDimensionPixelSize(R.dimen.map_selected_marker_icon_size) - resources.getDimensionPixelSize(
            R.dimen.map_marker_icon_size
        )).pxToDp()
    }

    /**
     * The visible line and the wider line added beneath it as its border; they are replaced
     * together by addPolyline.
     */
    private var polyline: Polyline? = null
    private var polylineBorder: Polyline? = null

    /**
     * Single pin placed by addLocationMarker; if it exists before the map is ready, modelReady
     * adds it to the new model.
     */
    private var locationMarker: MapMarker? = null
    private var userLocationMarker: MapMarker? = null


    /**
     * Bounds move that onCameraDidChange reissues after each camera stop until the camera reaches
     * it; null when none is pending.
     */
    private var scheduledMove: ScheduledMove? = null
    /**
     * Read from XML in init; centerPoiLocations and centerGenericMarkerLocations choose what
     * modelReady frames, POIs taking priority when both are set.
     */
    var trackUserLocation = false
    var centerPoiLocations = false
    var centerGenericMarkerLocations = false

    /**
     * Insets in dp converted from the XML values; they mark parts of the view covered by other UI,
     * and camera moves and bounds calculations shift and shrink by them.
     */
    var insetTop: Int = 0
    var insetBottom: Int = 0
    var insetStart: Int = 0
    var insetEnd = 0

    /**
     * Resource id from XML, resolved against the root view in setup so the button may sit outside
     * this layout.
     */
    private var mapFabButtonId: Int? = null
    /**
     * Assigning a view installs its click listener: in UserLocation state the click goes to
     * onCurrentLocationClick, in RotatedMap state the map is turned north, otherwise nothing
     * happens.
     */
    var mapFabButton: View? = null
        set(value) {
            field = value
            value?.setOnClickListener {
                when(mapFabStateSubject.value) {
                    MapFabState.UserLocation -> mapViewCallback?.onCurrentLocationClick()
                    MapFabState.RotatedMap -> northMap()
                    else -> {}
                }
                if (mapFabStateSubject.value == MapFabState.RotatedMap) {
                    northMap()
                }
            }
        }
    /**
     * When false, taps still report onPoiClick but markers never switch to the selected icon.
     */
    private var isMarkerSelectable = false

    /**
     * Set when a move is meant to center the user; while set, the button state is left alone
     * during camera movement, and a move that ends unrotated yields UserLocation state and clears
     * it.
     */
    private var pendingToMoveUserLocation = false

    init {
        // Inflating first makes the inner MapView exist before configureMap looks it up; injection
        // fills couchbaseLinks, which configureMap reads.
        inflate(context, R.layout.element_shared_adac_map_view, this)
        (context.applicationContext as AppClassInterface).component.inject(this)

        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AdacMapView)
            // A missing attribute yields 0, which is then mapped by UserLocationMode.fromInt.
            val showUserLocationMode = typedArray.getInteger(R.styleable.AdacMapView_showUserLocationMode, 0)
            trackUserLocation = typedArray.getBoolean(R.styleable.AdacMapView_trackUserLocation, false)
            centerPoiLocations = typedArray.getBoolean(R.styleable.AdacMapView_centerPoiLocations, false)
            centerGenericMarkerLocations = typedArray.getBoolean(R.styleable.AdacMapView_centerGenericMarkerLocations, false)
            interactive = typedArray.getBoolean(R.styleable.AdacMapView_interactive, true)
            // Attribute values are treated as pixels and stored as dp.
            insetTop = typedArray.getInteger(R.styleable.AdacMapView_mapInsetTop, 0).pxToDp()
            insetBottom = typedArray.getInteger(R.styleable.AdacMapView_mapInsetBottom, 0).pxToDp()
            insetStart = typedArray.getInteger(R.styleable.AdacMapView_mapInsetStart, 0).pxToDp()
            insetEnd = typedArray.getInteger(R.styleable.AdacMapView_mapInsetEnd, 0).pxToDp()
            // 0 means no button id was given, so mapFabButtonId stays null.
            typedArray.getResourceId(R.styleable.AdacMapView_mapFabButton, 0).takeIf {
                it != 0
            }?.let {
                mapFabButtonId = it
            }
            // mapModel is still null here, so only the stored mode and the marker removal for
            // NEVER can take effect.
            showUserLocation(UserLocationMode.fromInt(showUserLocationMode))
            // Releases the TypedArray once every attribute has been read.
            typedArray.recycle()
        }
    }

    // initial setup with lifecycle and callback
    fun setup(
        lifecycleOwner: LifecycleOwner,
        mapViewCallback: MapViewCallback? = null,
        isMarkerSelectable: Boolean = false,
        initialZoom: Double = 15.0,
    ) {
        // Fields are stored before configureMap so the ready handler and later moves see the
        // callback, selection rule and zoom.
        this.isMarkerSelectable = isMarkerSelectable
        this.mapViewCallback = mapViewCallback
        this.initialZoom = initialZoom
        // The setter attaches the click listener to the found view.
        mapFabButtonId?.let{ mapFabButton = rootView.findViewById(it) }
        configureMap(lifecycleOwner)
        setupListeners()
    }

    private fun setupListeners() {
        // LATEST keeps only the newest state when the subscriber falls behind.
        bind(mapFabStateSubject.toFlowable(BackpressureStrategy.LATEST), { state ->
            state?.let {
                // Icons change only when the button is a FloatingActionButton; other views still
                // get click handling and rotation.
                val fab = mapFabButton as? FloatingActionButton
                when(state) {
                    MapFabState.NonUserLocation -> {
                        fab?.setImageResource(R.drawable.ic_location_current_black_secondary)
                    }
                    MapFabState.UserLocation -> {
                        fab?.setImageResource(R.drawable.ic_location_off_current_black_secondary)
                    }

                    MapFabState.RotatedMap -> {
                        fab?.setImageResource(R.drawable.ic_location_tilted_black_secondary)
                    }
                }
            }
        })

        bind(mapFabRotation.toFlowable(BackpressureStrategy.LATEST), {
            mapFabButton?.rotation = it
        })
    }

    private fun configureMap(lifecycleOwner: LifecycleOwner) {
        val options = MapOptions().apply {
            // Runs when the map component provides its model: stores it through modelReady,
            // notifies the callback, then caps the zoom at 17, computed as 18.0 - 1.
            addMapReadyHandler {
                logv("map model ready")
                isMapReady = true
                modelReady(it)
                mapViewCallback?.onMapReady()
                it.mapboxMap.setMaxZoomPreference(18.0 - 1)
            }
            // The tile URL is overridden only when a MAPTILE link exists.
            couchbaseLinks.MAPTILE?.let { tileApiUrl = it }
            canInteract = interactive
            token = "YOUR_MAP_API_KEY"
        }
        // Hands the context, the owner's lifecycle and the inflated MapView to the map component.
        options.setup(context, lifecycleOwner.lifecycle, findViewById<MapView>(R.id.adacMapView))
    }

    /**
     * Registers as observer before running queued work so camera events caused by that work are
     * received.
     */
    private fun modelReady(mapModel: MapModel) {
        this.mapModel = mapModel
        this.offlineModel = OfflineModel.getInstance(context)
        mapModel.addObserver(this)

        // Queued callbacks run in the order they were added, and the list is cleared so none runs
        // twice.
        onMapReadyCallbacks.forEach { it() }
        onMapReadyCallbacks.clear()

        // Pins created before the map was ready were never added, since their addOverlay went
        // through a null model; they are added here.
        locationMarker?.let { mapModel.addOverlay(it) }
        userLocationMarker?.let { mapModel.addOverlay(it) }

        when {
            // Initial framing driven by the XML flags; generic markers are framed only when POI
            // centering is off.
            centerPoiLocations -> moveToPoiLocations()
            centerGenericMarkerLocations -> moveToGenericMarkerLocations()
            else -> { }
        }
    }

    /**
     * The reason is stored after forwarding, and onCameraDidChange reads it.
     */
    override fun onCameraWillChange(mapModel: MapModel, reason: MapModel.CameraChangeReason) {
        super.onCameraWillChange(mapModel, reason)
        mapViewCallback?.onCameraWillChange(mapModel, reason)
        lastCameraChangeReason = reason
    }

    override fun onCameraIsChanging(mapModel: MapModel) {
        // The map counts as rotated when either bearing or tilt is non-zero.
        val isRotated = !(mapModel.cameraPosition.bearing == 0.0 && mapModel.cameraPosition.tilt == 0.0)
        // During a user-centering move the button state is not touched, so it does not switch back
        // and forth mid-animation.
        if (!pendingToMoveUserLocation) {
            if (isRotated) {
                mapFabStateSubject.onNext(MapFabState.RotatedMap)
            } else {
                mapFabStateSubject.onNext(MapFabState.NonUserLocation)
            }
        }
        mapFabRotation.onNext(360f - mapModel.cameraPosition.bearing.toFloat())
    }

    override fun onCameraDidChange(mapModel: MapModel) {
        mapViewCallback?.onCameraDidChanged(mapModel)
        val isRotated = !(mapModel.cameraPosition.bearing == 0.0 && mapModel.cameraPosition.tilt == 0.0)
        // Rotation takes priority: a centering move that stops rotated leaves
        // pendingToMoveUserLocation set until a later unrotated stop.
        mapFabStateSubject.onNext(
            if (isRotated) {
                MapFabState.RotatedMap
            } else if (pendingToMoveUserLocation) {
                pendingToMoveUserLocation = false
                MapFabState.UserLocation
            } else {
                MapFabState.NonUserLocation
            }
        )
        super.onCameraDidChange(mapModel)
        // store current position
        val value = Pair(mapModel.cameraPosition, lastCameraChangeReason)
        currentMapPosition.onNext(Resource(value))
        // calculate bounding box and store it
        val bbox = MapProjection.visibleBounds(
            mapModel.cameraPosition.target.latitude,
            mapModel.cameraPosition.target.longitude,
            mapModel.cameraPosition.zoom,
            width.pxToDp().toFloat(),
            height.pxToDp().toFloat()
        )
        // Bounds from the target, zoom and view size in dp, stored southwest first and northeast
        // second.
        val boundingbox = BoundingBox(
            SerializableLatLon(bbox.latSouth, bbox.lonWest),
            SerializableLatLon(bbox.latNorth, bbox.lonEast)
        )
        currentBbox.onNext(Resource(boundingbox))

        // A user gesture ends location following.
        if (lastCameraChangeReason == MapModel.CameraChangeReason.USER) {
            trackUserLocation(false)
        }
        // check if a scheduled transition is pending and check if it is reached
        scheduledMove?.let {
            logv("a scheduled move is pending")
            // An unreached move is reissued unchanged; it stays pending until isReached accepts
            // the new position and bounds.
            if (!it.isReached(value, boundingbox)) {
                logv("scheduled move not reached, trying again")
                scheduleMove(it)
            } else {
                logv("scheduled move reached, clearing")
                scheduledMove = null
            }
        }
    }

    /**
     * A tapped overlay that is a POI marker reports onPoiClick, and is highlighted first when
     * selection is enabled; other overlays produce no callback, and a tap with no overlay reports
     * onMapClick.
     */
    override fun onMapTap(mapModel: MapModel, location: LatLon, overlay: Overlay?) {
        overlay?.let {
            poisMarkerMap[overlay]?.let { poi ->
                if (isMarkerSelectable) {
                    setPoiSelectedState(poi, it)
                }
                mapViewCallback?.onPoiClick(poi)
            }
            // Returning Unit keeps the elvis branch from running whenever an overlay was tapped.
            Unit
        } ?: run {
            mapViewCallback?.onMapClick()
        }

    }

    /**
     * Marks the map not ready so later onMapReady callbacks are queued again.
     */
    override fun onDestroyed(mapModel: MapModel) {
        isMapReady = false
        compositeDisposable.clear()
        mapModel.removeObserver(this)
    }

    override fun onMapLongPress(mapModel: MapModel, location: LatLon, overlay: Overlay?) {
        super.onMapLongPress(mapModel, location, overlay)
    }

    override fun onMapStyleLoaded(mapModel: MapModel) {
        super.onMapStyleLoaded(mapModel)
    }

    /**
     * Runs the callback now when the map is ready, otherwise queues it for modelReady.
     */
    fun onMapReady(callback: () -> Unit) {
        if (isMapReady) {
            callback()
        } else {
            onMapReadyCallbacks.add(callback)
        }
    }

    private fun addMarkersToMap(markers: List<MapMarker>) {
        markers.forEach { mapModel?.addOverlay(it) }
    }

    private fun addPoiMarkersToMap(newPois: Map<MapMarker, PoiItemData>) {
        newPois.keys.forEach { poiMarker ->
            mapModel?.addOverlay(poiMarker)
        }
        logv("added poi markers")
    }

    /**
     * Removes both lines from the map; the fields keep their values.
     */
    fun removePolyline() {
        polyline?.let {
            mapModel?.removeOverlay(it)
        }
        polylineBorder?.let {
            mapModel?.removeOverlay(it)
        }
    }

    /**
     * Replaces any previous line; the border of width 7 is added before the line of width 5, so
     * the line is added on top of it.
     */
    fun addPolyline(
        points: List<LatLon>,
        color: Int = POLYLINE_DEFAULT_COLOR,
        borderColor: Int = POLYLINE_DEFAULT_BORDER_COLOR,
    ) {
        removePolyline()
        polyline = Polyline(points, color, 5f).also {
            polylineBorder = Polyline(points, borderColor, 7f).also { poly ->
                mapModel?.addOverlay(poly)
            }
            mapModel?.addOverlay(it)
        }
    }

    fun removeUserLocationMarker() {
        userLocationMarker?.let {
            mapModel?.removeOverlay(it)
            userLocationMarker = null
        }
    }

    fun removeLocationMarker() {
        locationMarker?.let {
            mapModel?.removeOverlay(it)
            locationMarker = null
        }
    }

    /**
     * With clearExistingOnes the old markers leave the map and the list; new markers join the list
     * at once but reach the map only when it is ready.
     */
    fun addGenericMarkers(markers: List<MapMarker>, clearExistingOnes: Boolean) {
        if(clearExistingOnes) {
            mapModel?.removeOverlays(genericMarkerList)
            genericMarkerList = mutableListOf()
        }
        genericMarkerList.addAll(markers)
        onMapReady {
            addMarkersToMap(markers)
        }
    }

    /**
     * Keeps target and zoom but builds the new position from those two values alone, animated.
     */
    fun northMap() {
        mapModel?.let { model ->
            model.moveCamera(MapPosition(model.cameraPosition.target, model.cameraPosition.zoom), true)
        }
    }

    /**
     * Projects the box corners to screen points: left and bottom come from the southwest corner,
     * right and top from the northeast corner. Needs a ready map model.
     */
    fun getRectOfBoundingBox(boundingBox: BoundingBox): RectF {
        val northEastScreenPoint = mapModel?.toScreenPoint(boundingBox.northEast.toLatLon())
        northEastScreenPoint!!
        val southWestScreenPoint = mapModel?.toScreenPoint(boundingBox.southWest.toLatLon())
        southWestScreenPoint!!
        return RectF(southWestScreenPoint.x, northEastScreenPoint.y, northEastScreenPoint.x, southWestScreenPoint.y)
    }

    /**
     * Only one pin exists at a time; if the drawable cannot be loaded, no pin is placed.
     */
    fun addLocationMarker(location: LatLon) {
        removeLocationMarker()
        ContextCompat.getDrawable(context, R.drawable.ic_map_pin_red_primary)?.let { drawable ->
            MapMarker(location, MarkerIcon(drawable.toBitmap(), 0f, 0f, null)).also {
                mapModel?.addOverlay(it)
                locationMarker = it
            }
        }
    }

    /**
     * resetZoom picks initialZoom; otherwise null keeps the current zoom.
     */
    fun moveToLocation(location: LatLon, resetZoom:Boolean = true, isCenterUserLocation:Boolean = false) {
        val zoom = if (resetZoom) initialZoom else null
        moveToLocation(location, zoom, isCenterUserLocation)
    }

    /**
     * The user-centering flag is set at once, the move itself after posting to the MapView and
     * only with a model. The target is offset by half the difference of opposite insets divided by
     * pixelRatio, so the location lands in the middle of the uncovered area: insetTop 100 px,
     * insetBottom 0 and pixelRatio 2 give a y offset of -25.
     */
    fun moveToLocation(location: LatLon, zoom: Double?, isCenterUserLocation:Boolean) {
        pendingToMoveUserLocation = isCenterUserLocation
        findViewById<MapView>(R.id.adacMapView)?.post {
            mapModel?.let { mapModel ->
                val startLat = location.latitude
                val startLon = location.longitude
                val initalZoomLevel = zoom ?: mapModel.cameraPosition.zoom
                val startInset = insetStart.dpToPx()
                val topInset = insetTop.dpToPx()
                val endInset = insetEnd.dpToPx()
                val bottomInset = insetBottom.dpToPx()
                mapModel.moveCamera(
                    MapPosition(
                        MapProjection.offset(
                            startLat,
                            startLon,
                            initalZoomLevel,
                            (-((startInset - endInset) / 2.0 / mapModel.pixelRatio)).toDouble(),
                            (-((topInset - bottomInset) / 2.0 / mapModel.pixelRatio)).toDouble()),
                        initalZoomLevel
                    ),
                    true
                )
            }
        }
    }

    /**
     * Does nothing before the first finished camera change; otherwise moves without changing the
     * zoom when the location lies outside the widened visible area.
     */
    fun moveToLocationIfNotVisible(location: LatLon) {
        val padding = -poiIconSizeDifference
        val currentInsettedBbox = getCurrentBboxWithInsets(padding, padding, padding, padding)
        currentInsettedBbox?.let {
            if (!it.toBbox().contains(location)) {
                moveToLocation(location, false)
            }
        }
    }

    private fun setVisibleCoordinates(
        center: LatLon?,
        coordinates: List<LatLon>,
        insets: MapModelInsets,
        animated: Boolean,
    ) {
        // The helper builds bounds from the optional center and the coordinates; nothing moves
        // when it returns null.
        val bbox = BoundingBoxHelper.bboxFromCoordinates(center, coordinates)
        bbox?.let {
            logv("established bounding box: ${it.latNorth}, ${it.lonWest}, ${it.latSouth}, ${it.lonEast}")
            uninterruptableMoveToBbox(it, insets, animated)
        }
    }

    /**
     * Each side gets the default inset dimension plus the configured inset in pixels, applied
     * after posting to the MapView.
     */
    fun setVisibleCoordinatesWithCurrentInsets(
        center: LatLon?,
        coordinates: List<LatLon>,
    ) {
        findViewById<MapView>(R.id.adacMapView)?.post {
            logv("setting visible coordinates based on ${coordinates.size} coordinate(s)")
            setVisibleCoordinates(
                center,
                coordinates,
                MapModelInsets(
                    resources.getDimension(R.dimen.map_view_default_inset) + insetStart.dpToPx(),
                    resources.getDimension(R.dimen.map_view_default_inset) + insetTop.dpToPx(),
                    resources.getDimension(R.dimen.map_view_default_inset) + insetEnd.dpToPx(),
                    resources.getDimension(R.dimen.map_view_default_inset) + insetBottom.dpToPx()
                ),
                true
            )
        }
    }

    /**
     * Goes through the scheduled path so onCameraDidChange repeats the move when it is not
     * reached.
     */
    private fun uninterruptableMoveToBbox(
        bbox: LatLonBounds,
        insets: MapModelInsets,
        animated: Boolean,
    ) {
        scheduleMove(ScheduledBboxMove(bbox, insets, animated))
    }

    /**
     * Stores the move before issuing it; only bounds moves are executed, and without a model
     * nothing moves.
     */
    private fun scheduleMove(scheduledMove: ScheduledMove?) {
        this.scheduledMove = scheduledMove
        (scheduledMove as? ScheduledBboxMove)?.let {
            mapModel?.moveToBounds(it.bbox, it.insets, it.animated)
        }
    }

    /**
     * Returns null before the first finished camera change. Shifts the center by half the
     * differences of opposite insets and offsets, then measures bounds for the view size minus
     * insets, offsets and twice the default inset: width 400 dp, insetStart 20, insetEnd 0,
     * default 16 and no offsets give a box 348 dp wide whose center shifts by 10.
     */
    fun getCurrentBboxWithInsets(
        offsetTop: Int = 0,
        offsetBottom: Int = 0,
        offsetStart: Int = 0,
        offsetEnd: Int = 0,
        forceZeroInsents: Boolean = false,
    ): BoundingBox? {
        return currentMapPosition.value?.value?.let { model ->
            val defaultInset = if (forceZeroInsents) {
                0f
            } else {
                // The default inset dimension is converted to dp to match the other terms.
                resources.getDimension(R.dimen.map_view_default_inset).pxToDpFloat()
            }
            val outsetBy = MapProjection.offset(
                model.first.target.latitude, model.first.target.longitude, model.first.zoom,
                ((insetStart - insetEnd) / 2.0) + ((offsetStart - offsetEnd) / 2.0),
                // add offset
                ((offsetTop - offsetBottom) / 2.0) + ((insetTop - insetBottom) / 2.0)
            )

            val outsetRect = Pair(
                width.pxToDp() - insetStart - insetEnd - offsetStart - offsetEnd - 2 * defaultInset,
                height.pxToDp() - insetTop - insetBottom - offsetTop - offsetBottom - 2 * defaultInset
            )

            val bbox = MapProjection.visibleBounds(
                outsetBy.latitude, outsetBy.longitude, model.first.zoom,
                outsetRect.first.toFloat(), outsetRect.second.toFloat()
            )
            BoundingBox(
                SerializableLatLon(bbox.latSouth, bbox.lonWest),
                SerializableLatLon(bbox.latNorth, bbox.lonEast)
            )
        }
    }

    /**
     * One POI with no center and no user location is centered at initialZoom; otherwise all POIs,
     * plus the user location when given, are framed with the current insets.
     */
    fun moveToPoiLocations(
        center: LatLon? = null,
        userLocation: LatLon? = null,
        isCenterUserLocation:Boolean = false
    ) {
        pendingToMoveUserLocation = isCenterUserLocation
        logv("moving to poi locations")
        when {
            poisMarkerMap.size == 1 && center == null && userLocation == null -> {
                moveToLocation(poisMarkerMap.values.first().location.toLatLon(), isCenterUserLocation = isCenterUserLocation)
            }
            userLocation == null -> {
                setVisibleCoordinatesWithCurrentInsets(
                    center,
                    poisMarkerMap.values.map { it.location.toLatLon() }
                )
            }
            else -> {
                val coordinates = mutableListOf<LatLon>().apply {
                    addAll(poisMarkerMap.values.map { it.location.toLatLon() })
                    add(userLocation)
                }
                setVisibleCoordinatesWithCurrentInsets(center, coordinates)
            }
        }
    }

    /**
     * One marker with no center is centered at initialZoom; otherwise every marker location is
     * framed with the current insets.
     */
    private fun moveToGenericMarkerLocations(center: LatLon? = null) {
        logv("moving map to generic marker locations. nr of markers: ${genericMarkerList.size}")
        pendingToMoveUserLocation = false
        when {
            genericMarkerList.size == 1 && center == null -> {
                moveToLocation(genericMarkerList.first().location, true, false)
            }

            else -> {
                setVisibleCoordinatesWithCurrentInsets(
                    center,
                    genericMarkerList.map {
                        it.location
                    }
                )
            }
        }
    }

    /**
     * Frames the stored line's points; does nothing when no line was ever added.
     */
    fun moveToPolyline(center: LatLon? = null) {
        polyline?.let {
            setVisibleCoordinatesWithCurrentInsets(
                center,
                it.points
            )
        }
    }

    /**
     * Waits for the map and for layout, stops following, and uses the configured insets without
     * the default margin; force uses the scheduled path that retries until reached.
     */
    fun moveToBbox(bbox: BoundingBox, animated: Boolean = true, force: Boolean = false) {
        onMapReady {
            findViewById<MapView>(R.id.adacMapView)?.post {
                pendingToMoveUserLocation = false
                mapModel?.let { model ->
                    trackUserLocation(false)
                    val insets = MapModelInsets(
                        insetStart.dpToPx(),
                        insetTop.dpToPx(),
                        insetEnd.dpToPx(),
                        insetBottom.dpToPx()
                    )
                    if (!force) {
                        model.moveToBounds(bbox.toBbox(), insets, animated)
                    }
                    else {
                        uninterruptableMoveToBbox(bbox.toBbox(), insets, animated)
                    }
                }
            }
        }
    }

    /**
     * Each lastLocationUpdate emission recenters the map on the user, alone or together with all
     * POIs, marked as a user-centering move; afterwards the stored tracking flag is reapplied.
     */
    fun moveToUserLocation(
        locationManager: LocationManager,
        includePoisInBbox: Boolean = false
        ) {
        findViewById<MapView>(R.id.adacMapView).post {
            bind(locationManager.lastLocationUpdate, { latLon ->
                if (includePoisInBbox) {
                    moveToPoiLocations(userLocation = latLon, isCenterUserLocation = true)
                } else {
                    moveToLocation(latLon, isCenterUserLocation = true)
                }

            })
            trackUserLocation(trackUserLocation)
        }
    }

    /**
     * Matches by id because marker objects are replaced whenever selection changes.
     */
    fun selectPoiOnMap(poi: PoiItemData) {
        if (isMarkerSelectable) {
            poisMarkerMap.entries.firstOrNull {
                it.value.id == poi.id
            }?.let {
                setPoiSelectedState(it.value, it.key)
            }
        }
    }

    /**
     * Reselecting the selected POI does nothing. Otherwise the previous selection is reverted
     * first, then the tapped marker is swapped for a new one with the selected icon and the map
     * entry rekeyed.
     */
    private fun setPoiSelectedState(poi: PoiItemData, overlay: Overlay) {
        if (poi.id != selectedPoiId) {
            selectedPoiId?.let {
                clearSelection()
            }
            mapModel?.removeOverlay(overlay)
            poisMarkerMap.remove(overlay)

            val marker =  MapMarker(
                poi.location.toLatLon(),
                mapIconHelper.getMarkerIconForPoi(
                    poi,
                    filterProductline,
                    filterTourTypes,
                    true
                )
            )
            poisMarkerMap[marker] = poi
            mapModel?.addOverlay(
                marker
            )
            selectedPoiId = poi.id
        }
    }

    /**
     * Rebuilds the selected POI's marker with the normal icon and rekeys its entry; nothing
     * happens when no marker matches selectedPoiId.
     */
    fun clearSelection() {
        poisMarkerMap.filter {
            it.value.id == selectedPoiId
        }.entries.firstOrNull()?.let {
            mapModel?.removeOverlay(it.key)
            poisMarkerMap.remove(it.key)
            val marker =  MapMarker(
                it.value.location.toLatLon(),
                mapIconHelper.getMarkerIconForPoi(
                    it.value,
                    filterProductline,
                    filterTourTypes)
                )
            poisMarkerMap[marker] = it.value
            mapModel?.addOverlay(
                marker
            )
            selectedPoiId = null
        }
    }

    /**
     * Stores the filters for later icon rebuilds and skips POIs whose id is already mapped, so
     * with mapped ids a and b an input of a and c adds only c. Markers enter poisMarkerMap now and
     * the map once ready, after which callback runs.
     */
    fun addPoiMarkers(
        pois: List<PoiItemData>,
        clearExistingOnes: Boolean = false,
        filterProductline: Productline? = null,
        filterTourTypes: List<TourFilterType>? = null,
        callback: (() -> Unit)? = null
    ) {
        this.filterProductline = filterProductline
        this.filterTourTypes = filterTourTypes
        if(clearExistingOnes) {
            mapModel?.removeOverlays(poisMarkerMap.keys)
            poisMarkerMap.clear()
            selectedPoiId = null
        }
        val filteredList = pois.filter { poiItem -> poisMarkerMap.values.none { mapped -> mapped.id == poiItem.id } }

        val newPois = filteredList.associate { poi ->
            MapMarker(
                poi.location.toLatLon(),
                mapIconHelper.getMarkerIconForFilterProductLine(
                    poi,
                    filterProductline,
                    filterTourTypes
                )
            ) to poi
        }

        poisMarkerMap.putAll(newPois)

        onMapReady {
            addPoiMarkersToMap(newPois)
            callback?.let { it() }
        }
    }

    /**
     * Sets the picker icon, shows it and pads it by the insets in pixels, so its content sits
     * within the same uncovered area the camera moves use.
     */
    fun showLocationPicker(icon: Int = R.drawable.ic_location_pick_pin_red_primary) {
        findViewById<AppCompatImageView>(R.id.ivLocationPicker).setImageResource(
            icon
        )
        findViewById<AppCompatImageView>(R.id.ivLocationPicker).makeVisible()
        findViewById<AppCompatImageView>(R.id.ivLocationPicker).setPadding(
            insetStart.dpToPx().toInt(),
            insetTop.dpToPx().toInt(),
            insetEnd.dpToPx().toInt(),
            insetBottom.dpToPx().toInt()
        )
    }
}
