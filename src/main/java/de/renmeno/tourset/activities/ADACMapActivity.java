/*
 * Shows one tourset's tile map with its POIs as clustered markers, and lets the user follow their
 * own position, create their own POIs by long-pressing, and mark a place to report by email.
 * onCreate builds the map view, the base layer and the marker layers, picks which POIs to show
 * from the map-configuration extra, and starts MapInformationTask. Only when that task delivers
 * tile information is the map bounded, centered and marked initialized, and position updates wait
 * for that. On maps that are not OEPNV, onPause stores zoom, centre and style per tourset in
 * shared preferences; onResume reads zoom and centre back and redraws the markers from
 * currentPoisOnMap. Taps, long presses, balloon, cluster, zoom and rotation events arrive as
 * EventBus events from CustomMapEventListener between onStart and onStop, and overlays, the
 * slide-out menu and tracking mode are coordinated through visibility checks and shared boolean
 * fields.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;
import com.nutiteq.core.MapPos;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.graphics.Color;
import com.nutiteq.layers.ClusteredVectorLayer;
import com.nutiteq.layers.VectorLayer;
import com.nutiteq.styles.BalloonPopupMargins;
import com.nutiteq.styles.BalloonPopupStyleBuilder;
import com.nutiteq.ui.MapView;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.BalloonPopup;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.ScaleBarView;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.MBTileInformationDAO;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.database.RatingSummaryDAO;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.BasicDialogListFragment;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentListener;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.PoiDescription;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.UserPOIAddress;
import de.renmeno.tourset.nutiteq.custom.CustomMapEventListener;
import de.renmeno.tourset.nutiteq.custom.CustomMapView;
import de.renmeno.tourset.nutiteq.custom.CustomMapView.MapMode;
import de.renmeno.tourset.nutiteq.custom.CustomMapView.MapStyle;
import de.renmeno.tourset.nutiteq.custom.PoiClusterElementBuilder;
import de.renmeno.tourset.nutiteq.custom.UserPoiClusterElementBuilder;
import de.renmeno.tourset.nutiteq.helpers.OrientationManager;
import de.renmeno.tourset.nutiteq.views.TiltButton;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.Nominatim;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the menu and location buttons, receives position fixes as a
 * CustomLocationListener, and receives compass headings from OrientationManager to rotate the map
 * in CENTER_ROTATE mode.
 */
public class ADACMapActivity extends ADACActivity implements
        View.OnClickListener, CustomLocationListener, OrientationManager.OnChangedListener {

    /* NOMINATIM REQUEST */
    private static final int NOMINATIM_WAIT_TIME = 3000;

    /**
     * Looked up and set up in createMapViewWithMBTiles during onCreate; nearly every later method
     * dereferences it.
     */
    private CustomMapView mapView;

    /**
     * Keeps a second tap from starting the augmented reality screen twice; onResume resets it so
     * the screen can be opened again after returning.
     */
    private boolean rightButtonClicked;

    /**
     * Started only in CENTER_ROTATE mode and stopped in the other modes and in onStop, so heading
     * callbacks rotate the map only while that mode is active.
     */
    private OrientationManager mOrientationManager;

    private Context context;
    private Tourset currentTourset;
    private boolean isPoiDetailMap;
    private Poi basePoi;
    /**
     * Layer positions at which openBalloonDetailPopup inserted balloon layers; clearBalloonView
     * walks this list from its last entry to its first and then empties it.
     */
    public ArrayList<Number> balloonIndexes;
    private LocalToursetDAO localToursetDAO;
    private MBTileInformation mbtileInformation;
    private PoiDAO poiDAO;
    private Poi poiClicked;

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, that is 100 MiB.
     */
    private final int MAXIMUM_CACHE_SIZE = 1024 * 1024 * 100;

    /**
     * Both flags are written by the slide animation listeners: isMenuOpen tells the menu button
     * which way to slide, and isMenuAnimating makes a second tap during a running slide do
     * nothing.
     */
    private boolean isMenuOpen;
    private boolean isMenuAnimating;
    /**
     * Duration passed to setFocusPos and setZoom when the map follows or jumps to the user's
     * position.
     */
    private final float ANIMATION_LEN = 0.4f; // track position/rotation one
    /**
     * Built in initializeConfiguration; started in onStart and stopped in onStop through
     * startLocation and stopLocation.
     */
    private CustomLocationManager locationManager;

    /**
     * Handed to CustomLocationManager together with the 1 metre distance below: 2000 ms between
     * position updates.
     */
    private final long TIME_TO_UPDATE_POSITIONS_MILLISECONDS = 2000;
    private final long DISTANCE_TO_UPDATE_IN_METERS = 1;

    /**
     * Set to true only in MapInformationTask.onPostExecute after tile information arrived;
     * updateLocation ignores fixes until then.
     */
    private boolean isMapInitialized = false;

    // / MARKER LAYERS / DATASOURCES ///
    private LocalVectorDataSource poisDataSource;
    /**
     * poisLayer and userPoisLayer are created in initializeConfiguration; the report layer and its
     * source are created only on the first call of showReportContentOverlay.
     */
    private ClusteredVectorLayer poisLayer;
    private ClusteredVectorLayer userPoisLayer;
    private LocalVectorDataSource userPoisDataSource;
    private ClusteredVectorLayer reportPoisLayer;
    private LocalVectorDataSource reportPoisDataSource;

    /**
     * Set by setModeCenter; updateLocation draws the position marker only while this is true and
     * the map is initialized.
     */
    private boolean isShowingUserMarker = false;
    /**
     * The initial true is overwritten in initializeConfiguration by the intent extra, which
     * defaults to false.
     */
    private boolean isOepnvMap = true;
    /**
     * The state the next showAndHidePins call applies: true means that call makes the pin layers
     * visible. It is flipped at the end of every call.
     */
    private boolean showPins = true;
    /**
     * Flipped by toggleMapFullScreen; true while the top bar, tilt and location buttons are faded
     * out.
     */
    private boolean isMapFullscreen = false;
    private boolean isPoiDetailClicked;
    /**
     * Set when the report email is launched; onStop then closes the report overlay so it is not
     * left open on return.
     */
    private boolean isOpeningEmailForReport = false;

    // CURRENT SHOWN POIS ON MAP
    private Poi currentPOIAdded;
    /**
     * The POIs drawn on the map, rebuilt by intializeCorrectMapconfiguration; initializePois
     * splits it into normal and user markers and setCenterGeoPoint centres on it.
     */
    private ArrayList<Poi> currentPoisOnMap;
    private ArrayList<Poi> allPois;
    private ArrayList<Poi> normalPois;
    private ArrayList<Poi> userPois;
    private ArrayList<Poi> sycPois;
    /**
     * Set only by getRefreshedSYCPois; while true the long-press handler ignores every long press.
     */
    private boolean isSYCMap = false;
    /**
     * Selects the POI source in intializeCorrectMapconfiguration (values 0 to 6, anything else
     * behaves like 0) and, with value 6, the bounding-box centering in setCenterGeoPoint.
     */
    private int currentMapConfiguration;

    /**
     * The user POI being created: newPoi stores the temporary POI here and addUserPoi replaces it
     * with the address-enriched POI when parsing succeeds.
     */
    private Poi userPOIWithAddress;
    private Poi lastUserPoiAdded;
    /**
     * Set from the detail screen's result in onActivityResult; onResume then reloads the markers
     * and clears it.
     */
    private boolean userPoiWasSaved;
    /**
     * True between a long press and the end of the user POI flow; it sends
     * showReportContentOverlay(true) into the user POI branch instead of the report branch.
     */
    private boolean userPoiClick = false;

    /**
     * Edited POI handed back by the detail screen; initializePois swaps it in for poiClicked once
     * and then clears it.
     */
    private Poi poiToUpdate;
    /**
     * POI to centre on and to show a balloon for on detail maps; set from the base POI in
     * initializeConfiguration.
     */
    private Poi poiFocus;
    /**
     * Position picked for a content report; null until a long press in report mode, and reset to
     * null when the report overlay is closed with no.
     */
    private Poi poiReportContent;

    /**
     * The last cluster list shown; the single-click handler only dismisses it while it is visible.
     */
    BasicDialogListFragment clusterListDialog;

    /**
     * True while the out-of-bounds dialog from showLocationOutsideMapBoundsAlert is open; the
     * long-press handler then passes false to showReportContentOverlay, which does nothing.
     */
    private boolean showLocationOutsideMapIsOpen = false;
    /**
     * Set on a one-finger touch and cleared when a second finger lands, so only one-finger
     * gestures leave tracking mode on release.
     */
    private boolean shouldLeaveTrackingMode;

    @BindView(R.id.center_on_user_location_button)
    ImageButton userLocationButton;
    @BindView(R.id.show_map_menu_button_open)
    ImageButton imageButtonMapMenuOpen;
    @BindView(R.id.map_menu_layout)
    RelativeLayout menuLayout;

    @BindView(R.id.online_overlay_layout)
    LinearLayout onlineOverlay;

    @BindView(R.id.neighbors_overlay_layout)
    LinearLayout neighborsOverlay;

    @BindView(R.id.report_content_overlay_layout)
    LinearLayout reportContentOverlay;

    @BindView(R.id.user_poi_overlay_layout)
    FrameLayout userPoiOverlay;
    @BindView(R.id.user_poi_centered_overlay_layout)
    LinearLayout centeredUserPoiOverlay;

    @BindView(R.id.tilt_button)
    TiltButton tiltButton;

    @BindView(R.id.map_menu_change_icon_visibility_button)
    CustomFontButton buttonMapMenuChangeIconVisibility;
    @BindView(R.id.map_menu_change_style_button)
    CustomFontButton buttonMapSwitchStyle;
    @BindView(R.id.map_menu_neighbors_button)
    CustomFontButton buttonMapMenuNeighbors;
    @BindView(R.id.map_menu_map_fullscreen_button)
    CustomFontButton buttonMapMenuMapFullscreen;
    @BindView(R.id.map_menu_online_mode_button)
    CustomFontButton buttonMapMenuOnlineMode;
    @BindView(R.id.nominatim_progress_bar)
    ProgressBar nominatimProgressBar;
    @BindView(R.id.nominatim_centered_progress_bar)
    ProgressBar nominatimCenteredProgressBar;

    @BindView(R.id.user_poi_overlay_no_button)
    CustomFontButton noOverlayButton;
    @BindView(R.id.user_poi_overlay_yes_button)
    CustomFontButton yesOverlayButton;

    @BindView(R.id.map_menu_report_content_button)
    CustomFontButton reportContentButton;

    @BindView(R.id.near_pois_map_scale)
    ScaleBarView scaleBarView;

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult uses them to retry
     * the matching action or to explain the refusal.
     */
    private static final int PERM_REQUEST_CODE_CAMERA = 100;
    private static final int PERM_REQUEST_CODE_LOCATION = 111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_pois_map);
        // Views must be bound before initializeConfiguration, which uses the bound buttons,
        // overlays and map widgets.
        ButterKnife.bind(this);
        System.gc();
        initializeConfiguration();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys carry the tourset id, so each tourset keeps its own zoom and centre; -1 marks a
        // value never saved, and setCenterGeoPoint treats -1 as absent.
        SharedPreferences preferences = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
        currentTourset.setLastZoomLevel(preferences.getFloat(
                "PREFERENCE_LAST_ZOOMLEVEL" + currentTourset.getId(), -1F));
        // Centre coordinates are stored as raw long bits because shared preferences have no double
        // type; getDouble turns them back into doubles.
        currentTourset.setLastCenterPositionX(getDouble(preferences,
                "PREFERENCE_LAST_LAST_CENTER_POSITION_X" + currentTourset.getId(), -1));
        currentTourset.setLastCenterPositionY(getDouble(preferences,
                "PREFERENCE_LAST_LAST_CENTER_POSITION_Y" + currentTourset.getId(), -1));

        // CHECK IF USER POI WAS SAVED TO REFRESH THE LIST OF POIS
        if (userPoiWasSaved || poiToUpdate != null) {
            initializePois();
        }

        // Resetting these flags re-enables opening the AR screen and a POI detail screen after
        // coming back from either.
        userPoiWasSaved = false;
        rightButtonClicked = false;
        isPoiDetailClicked = false;
        // Rebuilds currentPoisOnMap from the current configuration before the markers are redrawn
        // from it.
        intializeCorrectMapconfiguration();
        initializePois();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopLocation and EventBus unregister in onStop, so location updates and map
        // events are only handled while the activity is started.
        startLocation();
        EventBus.getDefault().register(this);

        MapView.registerLicense(getString(R.string.nutiteq_license_key),
                getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        topBar.setVisibility(View.VISIBLE);
        // Only maps that are not OEPNV store their view state; on OEPNV maps the stored values are
        // left as they were.
        if (!isOepnvMap) {
            SharedPreferences preferences = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
            // The centre is stored only when more than one POI is shown; with a single POI,
            // setCenterGeoPoint centres on that POI and would not use a stored centre.
            if (currentPoisOnMap.size() > 1) {
                // The focus position is in the map's base projection; toWgs84 converts it so that
                // X is longitude and Y is latitude, the form read back in onResume.
                MapPos mapPos = mapView.getOptions().getBaseProjection().toWgs84(
                        new MapPos(mapView.getFocusPos().getX(),
                                mapView.getFocusPos().getY()));
                currentTourset.setLastCenterPositionX(mapPos.getX());
                currentTourset.setLastCenterPositionY(mapPos.getY());

                // doubleToRawLongBits keeps the exact double; getDouble reverses it with
                // longBitsToDouble.
                preferences
                        .edit()
                        .putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_X" + currentTourset.getId(),
                                Double.doubleToRawLongBits(mapPos.getX()))
                        .putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_Y" + currentTourset.getId(),
                                Double.doubleToRawLongBits(mapPos.getY()))
                        .apply();
            }

            // The style value saved here is read in createMapViewWithMBTiles and
            // initializeConfiguration, where a value of 1 selects the OEPNV style on the next
            // start.
            preferences
                    .edit()
                    .putFloat("PREFERENCE_LAST_ZOOMLEVEL" + currentTourset.getId(),
                            mapView.getZoom())
                    .putInt("PREFERENCE_LAST_STYLE" + currentTourset.getId(),
                            mapView.getCurrentMapStyle().getStyleValue()).apply();

            currentTourset.setLastZoomLevel(mapView.getZoom());
        }
    }

    /**
     * The order of steps matters: the tourset extra must be read before the map is created because
     * setup uses its id, the POI list must exist before the marker layers read its first type, and
     * the data sources must exist before initializePois clears and fills them. The tourset extra
     * is a precondition, since later steps dereference currentTourset.
     */
    private void initializeConfiguration() {
        context = this;

        // The activity passes itself as the location listener, so position fixes arrive in
        // updateLocation.
        locationManager = new CustomLocationManager(this,
                DISTANCE_TO_UPDATE_IN_METERS, TIME_TO_UPDATE_POSITIONS_MILLISECONDS, context);

        localToursetDAO = new LocalToursetDAO();
        balloonIndexes = new ArrayList<>();

        // Without the extra currentTourset stays null, and the calls that follow dereference it.
        if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) getIntent().getSerializableExtra(
                    getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            currentTourset = null;
        }

        if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_map_use_oepnv_style))) {
            isOepnvMap = getIntent().getBooleanExtra(
                    getResources().getString(R.string.extra_adac_map_use_oepnv_style), false);
        } else {
            isOepnvMap = false;
        }

        // / CREATE MAP ///
        createMapViewWithMBTiles();

        poiDAO = new PoiDAO(currentTourset);

        setTitle(currentTourset.getName());

        // Detail maps focus one POI: the base POI from the extra, or the first shown POI when that
        // extra is missing; a null or empty list yields a null base POI.
        if (getIntent().hasExtra(getResources().getString(R.string.map_activity_is_poi_detail))) {
            isPoiDetailMap = getIntent().getBooleanExtra(
                    getResources().getString(R.string.map_activity_is_poi_detail), false);
            if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_base_poi))) {
                basePoi = (Poi) getIntent().getSerializableExtra(
                        getResources().getString(R.string.extra_adac_base_poi));
                poiFocus = basePoi;
            } else {
                basePoi = currentPoisOnMap != null && !currentPoisOnMap.isEmpty()
                        ? currentPoisOnMap.get(0) : null;
                poiFocus = basePoi;
            }

        } else {
            isPoiDetailMap = false;
        }

        // A missing extra means configuration 0, all POIs.
        if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_map_configuration))) {
            currentMapConfiguration = getIntent().getIntExtra(
                    getResources().getString(R.string.extra_adac_map_configuration), 0);
        } else {
            currentMapConfiguration = 0;
        }
        // Must run after basePoi is set, because configurations 1, 2 and 4 put basePoi at the
        // front of the list.
        intializeCorrectMapconfiguration();

        final String poiType;

        // The type of the first shown POI is passed to PoiClusterElementBuilder; with no POIs the
        // sight type is used.
        if (currentPoisOnMap.size() == 0) {
            poiType = PoiDescription.PoiType.POI_SIGHT.getDescription();
        }
        else {
            poiType = currentPoisOnMap.get(0).getType();
        }

        // Normal and user POIs get separate clustered layers over separate data sources, so
        // initializePois can clear and redraw each on its own and showAndHidePins can remove only
        // the user layer.
        if (mapView != null) {
            // CREATE NORMAL POIS LAYER
            poisDataSource = new LocalVectorDataSource(
                    mapView.getOptions().getBaseProjection());
            poisLayer = new ClusteredVectorLayer(poisDataSource,
                    new PoiClusterElementBuilder(this.getApplication(), poiType));
            // Both layers use a minimum cluster distance of 30 and a maximum cluster zoom of 17.
            poisLayer.setMinimumClusterDistance(30);
            poisLayer.setMaximumClusterZoom(17);
            mapView.getLayers().add(poisLayer);

            // CREATE USER POIS LAYER
            userPoisDataSource = new LocalVectorDataSource(
                    mapView.getOptions().getBaseProjection());
            userPoisLayer = new ClusteredVectorLayer(userPoisDataSource,
                    new UserPoiClusterElementBuilder(this.getApplication()));
            userPoisLayer.setMinimumClusterDistance(30);
            userPoisLayer.setMaximumClusterZoom(17);
            mapView.getLayers().add(userPoisLayer);
        }

        // Fills both data sources for the first time; it relies on the data sources created just
        // above.
        initializePois();

        // Non-family toursets get the AR button in the top bar. Family toursets get the family
        // title and texts, their name without the " family" suffix, and a hidden report button and
        // right button.
        if (!currentTourset.getFamily()) {
            showRightButtonWithImage(getResources().getDrawable(R.drawable.ic_ar),
                    getString(R.string.near_pois_map_activity_button_top_bar_ar));
            setTitle(currentTourset.getName());
        } else {
            showFamilyTitle();
            setTopBarTextsToFamily();
            setTitle(currentTourset.getName().replace(" family", ""));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.menu_bottom_view);
            reportContentButton.setLayoutParams(layoutParams);
            reportContentButton.setVisibility(View.GONE);
            hideRightButton();
        }

        // KNIPKIEKER MENU
        isMenuOpen = false;
        // Shifts the menu right by the menu width minus the button width in zero time, so it
        // starts closed with only its open button showing; the slide methods move it by the same
        // distance.
        menuLayout
                .animate()
                .translationXBy(
                        getResources().getDimension(R.dimen.map_menu_width)
                                - getResources().getDimension(R.dimen.map_menu_button_width))
                .setDuration(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // Toursets whose getOepnv() is 0 get no style switch button.
        if (currentTourset.getOepnv() == 0) {
            buttonMapSwitchStyle.setVisibility(View.GONE);
        }
        imageButtonMapMenuOpen.setOnClickListener(this);
        buttonMapSwitchStyle.setOnClickListener(this);

        // The button names the style a tap switches to, so it reads standard while the OEPNV style
        // is active, using the same rule as createMapViewWithMBTiles.
        if (isOepnvMap
                || getSharedPreferences("PreferencesFile", MODE_PRIVATE).getInt(
                "PREFERENCE_LAST_STYLE" + currentTourset.getId(), 0) == 1) {
            buttonMapSwitchStyle
                    .setText(R.string.map_activity_button_standard_style);
        }

        // Looks the button up again by the same id as its binding, then hides it for toursets
        // without neighbours.
        buttonMapMenuNeighbors = (CustomFontButton) findViewById(R.id.map_menu_neighbors_button);
        if (currentTourset.getNeighbours().size() == 0) {
            buttonMapMenuNeighbors.setVisibility(View.GONE);
        }

        buttonMapMenuNeighbors.setOnClickListener(this);
        buttonMapMenuChangeIconVisibility.setOnClickListener(this); // KNIPKIEKER
        // ICON
        // HIDEN/SHOW
        // BUTTON
        buttonMapMenuOnlineMode.setOnClickListener(this);

        buttonMapMenuMapFullscreen.setOnClickListener(this);

        // LOCATION LOCKING THROUGH COMPASS NORTH MODE
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mOrientationManager = new OrientationManager(context, mSensorManager, locationManager.getLocationManager());
        mOrientationManager.addOnChangedListener(this);

        // Tile information is loaded on the thread pool; centering, bounds and area drawing happen
        // in onPostExecute once it arrives.
        mapInformationTask = new MapInformationTask();
        mapInformationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentTourset);

        // The scale bar and tilt button read the map view; they are refreshed by the zoom and
        // rotation event handlers further down.
        scaleBarView.setMapView(mapView);
        tiltButton.setMapView(mapView);

        userLocationButton.setOnClickListener(this);

        // A one-finger tap or drag ends tracking on release, while a gesture with a second finger
        // does not. For example, DOWN sets the flag, POINTER_DOWN clears it, and the final UP then
        // leaves the mode as it was. Returning false lets the map still handle the gesture.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    shouldLeaveTrackingMode = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (shouldLeaveTrackingMode) {
                        setModeFree();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    shouldLeaveTrackingMode = false;
                    break;
                }
                return false;
            }
        });
    }

    /**
     * Takes latitude first and longitude second. Builds an unsaved favourite user POI dated now,
     * stores it as the POI being created and returns that stored POI.
     */
    private Poi newPoi(double customLatitude, double customLongitude) {

        Poi customPoi = new Poi(currentTourset.getId(), "Eigener POI", null, null, null, null,
                customLatitude, customLongitude, null, null, new Date(), true);
        customPoi.setFavorite(true);
        setUserPOIWithAddress(customPoi);
        return getUserPOIWithAddress();
    }

    /**
     * Does nothing until a long press has created the temporary POI. It disables yes and no so the
     * flow cannot start twice, then after NOMINATIM_WAIT_TIME reads the address, stores the POI,
     * closes the overlay and opens the detail screen.
     */
    private void addUserPoi(final Poi poiToAdd) {
        if (getUserPOIWithAddress() != null) {
            final Nominatim nominatim = new Nominatim(String.valueOf(poiToAdd.getLatitude()),
                    String.valueOf(poiToAdd.getLongitude()));

            nominatimProgressBar.setVisibility(View.VISIBLE);

            yesOverlayButton.setEnabled(false);
            noOverlayButton.setEnabled(false);

            // The handler is bound to the current thread's looper, here the UI thread, so the
            // runnable may touch views after the 3000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // When parsing yields null, the stored POI from newPoi is kept.
                    UserPOIAddress address = nominatim.getAddress();
                    Poi userPOIWithAddress = address.parseAddresToUserPOI(address, poiToAdd);

                    if (userPOIWithAddress != null) {
                        setUserPOIWithAddress(userPOIWithAddress);
                    }

                    nominatimProgressBar.setVisibility(View.GONE);
                    // Stores poiToAdd and adds it to currentPoisOnMap; if the insert fails, the
                    // list is left unchanged.
                    updateListOfPois(poiToAdd);
                    currentPOIAdded = lastUserPoiAdded;

                    // Static flags that tell the favourites, POI list and nearby screens to reload
                    // their data.
                    ToursetFavoritesListActivity.favoriteWasUpdated = true;
                    PoiListActivity.poiWasUpdated = true;
                    NearPoisActivity.poiWasUpdated = true;

                    lastUserPoiAdded = null;
                    currentPOIAdded = null;

                    fadeElementOut(userPoiOverlay);
                    fadeElementOut(centeredUserPoiOverlay);

                    fadeElementIn(tiltButton);
                    fadeElementIn(topBar);
                    imageButtonMapMenuOpen.setVisibility(View.VISIBLE);

                    userPoiClick = false;

                    // Opens the detail screen for the new POI; its getLastModified() decides
                    // whether the detail screen treats it as unsaved.
                    openPoiDetail(poiToAdd);
                }
            }, NOMINATIM_WAIT_TIME);
        }
    }

    public Poi getUserPOIWithAddress() {
        return userPOIWithAddress;
    }

    public void setUserPOIWithAddress(Poi userPOIWithAddress) {
        this.userPOIWithAddress = userPOIWithAddress;
    }

    /**
     * The DAO insert runs first and the list is extended only when it returns true, so a POI that
     * was not stored never appears in currentPoisOnMap.
     */
    private void updateListOfPois(Poi poiToAdd) {
        // UPDATE CURRENT POI LIST
        if (poiToAdd != null && currentPoisOnMap != null
                && localToursetDAO.insertUserPoi(currentTourset, poiToAdd)) {
            currentPoisOnMap.add(poiToAdd);
        }

    }

    /**
     * Replaces userPois with a new list of the tourset's user POIs; a NullPointerException from
     * the DAO is logged and leaves the list empty.
     */
    private ArrayList<Poi> getRefreshedUserPois() {

        userPois = null;

        userPois = new ArrayList<>();
        try {
            userPois.addAll(localToursetDAO.getAllUserPoisForTourset(currentTourset));
        } catch (NullPointerException e) {
            Log.d("ERROR", e.toString());
        }
        return userPois;
    }

    /**
     * Replaces normalPois with a new list filled from the POI DAO; a NullPointerException is
     * logged and leaves it empty.
     */
    private ArrayList<Poi> getRefreshedNormalPois() {

        normalPois = null;

        normalPois = new ArrayList<>();
        try {
            normalPois.addAll(poiDAO.getAllPoiList());
        } catch (NullPointerException e) {
            Log.d("ERROR", e.toString());
        }
        return userPois;
    }

    /**
     * Normal POIs come first, then user POIs. If the user POI read throws a NullPointerException,
     * the normal POIs already added stay in the list.
     */
    private ArrayList<Poi> getRefreshedAllPois() {

        allPois = null;

        allPois = new ArrayList<>();
        try {
            allPois.addAll(poiDAO.getAllPoiList());
            allPois.addAll(localToursetDAO.getAllUserPoisForTourset(currentTourset));
        } catch (NullPointerException e) {
            Log.d("ERROR", e.toString());
        }
        return allPois;
    }

    /**
     * Besides loading the SYC POIs, it marks the map as SYC, which turns off long presses, and
     * replaces allPois and userPois with empty lists, so the AR screen then gets no POIs.
     */
    private ArrayList<Poi> getRefreshedSYCPois() {

        isSYCMap = true;
        sycPois = null;

        sycPois = new ArrayList<>();
        allPois = new ArrayList<>();
        userPois = new ArrayList<>();

        try {
            sycPois.addAll(poiDAO.getAllSYCsPOIS());
        } catch (NullPointerException e) {
            Log.d("ERROR", e.toString());
        }
        return sycPois;
    }

    /**
     * Example: list [A, B, C] with B first gives [B, A, C]. The first entry with the same name is
     * removed from the passed list itself, and the loop breaks right after removing so it never
     * iterates over the changed list. If no name matches, the result is the POI followed by the
     * whole list.
     */
    private ArrayList<Poi> getReorderedPoisWithPoi(ArrayList<Poi> listOfPoisToReorder, Poi poiToPutFirst) {
        ArrayList<Poi> reorderedPoisList = new ArrayList<>();
        reorderedPoisList.add(poiToPutFirst);

        for (Poi poiToCheck : listOfPoisToReorder) {
            if (poiToCheck.getName().equals(poiToPutFirst.getName())) {
                listOfPoisToReorder.remove(poiToCheck);
                break;
            }
        }

        reorderedPoisList.addAll(listOfPoisToReorder);
        return reorderedPoisList;
    }

    /**
     * Set current POIs on map depending on map configuration bundle extra intent.
     */
    private void intializeCorrectMapconfiguration() {
        // Configurations 1, 2 and 4 leave the list empty when basePoi is null; initializePois then
        // falls back to all POIs. Configurations 2 and 3 also remove the user POI layer from the
        // map, so user markers are not shown.
        currentPoisOnMap = null;
        currentPoisOnMap = new ArrayList<>();

        switch (currentMapConfiguration) {
        case 0:
            currentPoisOnMap = getRefreshedAllPois();
            break;
        case 1:
            if (basePoi != null) {
                currentPoisOnMap = getReorderedPoisWithPoi(getRefreshedAllPois(), basePoi);
            }
            break;
        case 2:
            if (basePoi != null) {
                currentPoisOnMap = getReorderedPoisWithPoi(getRefreshedSYCPois(), basePoi);
                if (userPoisLayer != null) {
                    mapView.getLayers().remove(userPoisLayer);
                }
            }
            break;
        case 3:
            currentPoisOnMap = getRefreshedSYCPois();
            if (userPoisLayer != null) {
                mapView.getLayers().remove(userPoisLayer);
            }
            break;
        case 4:
            if (basePoi != null) {
                currentPoisOnMap = getReorderedPoisWithPoi(getRefreshedUserPois(), basePoi);
            }
            break;
        case 5:
            currentPoisOnMap = getRefreshedUserPois();
            break;
        case 6:
            currentPoisOnMap = new ArrayList<>();
            // Configuration 6 shows the favourite POIs followed by the user POIs;
            // setCenterGeoPoint centres this configuration on their bounding box.
            currentPoisOnMap.addAll(new PoiDAO(currentTourset).getFavoritePoiList());
            currentPoisOnMap.addAll(getRefreshedUserPois());
            break;
        default:
            currentPoisOnMap = getRefreshedAllPois();
            break;
        }
    }

    /**
     * Removes the last marker in the user data source, which relies on the temporary long-press
     * POI being the most recently drawn user marker.
     */
    private void removePoi(Poi poiToRemove) {
        currentPoisOnMap.remove(poiToRemove);
        mapView.removeLastMarker(userPoisDataSource);
    }

    /**
     * Splits the shown POIs by isUserPoi, swaps in an edited POI, clears both data sources and
     * draws each group into its own source, so each call shows exactly the current list. An empty
     * list is first replaced by all POIs.
     */
    private void initializePois() {

        ArrayList<Poi> normalPois = new ArrayList<>();
        ArrayList<Poi> userPois = new ArrayList<>();

        if (currentPoisOnMap.size() <= 0 || currentPoisOnMap == null) {
            currentPoisOnMap = getRefreshedAllPois();
        }

        for (Poi currentPoi : currentPoisOnMap) {
            if (currentPoi.isUserPoi()) {
                userPois.add(currentPoi);
            } else {
                normalPois.add(currentPoi);
            }
        }

        // indexOf matches with equals; poiToUpdate is cleared after use, so the swap happens once
        // per returned edit.
        if (poiToUpdate != null && poiClicked != null
                && currentPoisOnMap.indexOf(poiClicked) > -1) {
            currentPoisOnMap.set(currentPoisOnMap.indexOf(poiClicked), poiToUpdate);
            poiToUpdate = null;
        }

        poisDataSource.removeAll();
        userPoisDataSource.removeAll();

        mapView.drawMarkers(currentTourset, normalPois, poisDataSource);
        mapView.drawUserMarkers(currentTourset, userPois, userPoisDataSource);

        // On ÖPNV maps showAndHidePins runs only while the pin state has not been applied yet.
        if (isOepnvMap && poisLayer.isVisible() == showPins) {
            showAndHidePins();
        }
    }

    /**
     * Draws one extra user marker without clearing the data source, so existing user markers stay.
     */
    private void updateMarkers(Poi poiToAdd) {
        ArrayList<Poi> updatedUserPois = new ArrayList<>();
        updatedUserPois.add(poiToAdd);
        mapView.drawUserMarkers(currentTourset, updatedUserPois, userPoisDataSource);
    }

    private void stopLocation() {
        locationManager.stopAcquiringPosition();
        mOrientationManager.stop();
    }

    /**
     * Orientation updates are only needed while the map rotates with the heading, so they start
     * only in CENTER_ROTATE mode.
     */
    private void startLocation() {
        locationManager.startLocationManager();

        if (mapView.getCurrentMapMode() == MapMode.CENTER_ROTATE) {
            mOrientationManager.start();
        }
    }

    @Override
    protected void onStop() {
        stopLocation();
        // Leaving for the mail app closes the report overlay, so on return the map shows its
        // normal controls; the flag is reset first so this happens once.
        if (isOpeningEmailForReport) {
            isOpeningEmailForReport = false;
            reportContentOverlayNoButtonClicked();
        }
        // Unregisters in onStop to match the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running load finish without interrupting it; a cancelled AsyncTask
        // delivers onCancelled instead of onPostExecute, so the map is not configured after
        // destroy.
        if (mapInformationTask != null && mapInformationTask.getStatus() == AsyncTask.Status.RUNNING) {
            mapInformationTask.cancel(false);
        }
        mapView.setIsOnline(false);
        super.onDestroy();
    }

    /**
     * Reads a double stored as long bits; a missing key returns the encoded default. A stored NaN
     * also becomes -1. Example: with no saved centre and default -1, the result is -1.0, which
     * setCenterGeoPoint treats as no saved centre.
     */
    double getDouble(final SharedPreferences prefs, final String key,
            final double defaultValue) {
        Double d = Double.longBitsToDouble(prefs.getLong(key,
                Double.doubleToLongBits(defaultValue)));
        return d.isNaN() ? -1 : d;
    }

    /**
     * Only runs from MapInformationTask.onPostExecute, so mbtileInformation is set. The centre is
     * chosen in this order: the only shown POI, the focus POI, the favourites' bounding-box
     * middle, the saved centre, the tourset centre, and finally the middle of the tile bounds when
     * the centre found is 0,0.
     */
    private void setCenterGeoPoint() {
        double lon;
        double lat;

        if (currentPoisOnMap.size() == 1) {
            lon = currentPoisOnMap.get(0).getLongitude();
            lat = currentPoisOnMap.get(0).getLatitude();
        } else {
            if (poiFocus != null) {
                lon = poiFocus.getLongitude();
                lat = poiFocus.getLatitude();
            } else if (currentMapConfiguration == 6) {
                // CONFIGURATION FOR FAVORITES
                double minLon = currentPoisOnMap.get(0).getLongitude();
                double minLat = currentPoisOnMap.get(0).getLatitude();
                double maxLon = currentPoisOnMap.get(0).getLongitude();
                double maxLat = currentPoisOnMap.get(0).getLatitude();

                // Example: favourites at longitude 8 and 10 and latitude 50 and 52 give min/max
                // 8/10 and 50/52, so the centre is longitude 9, latitude 51.
                for (Poi poi : currentPoisOnMap) {
                    if (poi.getLongitude() < minLon) {
                        minLon = poi.getLongitude();
                    }
                    if (poi.getLongitude() > maxLon) {
                        maxLon = poi.getLongitude();
                    }
                    if (poi.getLatitude() < minLat) {
                        minLat = poi.getLatitude();
                    }
                    if (poi.getLatitude() > maxLat) {
                        maxLat = poi.getLatitude();
                    }
                }

                lat = ((maxLat + minLat) / 2.0);
                lon = ((maxLon + minLon) / 2.0);
            } else {
                // -1 is the not-saved value written by getDouble and the preference defaults; both
                // coordinates must be saved for the saved centre to win.
                if (currentTourset.getLastCenterPositionX() != -1 && currentTourset.getLastCenterPositionY() != -1) {
                    lon = currentTourset.getLastCenterPositionX();
                    lat = currentTourset.getLastCenterPositionY();
                } else {

                    lon = currentTourset.getCenterLongitude();
                    lat = currentTourset.getCenterLatitude();
                }

                // A 0,0 centre counts as unset; the tile bounds give the centre instead, with x as
                // longitude and y as latitude. Example: bounds from (6, 47) to (8, 49) give
                // longitude 7, latitude 48.
                if (lon == 0 && lat == 0) {
                    PointF point1 = mbtileInformation.getBottomLeft();
                    PointF point2 = mbtileInformation.getTopRight();

                    float ty = point2.y;
                    float tx = point2.x;
                    float by = point1.y;
                    float bx = point1.x;

                    lon = (tx + bx) / 2;
                    lat = (ty + by) / 2;
                }
            }

        }
        // The WGS84 longitude and latitude are converted into the base projection, because
        // setFocusPos expects map coordinates.
        mapView.setFocusPos(mapView.getOptions().getBaseProjection()
                .fromWgs84(new MapPos(lon, lat)), 0.5F);

        // Detail maps zoom to the maximum zoom for the last known location and open the focus
        // POI's balloon; other maps use the saved zoom, or the tourset default when the saved
        // value is -1.
        if (isPoiDetailMap) {
            mapView.setZoom(mapView.getMaxZoom(locationManager.getLastAcquiredLocation()),
                    0.5F);
            openBalloonDetailPopup();
        } else {
            if (currentTourset.getLastZoomLevel() != -1F) {
                mapView.setZoom(currentTourset.getLastZoomLevel(), 0.5F);
            } else {
                mapView.setZoom(currentTourset.getZoomDefault(), 0.5F);
            }
        }
    }

    /**
     * Draws a popup with the focus POI's name on its own vector layer at the top of the layer list
     * and records that index in balloonIndexes. Report content POIs get no balloon.
     */
    private void openBalloonDetailPopup() {
        if (poiFocus != null) {
            // BALLOON OPTIONS
            BalloonPopupStyleBuilder builder = new BalloonPopupStyleBuilder();
            builder.setLeftMargins(new BalloonPopupMargins(0, 0, 0, 0));
            builder.setTitleMargins(new BalloonPopupMargins(10, 10, 10, 10));

            builder.setRightImage(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory
                    .decodeResource(mapView.getContext().getResources(), R.drawable.info_icon)));
            builder.setRightMargins(new BalloonPopupMargins(0, 10, 10, 10));
            builder.setStrokeWidth(1);
            builder.setStrokeColor(new Color(android.graphics.Color
                    .argb(255, 160, 160, 160)));
            builder.setCornerRadius(10);
            builder.setHorizontalOffset(15 * mapView.getContext().getResources()
                    .getDisplayMetrics().density);
            builder.setPlacementPriority(10);

            // 0.00015 degrees of latitude is about 17 metres north of the POI, so the balloon is
            // anchored above the marker.
            final double finalLatitude = poiFocus.getLatitude() + 0.00015;
            final MapPos point = mapView.getOptions().getBaseProjection().fromWgs84(
                    new MapPos(poiFocus.getLongitude(), finalLatitude));

            if (!poiFocus.isReportContentPoi) {
                final BalloonPopup balloonClick = new BalloonPopup(point,
                        builder.buildStyle(),
                        poiFocus.getName(),
                        "");
                // The POI id and the popup flag are stored as metadata on the balloon, and the
                // balloon is handed to the click listener as oldClickLabel.
                balloonClick.setMetaDataElement("PoiId", String.valueOf(poiFocus.getId()));
                balloonClick.setMetaDataElement("isPopupBalloon", "YES");

                // CREATE EVENT LAYER FOR BALLOON POPUP
                LocalVectorDataSource source = new LocalVectorDataSource(
                        mapView.getOptions().getBaseProjection());
                source.add(balloonClick);
                ((CustomMapEventListener) mapView.getMapEventListener()).oldClickLabel = balloonClick;

                VectorLayer vectorLayer = new VectorLayer(source);
                // count() is the index just past the last layer, so the balloon layer is inserted
                // on top of all existing layers.
                int index = mapView.getLayers().count();
                balloonIndexes.add(index);
                mapView.getLayers().insert(index, vectorLayer);
            }
        }
    }

    /**
     * Hides and removes each recorded balloon layer, going from the last recorded index back to
     * the first, then forgets all indexes.
     */
    public void clearBalloonView() {

        for (int j = balloonIndexes.size() - 1; j >= 0; j--) {
            Number i = balloonIndexes.get(j);
            mapView.getLayers().get(i.intValue()).setVisible(false);
            mapView.getLayers().remove(mapView.getLayers().get(i.intValue()));
        }
        balloonIndexes.clear();
    }

    /**
     * The chosen style follows the same rule as the menu button text: OEPNV when requested by the
     * intent or saved as style 1, otherwise family or standard depending on the tourset.
     */
    private void createMapViewWithMBTiles() {
        mapView = (CustomMapView) findViewById(R.id.mapView);
        mapView.setupMap(currentTourset.getId());

        com.nutiteq.utils.Log.setTag("toursets");

        com.nutiteq.utils.Log.setShowDebug(true);
        com.nutiteq.utils.Log.setShowInfo(true);
        com.nutiteq.utils.Log.setShowError(true);
        com.nutiteq.utils.Log.setShowWarn(true);

        if (isOepnvMap
                || getSharedPreferences("PreferencesFile", MODE_PRIVATE).getInt(
                "PREFERENCE_LAST_STYLE" + currentTourset.getId(), 0) == 1) {
            mapView.setupBaseLayer(currentTourset, MapStyle.OEPNV);
        } else {
            if (currentTourset.getFamily()) {
                mapView.setupBaseLayer(currentTourset, MapStyle.FAMILY);
            } else {
                mapView.setupBaseLayer(currentTourset, MapStyle.STANDARD);
            }
        }

        // An empty vector layer whose data source is handed to CustomMapEventListener, the
        // listener that produces the click, long-press, balloon and cluster events handled below.
        LocalVectorDataSource source = new LocalVectorDataSource(mapView
                .getOptions().getBaseProjection());
        VectorLayer clickLayer = new VectorLayer(source);
        mapView.getLayers().add(clickLayer);
        mapView.setMapEventListener(new CustomMapEventListener(this, mapView, source));
    }

    /**
     * isPoiDetailClicked blocks further launches until onResume resets it. User POIs open the user
     * POI screen; other POIs get their rating summary loaded first and open the POI detail screen.
     * Request code 1 routes the result to onActivityResult.
     */
    private void openPoiDetail(Poi poi) {
        if (poi != null) {
            poiClicked = poi;
            if (!isPoiDetailClicked) {
                isPoiDetailClicked = true;
                Intent intent;
                if (poiClicked.isUserPoi()) {
                    intent = new Intent(this, UserPOIDetailActivity.class);
                    intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
                } else {
                    intent = new Intent(this, PoiDetailsActivity.class);
                    intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
                    poi.setRatingSummary(
                            new RatingSummaryDAO(currentTourset).getRatingSummary(poi.getId() + ""));
                }

                intent.putExtra(getString(R.string.extra_poi), poi);
                intent.putExtra(
                        getResources().getString(R.string.extra_adac_current_tourset),
                        currentTourset);

                // A user POI that was never modified counts as unsaved on the detail screen.
                boolean unsavedPoi = poi.getLastModified() == null && poi.isUserPoi();
                intent.putExtra(getString(R.string.extra_poi_is_unsaved_user_poi), unsavedPoi);

                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Result data is only stored here; onActivityResult runs before onResume, which then reloads
     * the markers based on these values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                userPoiWasSaved = data.getBooleanExtra("userPoiWasSaved", false);
                poiToUpdate = (Poi) data.getSerializableExtra("poiToUpdate");
            }
        }
    }

    /**
     * Note the argument order: this method takes the message first, while getInstance receives the
     * title first.
     */
    private void showDialog(String message, String title, String btn, BasicPopupButtonListener listener) {
        BasicDialogFragment basicDialog = BasicDialogFragment.getInstance(title, message, btn);
        basicDialog.setBasicPopupButtonListener(listener);
        basicDialog.show(getSupportFragmentManager(), "Tag");
    }

    /**
     * Long presses in report mode land here. A press inside the map bounds replaces the single
     * report marker with one at that point, converted to WGS84 latitude and longitude; a press
     * outside shows the bounds alert. The report data source must already exist, which
     * showReportContentOverlay ensures.
     */
    private void addReportContentPoi(MapPos touchPos) {
        if (touchPos != null) {
            if (mapView.isLocationInsideMapBounds(touchPos)) {
                MapPos wgsPos = mapView.getOptions().getBaseProjection().toWgs84(touchPos);
                poiReportContent = new Poi(wgsPos.getY(), wgsPos.getX());

                ArrayList<Poi> poiArrayList = new ArrayList<>(1);
                poiArrayList.add(poiReportContent);

                reportPoisDataSource.removeAll();
                mapView.drawUserMarkers(currentTourset, poiArrayList, reportPoisDataSource);
            } else {
                showLocationOutsideMapBoundsAlert();
            }
        }
    }

    /**
     * The flag stays true until OK is tapped and is read by the long-press handler; tracking is
     * switched off at the same time.
     */
    private void showLocationOutsideMapBoundsAlert() {
        showLocationOutsideMapIsOpen = true;

        this.showDialog(getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_text),
                getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_title),
                getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_ok),
                new BasicPopupButtonListener() {
                    @Override
                    public void buttonPositiveClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        showLocationOutsideMapIsOpen = false;
                    }
                });

        setModeFree();
    }

    // ///////////////////////////////////////////////////////////////////
    // //////////// USER LOCATION BUTTON CLICKED /////////////////////////
    // ///////////////////////////////////////////////////////////////////
    public void setModeCenter() {
        // Tapping the location button cycles FREE to CENTER to CENTER_ROTATE and back to FREE;
        // CENTER stops the compass, so the map keeps its rotation while it follows the position.
        mOrientationManager.stop();
        userLocationButton.setBackgroundResource(R.drawable.button_position_on);
        isShowingUserMarker = true;
        mapView.setCurrentMapMode(MapMode.CENTER);
    }

    public void setModeCenterRotate() {
        // Starting the orientation manager makes onOrientationChanged rotate the map with the
        // heading.
        mapView.setCurrentMapMode(MapMode.CENTER_ROTATE);
        mOrientationManager.start();
        userLocationButton.setBackgroundResource(R.drawable.button_compas_on);
    }

    public void setModeFree() {
        // FREE stops the compass and shows the position-off icon; updateLocation then no longer
        // recentres the map.
        mapView.setCurrentMapMode(MapMode.FREE);
        mOrientationManager.stop();
        userLocationButton.setBackgroundResource(R.drawable.button_position_off);
    }

    // /////////////////// HIDES UI AND SHOWS FULL SCREEN MAP /////////////
    private void toggleMapFullScreen() {
        // Ignored while the report overlay is visible. slideElementUp sets translationY to minus
        // the top bar height, and slideElementDown adds the height back; for example, -56 plus 56
        // returns the overlays to 0.
        if (reportContentOverlay.getVisibility() != View.VISIBLE) {
            if (isMapFullscreen) {
                // Show SlideMenu and ActionBar
                fadeElementIn(topBar);
                fadeElementIn(tiltButton);
                fadeElementIn(userLocationButton);
                slideElementDown(onlineOverlay);
                slideElementDown(neighborsOverlay);
                buttonMapMenuMapFullscreen
                        .setText(R.string.map_activity_button_activate_fullscreen);
            } else {
                // Hide SlideMenu and ActionBar
                fadeElementOut(topBar);
                fadeElementOut(tiltButton);
                fadeElementOut(userLocationButton);
                slideElementUp(onlineOverlay);
                slideElementUp(neighborsOverlay);
                buttonMapMenuMapFullscreen
                        .setText(R.string.map_activity_button_deactivate_fullscreen);
            }

            isMapFullscreen = !isMapFullscreen;
        }
    }

    /**
     * Toggles the user POI overlay (after a long click) or the report content overlay;
     * does nothing when called with false.
     */
    public void showReportContentOverlay(boolean callFromUserOverlay) {
        if (callFromUserOverlay) {
            // After a long press the user POI overlay is toggled; otherwise the report overlay is
            // toggled. Both branches create the report layer on first use. Hiding either overlay
            // clears the report markers and brings the controls back.
            if (userPoiClick) {
                if (reportPoisLayer == null) {
                    reportPoisDataSource = new LocalVectorDataSource(mapView.getOptions()
                            .getBaseProjection());
                    reportPoisLayer = new ClusteredVectorLayer(reportPoisDataSource,
                            new UserPoiClusterElementBuilder(getApplication()));
                    mapView.getLayers().add(reportPoisLayer);
                }

                if (userPoiOverlay.getVisibility() != View.VISIBLE) {
                    fadeElementIn(userPoiOverlay);
                    fadeElementOut(onlineOverlay);
                    fadeElementOut(neighborsOverlay);
                    fadeElementOut(tiltButton);
                    fadeElementOut(topBar);
                    fadeElementOut(userLocationButton);

                    imageButtonMapMenuOpen.setVisibility(View.INVISIBLE);

                    reportPoisLayer.setVisible(true);
                } else {
                    reportPoisDataSource.removeAll();
                    reportPoisLayer.setVisible(false);

                    fadeElementIn(topBar);
                    fadeElementIn(menuLayout);
                    fadeElementIn(tiltButton);
                    fadeElementIn(userLocationButton);

                    imageButtonMapMenuOpen.setVisibility(View.VISIBLE);
                }
            } else {
                if (reportPoisLayer == null) {
                    reportPoisDataSource = new LocalVectorDataSource(mapView.getOptions()
                            .getBaseProjection());
                    reportPoisLayer = new ClusteredVectorLayer(reportPoisDataSource,
                            new UserPoiClusterElementBuilder(getApplication()));
                    mapView.getLayers().add(reportPoisLayer);
                }

                if (reportContentOverlay.getVisibility() != View.VISIBLE) {
                    reportPoisLayer.setVisible(true);

                    fadeElementIn(reportContentOverlay);
                    // The menu slides closed and is faded in again, so only its open button
                    // remains while the report overlay is up.
                    slideElementOutRight(menuLayout);
                    fadeElementOut(onlineOverlay);
                    fadeElementOut(neighborsOverlay);
                    fadeElementIn(menuLayout);
                    fadeElementOut(tiltButton);
                    fadeElementOut(userLocationButton);
                } else {
                    reportPoisDataSource.removeAll();
                    reportPoisLayer.setVisible(false);

                    fadeElementOut(reportContentOverlay);
                    fadeElementIn(topBar);
                    fadeElementIn(tiltButton);
                    fadeElementIn(userLocationButton);
                }
            }
        }
    }

    @OnClick(R.id.map_menu_report_content_button)
    void mapMenuReportContentButtonClicked() {
        // After the hint dialog, showReportContentOverlay(true) takes the report branch unless a
        // long press has just set userPoiClick.
        this.showDialog(getString(R.string.report_content_overlay_message),
                getString(R.string.report_content_overlay_hint), getString(R.string.ok),
                new BasicPopupButtonListener() {
                    @Override
                    public void buttonPositiveClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        showReportContentOverlay(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.center_on_user_location_button:
            // With a location, a fix inside the map bounds centres and zooms on it and advances
            // the tracking mode; a fix outside the bounds shows a dialog, removes the position
            // marker and returns to free mode. Without a location, the permission is requested if
            // it is denied, or a dialog explains that no location is available.
            if (locationManager.isLocationAvailable()) {
                Location lastAquiredLocation = locationManager.getLastAcquiredLocation();

                if (mapView.isLocationInsideMapBounds(lastAquiredLocation)) {
                    mapView.setFocusPos(mapView.getOptions().getBaseProjection()
                            .fromWgs84(
                                    new MapPos(lastAquiredLocation.getLongitude(),
                                            lastAquiredLocation.getLatitude())),
                            ANIMATION_LEN);

                    mapView.setZoom(mapView.getMaxZoom(lastAquiredLocation),
                            ANIMATION_LEN);

                    switch (mapView.getCurrentMapMode()) {
                    case FREE:
                        // go center mode
                        setModeCenter();
                        // Only the step into CENTER draws the marker immediately; later fixes are
                        // drawn by updateLocation.
                        mapView.drawUserPositionMarker(lastAquiredLocation);
                        break;
                    case CENTER:
                        // go center & rotate
                        setModeCenterRotate();
                        break;
                    case CENTER_ROTATE:
                        // go free mode
                        setModeFree();
                        break;
                    default:
                        break;
                    }
                    
                } else {
                    // show not inside
                    showDialog(getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_text),
                            getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_title),
                            getString(R.string.near_pois_map_activity_textview_user_out_of_bounds_dialog_ok),
                            new BasicPopupButtonListener() {
                                @Override
                                public void buttonPositiveClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });

                    mapView.removeUserMarkerLayer();
                    setModeFree();
                }
            } else {
                // When the permission is granted, onRequestPermissionsResult calls onClick again
                // for this button.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERM_REQUEST_CODE_LOCATION);
                } else {
                    showDialog(getString(R.string.no_location_dialog_text),
                            getString(R.string.no_location_dialog_title),
                            getString(R.string.no_location_dialog_ok),
                            new BasicPopupButtonListener() {
                                @Override
                                public void buttonPositiveClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                }

                mapView.removeUserMarkerLayer();
                setModeFree();
            }

            break;
        case R.id.map_menu_change_icon_visibility_button:
            showAndHidePins();
            break;
        case R.id.map_menu_change_style_button:
            // STANDARD and FAMILY switch to OEPNV; OEPNV switches back to FAMILY or STANDARD
            // depending on the tourset. The button text always names the style the next tap will
            // select.
            if (mapView.getCurrentMapStyle() == MapStyle.STANDARD) {
                buttonMapSwitchStyle
                        .setText(R.string.map_activity_button_standard_style);
                mapView.setupBaseLayer(currentTourset, MapStyle.OEPNV);
            } else if (mapView.getCurrentMapStyle() == MapStyle.FAMILY) {
                buttonMapSwitchStyle
                        .setText(R.string.map_activity_button_standard_style);
                mapView.setupBaseLayer(currentTourset, MapStyle.OEPNV);
            } else {
                if (currentTourset.getFamily()) {
                    mapView.setupBaseLayer(currentTourset, MapStyle.FAMILY);
                    buttonMapSwitchStyle
                            .setText(R.string.map_activity_button_oepnv_style);
                } else {
                    mapView.setupBaseLayer(currentTourset, MapStyle.STANDARD);
                    buttonMapSwitchStyle
                            .setText(R.string.map_activity_button_oepnv_style);
                }

            }
            break;
        case R.id.map_menu_neighbors_button:
            // The neighbours button and the neighbours overlay open the same search screen for the
            // current tourset.
            Intent searchIntent = new Intent(context, SearchResultsActivity.class);
            searchIntent.putExtra(getString(R.string.search_task_by_tourset),
                    currentTourset);
            startActivity(searchIntent);
            break;
        case R.id.map_menu_map_fullscreen_button:
            toggleMapFullScreen();
            break;
        case R.id.map_menu_online_mode_button:
            // Toggles between online and offline; setOnlineMode may refuse and show a dialog when
            // there is no connection.
            if (mapView.isOnline()) {
                setOfflineMode();
            } else {
                setOnlineMode();
            }
            break;

        case R.id.show_map_menu_button_open:
            // The menu does not move while the user POI overlay is open.
            if (userPoiOverlay.getVisibility() != View.VISIBLE) {
                if (isMenuOpen) {
                    slideElementOutRight(menuLayout);
                } else {
                    // MENU_LAYOUT SLIDE_OUT MENU
                    slideElementInRight(menuLayout);
                }
            }

            break;

        default:
            break;
        }

    }

    @OnClick(R.id.online_overlay_no_button)
    void onlineOverlayNoButtonClicked() {
        // Both online overlay buttons record per tourset that the overlay was closed, through the
        // map view.
        mapView.setHasClosedOnlineOverlay(true, currentTourset.getId());
        fadeElementOut(onlineOverlay);
    }

    @OnClick(R.id.online_overlay_activate_online_mode_button)
    void onlineOverlayActivateButtonClicked() {
        mapView.setHasClosedOnlineOverlay(true, currentTourset.getId());
        setOnlineMode();
    }

    @OnClick(R.id.neighbors_overlay_no_button)
    void neighborOverlayNoButtonClicked() {
        // Records per tourset that the neighbours overlay was closed before fading it out.
        mapView.setHasClosedNeighborsOverlay(true, currentTourset.getId());
        fadeElementOut(neighborsOverlay);
    }

    @OnClick(R.id.neighbors_overlay_show_button)
    void neighborOverlayActivateButtonClicked() {
        fadeElementOut(neighborsOverlay);

        Intent searchIntent = new Intent(context, SearchResultsActivity.class);
        searchIntent.putExtra(getString(R.string.search_task_by_tourset), currentTourset);
        startActivity(searchIntent);

        mapView.setHasClosedNeighborsOverlay(true, currentTourset.getId());
    }

    @OnClick(R.id.report_content_overlay_no_button)
    void reportContentOverlayNoButtonClicked() {
        // The toggle hides the report layer and restores the buttons; GONE hides the overlay at once.
        poiReportContent = null;
        showReportContentOverlay(true);
        reportContentOverlay.setVisibility(View.GONE);
    }

    @OnClick(R.id.report_content_overlay_more_button)
    void reportContentOverlayMoreButtonClicked() {
        // Without a picked point, the hint dialog is shown again instead. With one, a mailto URI
        // is built with address, subject and body each passed through Uri.encode, and the device
        // description is appended to the body.
        if (poiReportContent != null) {
            isOpeningEmailForReport = true;

            String emailAddressReport = getString(R.string.information_activity_send_mail_address);
            String emailSubjectReport = getString(R.string.information_activity_send_mail_subject);

            String reportCoordinates = getString(R.string.report_content_map_email_message,
                    currentTourset.getName(), currentTourset.getId(), poiReportContent.getLatitude(),
                    poiReportContent.getLongitude());

            String deviceInformation =
                    "Mein Gerät: " + Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE
                    + ")"
                    + ", Android " + Build.VERSION.RELEASE
                    + " (" + System.getProperty("os.version") + ")"
                    + ", API " + Build.VERSION.SDK_INT
                    + ", App-Version: 2.8.0";

            reportCoordinates += deviceInformation;

            String uriText = "mailto:" + Uri.encode(emailAddressReport)
                             + "?subject=" + Uri.encode(emailSubjectReport)
                             + "&body=" + Uri.encode(reportCoordinates);

            // ACTION_SENDTO with a mailto URI reaches only mail apps; if none is installed, the
            // exception is printed and nothing else happens.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(uriText));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            mapMenuReportContentButtonClicked();
        }
    }

    @OnClick(R.id.user_poi_overlay_no_button)
    void userOverlayNoButtonClicked() {
        // Cancels the creation of a user POI: hides both overlays, restores the controls and
        // removes the temporary marker, which is the last one in the user data source.
        fadeElementOut(userPoiOverlay);
        fadeElementOut(centeredUserPoiOverlay);

        fadeElementIn(tiltButton);
        fadeElementIn(topBar);

        imageButtonMapMenuOpen.setVisibility(View.VISIBLE);

        removePoi(currentPOIAdded);

        lastUserPoiAdded = null;
        currentPOIAdded = null;
        userPoiClick = false;
    }

    @OnClick(R.id.user_poi_overlay_yes_button)
    void userOverlayYesButtonClicked() {
        // Confirms the long-pressed POI; addUserPoi does nothing if no temporary POI was created.
        addUserPoi(userPOIWithAddress);
    }

    private void showAndHidePins() {
        // Applies showPins to both layers and then flips it. Example: with showPins true the
        // layers become visible, the text becomes hide icons and showPins becomes false. The user
        // layer is removed before it is added back, so it appears in the layer list once and at
        // the end.
        poisLayer.setVisible(showPins);
        userPoisLayer.setVisible(showPins);

        if (showPins) {
            buttonMapMenuChangeIconVisibility.setText(getString(R.string.map_activity_button_hide_icons));
            mapView.getLayers().remove(userPoisLayer);
            mapView.getLayers().add(userPoisLayer);
        } else {
            buttonMapMenuChangeIconVisibility.setText(getString(R.string.map_activity_button_show_icons));
            mapView.getLayers().remove(userPoisLayer);
        }

        showPins = !showPins;
    }

    @Override
    public void rightButtonClicked() {
        super.rightButtonClicked();
        // Ignored while the user POI overlay is open. Devices without a camera get a not-supported
        // dialog; a denied camera permission is requested, and when it is granted
        // onRequestPermissionsResult calls this method again.
        if (userPoiOverlay.getVisibility() != View.VISIBLE) {
            // CHECK IF AR IS SUPPORTED:
            if (context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA)) {
                // CHECK PERMISSION CAMERA
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, PERM_REQUEST_CODE_CAMERA);
                } else {
                    // allPois must be loaded; the AR screen gets a copy of it, so it sees the POIs
                    // present when it was opened.
                    if (!rightButtonClicked && allPois != null) {

                        rightButtonClicked = true;
                        Intent intent = new Intent(this, AugmentedRealityActivity.class);

                        ArrayList<Poi> pois = new ArrayList<>();
                        pois.addAll(allPois);
                        intent.putExtra(getString(R.string.extra_poi), pois);
                        intent.putExtra(
                                getResources().getString(
                                        R.string.extra_adac_current_tourset),
                                currentTourset);
                        startActivity(intent);
                    }
                }
            } else {
                BasicDialogFragment basicDialog = BasicDialogFragment.getInstance(this.getString(R.string.warning_ar_not_supported_title),
                        this.getString(R.string.warning_ar_not_supported_message),
                        this.getString(R.string.warning_ar_not_supported_button));
                basicDialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                    @Override
                    public void buttonPositiveClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                basicDialog.show(getSupportFragmentManager(), "Tag");
            }
        }
    }

    @Override
    public void onBackButtonClick(View v) {
        // Back is swallowed while the user POI overlay is open, so the user must answer yes or no
        // first.
        if (userPoiOverlay.getVisibility() != View.VISIBLE) {
            super.onBackButtonClick(v);
        }
    }

    @Override
    public void onLocationChanged(OrientationManager orientationManager) {}

    @Override
    public void onOrientationChanged(OrientationManager orientationManager) {
        // The map is rotated against the heading. Example: a heading of 90 degrees sets the
        // rotation to 270, with zero animation time.
        float bearing = orientationManager.getHeading();
        mapView.setMapRotation(360 - bearing, 0f);
    }

    @Override
    public void onAccuracyChanged(OrientationManager orientationManager) {}

    @Override
    public void updateLocation(Location currentLocation) {
        // Fixes are ignored until the map is initialized and tracking was started with
        // setModeCenter; in CENTER and CENTER_ROTATE modes the map also recentres on every fix,
        // while in FREE mode only the marker moves.
        if (isMapInitialized && isShowingUserMarker) {
            if (mapView.isLocationInsideMapBounds(currentLocation)) {
                mapView.drawUserPositionMarker(currentLocation);
                if (mapView.getCurrentMapMode() != MapMode.FREE) {
                    mapView.setFocusPos(
                            mapView.getOptions().getBaseProjection()
                                    .fromWgs84(new MapPos(currentLocation.getLongitude(),
                                            currentLocation.getLatitude())),
                            ANIMATION_LEN);
                }
            } else {
                // A fix outside the map bounds removes the position marker instead of drawing it.
                mapView.removeUserMarkerLayer();
            }
        }
    }

    @Override
    public void updateProviderStatus(String provider, int status) {}

    private void setOnlineMode() {
        // Switching online rebuilds the base layer with the current style, so tiles are reloaded
        // in online mode; without internet a dialog is shown and the mode stays offline.
        if (ConnectivityHelper.hasInternetConnection(context)) {
            mapView.setIsOnline(true);
            mapView.setupBaseLayer(currentTourset, mapView.getCurrentMapStyle());
            buttonMapMenuOnlineMode
                    .setText(R.string.map_activity_button_deactivate_online_mode);
            Toast.makeText(context,
                    getString(R.string.map_activity_toast_enable_internet_start) + " " +
                    getString(R.string.map_activity_toast_enable_internet_end), Toast.LENGTH_LONG).show();

            // VERSTECKE ONLINE OVERLAY ZUM AKTIVIEREN DES ONLINE MODUS WENN ER
            // AKTIVIERT WIRD
            if (onlineOverlay.getVisibility() == View.VISIBLE) {
                fadeElementOut(onlineOverlay);
            }
        } else {
            showDialog(getString(R.string.map_activity_dialog_no_internet_message),
                    getString(R.string.map_activity_dialog_no_internet_title),
                    getString(R.string.map_activity_dialog_no_internet_ok),
                    new BasicPopupButtonListener() {
                        @Override
                        public void buttonPositiveClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    private void setOfflineMode() {
        mapView.setIsOnline(false);
        buttonMapMenuOnlineMode
                .setText(R.string.map_activity_button_activate_online_mode);
    }

    /**
     * A 500 ms fade; the view becomes GONE only when the animation ends, so visibility checks made
     * during the fade still see it as visible. Each call also clears lastUserPoiAdded.
     */
    private void fadeElementOut(final View element) {

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                element.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        element.startAnimation(fadeOut);
        lastUserPoiAdded = null;
    }

    /**
     * The view becomes VISIBLE as soon as the 500 ms fade starts.
     */
    private void fadeElementIn(final View element) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());

        fadeIn.setStartOffset(0);
        fadeIn.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                element.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        element.startAnimation(fadeIn);
    }

    private void slideElementDown(View view) {
        view.animate().translationYBy(getResources().getDimension(R.dimen.top_bar_height))
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void slideElementUp(View view) {
        view.animate().translationY(-getResources().getDimension(R.dimen.top_bar_height))
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Moves the menu left by the menu width minus the button width, the reverse of
     * slideElementOutRight; isMenuAnimating blocks another slide until this one ends and sets
     * isMenuOpen.
     */
    private void slideElementInRight(View view) {
        if (!isMenuAnimating)
        {
            isMenuAnimating = true;
            view.animate().translationXBy(-(
                    getResources().getDimension(R.dimen.map_menu_width)
                            - getResources().getDimension(R.dimen.map_menu_button_width)))
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isMenuOpen = true;
                            isMenuAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .start();
        }
    }

    /**
     * Moves the menu right by the menu width minus the button width, back to its closed position,
     * and clears isMenuOpen when done; it does nothing while another slide runs.
     */
    private void slideElementOutRight(View view) {
        if (!isMenuAnimating)
        {
            isMenuAnimating = true;
            view
                    .animate()
                    .translationXBy(getResources().getDimension(R.dimen.map_menu_width)
                            - getResources().getDimension(R.dimen.map_menu_button_width))
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isMenuOpen = false;
                            isMenuAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .start();
        }
    }

    private MapInformationTask mapInformationTask;

    /**
     * Loads the tourset's tile information and area data off the UI thread, then configures the
     * map on the UI thread. A null result leaves the map unbounded, uncentred and uninitialized,
     * so updateLocation keeps ignoring fixes.
     */
    private class MapInformationTask extends AsyncTask<Tourset, Void, MBTileInformation> {

        @Override
        protected MBTileInformation doInBackground(Tourset... tourset) {
            MBTileInformationDAO mbtileDao = new MBTileInformationDAO(tourset[0]);

            MBTileInformation result = mbtileDao.getMBTileInformation();

            // Area information is read only when tile information exists.
            if (result != null) {
                // READ TOURSET AREA INFORMATION
                result.setToursetAreas(mbtileDao.getToursetAreaInformation(tourset[0]));
            }

            return result;
        }

        @Override
        protected void onPostExecute(MBTileInformation result) {
            if (result != null) {
                mbtileInformation = result;
                // SET MBTILE INFORMATION
                mapView.setMBTileInformation(mbtileInformation);

                // SET MAPBOUNDS AND ANIMATE
                mapView.setMapBoundsAndZoomRange();

                // SET POSITON AND ANIMATE
                setCenterGeoPoint();

                mapView.drawToursetAreas();

                isMapInitialized = true;
            }
            super.onPostExecute(result);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission repeats the action that asked for it; an empty result or a refusal
        // shows a dialog explaining the missing permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PERM_REQUEST_CODE_LOCATION:
                    this.onClick(userLocationButton);
                    break;
                case PERM_REQUEST_CODE_CAMERA:
                    this.rightButtonClicked();
                    break;
            }
        } else {
            switch (requestCode) {
                case PERM_REQUEST_CODE_LOCATION:
                    this.showDialog(
                            this.getString(R.string.popup_permission_denied_location_message),
                            this.getString(R.string.popup_permission_denied),
                            this.getString(R.string.popup_ok),
                            new BasicPopupButtonListener() {
                                @Override
                                public void buttonPositiveClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                    break;
                case PERM_REQUEST_CODE_CAMERA:
                    this.showDialog(
                            this.getString(R.string.popup_permission_denied_camera_message),
                            this.getString(R.string.popup_permission_denied),
                            this.getString(R.string.popup_ok),
                            new BasicPopupButtonListener() {
                                @Override
                                public void buttonPositiveClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.SingleClickEvent event) {
        // EventBus delivers this subscription on the posting thread by default, so every handler
        // here moves its view work to the UI thread.
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-UP click actions toggle fullscreen and remove balloons; UP only closes an
                // open cluster list dialog, and acts as a plain click when none is open.
                if (event.action != MotionEvent.ACTION_UP || clusterListDialog == null || !clusterListDialog.isVisible()) {
                    toggleMapFullScreen();
                    clearBalloonView();
                } else {
                    clusterListDialog.dismiss();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.LongClickEvent event) {
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Long presses do nothing on SYC maps. Outside report mode, a press places a
                // temporary user POI, replacing the previous one if the overlay is still open, and
                // then toggles the overlay. In report mode both the else branch and the check
                // below call addReportContentPoi, and each call first clears the report source, so
                // one report marker remains.
                if (!isSYCMap) {
                    if (reportContentOverlay.getVisibility() != View.VISIBLE) {
                        userPoiClick = true;

                        if (mapView.isLocationInsideMapBounds(event.mapPos)) {
                            if (userPoiOverlay.getVisibility() == View.VISIBLE) {
                                mapView.removeLastMarker(userPoisDataSource);
                            }

                            // Re-enables the overlay buttons that addUserPoi disabled during the
                            // previous address lookup.
                            yesOverlayButton.setEnabled(true);
                            noOverlayButton.setEnabled(true);

                            MapPos point = mapView.getOptions().getBaseProjection()
                                    .toWgs84(event.mapPos);

                            ArrayList<Poi> poiArrayList = new ArrayList<>();
                            Poi customPoi = newPoi(point.getY(), point.getX());
                            // Marked temporary before drawing; it only becomes a stored POI
                            // through addUserPoi.
                            customPoi.isTempoparyPoi = true;
                            poiArrayList.add(customPoi);

                            mapView.drawUserMarkers(currentTourset, poiArrayList, userPoisDataSource);
                        } else {
                            showLocationOutsideMapBoundsAlert();
                        }

                        if (showLocationOutsideMapIsOpen) {
                            showReportContentOverlay(false);
                        } else {
                            showReportContentOverlay(true);
                        }
                    } else {
                        addReportContentPoi(event.mapPos);
                    }
                    if (reportContentOverlay.getVisibility() == View.VISIBLE) {
                        addReportContentPoi(event.mapPos);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.BalloonClickEvent event) {
        // Balloon taps open the POI's detail screen, except while the user POI overlay is open.
        if (userPoiOverlay.getVisibility() != View.VISIBLE) {
            ADACMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openPoiDetail(event.poi);
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.ClusterClickEvent event) {
        if (userPoiOverlay.getVisibility() != View.VISIBLE) {
            ADACMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is kept in clusterListDialog so a later single tap can dismiss
                    // it; choosing an entry opens its detail screen and closes the list.
                    clusterListDialog = BasicDialogListFragment.getInstance(event.poisList, 1,currentTourset);
                    clusterListDialog.setBasicDialogListFragmentListener(new BasicDialogListFragmentListener() {
                        @Override
                        public void onBasicDialogItemClick(Object poi) {
                            openPoiDetail((Poi) poi);
                            clusterListDialog.dismiss();
                        }
                    });
                    clusterListDialog.show(getSupportFragmentManager(), "fragment");
                }
            });
        }
    }

    @Subscribe
    public void onMapZoomedEvent(final CustomMapEventListener.MapZoomedEvent event) {
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every zoom change refreshes the scale bar.
                scaleBarView.notifyScaleBar();
            }
        });
    }

    @Subscribe
    public void onMapRotatedEvent(final CustomMapEventListener.MapRotatedEvent event) {
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A rotation gesture in ROTATE_TO_FREE mode drops tracking; the tilt button
                // receives the new degrees in every mode.
                if (mapView.getCurrentMapMode() == MapMode.ROTATE_TO_FREE) {
                    setModeFree();
                }
                tiltButton.notifyTiltButton(event.degrees);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.ShowOnlineOverlay event) {
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The online overlay is shown only while the online, neighbours and report
                // overlays are all GONE, so it never stacks on another overlay; a hide request
                // fades it out only if it is visible.
                if (event.shouldShow) {
                    if (onlineOverlay.getVisibility() == View.GONE &&
                            neighborsOverlay.getVisibility() == View.GONE &&
                            reportContentOverlay.getVisibility() == View.GONE) {
                        fadeElementIn(onlineOverlay);
                    }
                } else {
                    if (onlineOverlay.getVisibility() == View.VISIBLE) {
                        fadeElementOut(onlineOverlay);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(final CustomMapEventListener.ShowNeighborsOverlay event) {
        ADACMapActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The neighbours overlay needs neighbours and must not cover the report overlay;
                // any other case fades it out if it is visible.
                if (event.shouldShow && currentTourset.hasNeighbours()) {
                    if (neighborsOverlay.getVisibility() == View.GONE &&
                            reportContentOverlay.getVisibility() == View.GONE) {
                        fadeElementIn(neighborsOverlay);
                    }
                } else {
                    if (neighborsOverlay.getVisibility() == View.VISIBLE) {
                        fadeElementOut(neighborsOverlay);
                    }
                }
            }
        });
    }
}
