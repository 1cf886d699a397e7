/*
 * Shows a map that guides the user from their position to one point of interest of a tourset, with
 * the distance to it. The tourset and the point arrive as serialized fragment arguments;
 * onCreateView builds the map from a local tile file merged with an online tile source, and
 * onActivityCreated starts a background task that loads tile metadata and area data. Only after
 * that task delivers a non-null result does setMap mark the map ready, and until then updateMap
 * ignores location updates. The fragment subscribes to map events between onActivityCreated and
 * onDestroyView.
 */
package de.renmeno.tourset.fragments;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.nutiteq.datasources.HTTPTileDataSource;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.datasources.MBTilesTileDataSource;
import com.nutiteq.layers.VectorLayer;
import com.nutiteq.layers.VectorTileLayer;
import com.nutiteq.utils.AssetUtils;
import com.nutiteq.vectortiles.MBVectorTileDecoder;
import com.nutiteq.vectortiles.MBVectorTileStyleSet;
import com.nutiteq.wrappedcommons.UnsignedCharVector;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.database.MBTileInformationDAO;
import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.nutiteq.custom.CustomMapEventListener;
import de.renmeno.tourset.nutiteq.custom.CustomMapView;
import de.renmeno.tourset.nutiteq.custom.MergedTileDataSource;
import de.renmeno.tourset.nutiteq.views.TiltButton;
import de.renmeno.tourset.utils.FileHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoToMapFragment extends Fragment {

    /**
     * Asset path of the style archive that the vector tile decoder uses to render the base layer.
     */
    private final String STYLE_FILE_NAME = "nutiteq-styles/adac_style.zip";

    /**
     * Bundle keys under which newInstance stores the arguments that onCreateView reads back.
     */
    private static final String POI = "poi";
    private static final String TOURSET = "tourset";

    private final float USER_MARKER_SIZE_BASE_VALUE = 0.35f;
    private final float POI_MARKER_SIZE_BASE_VALUE = 0.5f;

    private Tourset currentTourset;
    private Poi target;

    private VectorTileLayer baseLayer;

    private CustomFontTextView textViewDistanceLabel;
    private RelativeLayout relativeLayoutDistance;
    private CustomMapView mapView;
    /**
     * Location built from the target's coordinates in onCreateView; used only as the other end of
     * distanceTo.
     */
    private Location targetLocation;
    private LocalVectorDataSource poiMarkerDataSource;
    private VectorLayer poiMarkerLayer;


    /**
     * False until setMap has run; it guards updateMap so markers and distance are drawn only once
     * bounds and zoom range exist.
     */
    private boolean isMapInitialized;
    private TiltButton tiltButton;
    private MapInformationTask mapInformationTask;
    private MBTileInformation mbtileInformation;

    private final String TAG = GoToMapFragment.class.getSimpleName();


    /**
     * Both objects go in with putSerializable, so Tourset and Poi must be Serializable; the system
     * restores these arguments when it recreates the fragment.
     */
    public static final GoToMapFragment newInstance(Tourset tourset, Poi poi) {
        GoToMapFragment goToMapFragment = new GoToMapFragment();
        Bundle args = new Bundle(2);
        args.putSerializable(TOURSET, tourset);
        args.putSerializable(POI, poi);
        goToMapFragment.setArguments(args);
        return goToMapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        currentTourset = (Tourset) getArguments().getSerializable(TOURSET);
        target = (Poi) getArguments().getSerializable(POI);
        // The provider string only labels the Location; distanceTo uses just the coordinates set
        // below.
        targetLocation = new Location("reverse");
        targetLocation.setLatitude(target.getLatitude());
        targetLocation.setLongitude(target.getLongitude());
        isMapInitialized = false;

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_goto_map, container, false);
        textViewDistanceLabel = (CustomFontTextView) view.findViewById(R.id.fragment_goto_map_textView_distance);
        relativeLayoutDistance = (RelativeLayout) view.findViewById(R.id.fragment_goto_map_relativeLayout_distance);
        tiltButton = (TiltButton) view.findViewById(R.id.tilt_button);
        // Must run before setMapView on the next line, because it is what assigns the mapView
        // field.
        createMapViewWithMBTiles(view);
        tiltButton.setMapView(mapView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback runs from onPostExecute on the main thread, so setMap can touch the map
        // view directly; it is never called when the loaded information is null.
        mapInformationTask = new MapInformationTask(new FragmentCallback() {
            @Override
            public void onTaskDone(MBTileInformation mbTileInformation) {
                setMap(mbTileInformation);
            }
        });
        // Uses the thread pool rather than the default serial executor, so this load is not queued
        // behind other AsyncTasks.
        mapInformationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentTourset);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The marker layer is created only when missing, so a layer added
        // earlier is reused and only the target marker is drawn again.
        addPOIMarker();
    }

    private void setMap(MBTileInformation mbtileInformation) {
        this.mbtileInformation = mbtileInformation;
        // Information first, then areas, then bounds and zoom range, with the ready flag set last
        // so updateMap sees a fully set-up map.
        mapView.setMBTileInformation(this.mbtileInformation);
        mapView.drawToursetAreas();
        mapView.setMapBoundsAndZoomRange();
        isMapInitialized = true;
    }

    @Override
    public void onDestroyView() {
        // If during map loading destroy map view cancel task
        if (mapInformationTask != null && mapInformationTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(false) does not interrupt the running query, but a cancelled AsyncTask skips
            // onPostExecute, so setMap never runs against a destroyed view.
            mapInformationTask.cancel(false);
        }
        EventBus.getDefault().unregister(this);
        // Cleared so that addPOIMarker builds a new layer for the next view instead of reusing one
        // that belonged to the old map view.
        poiMarkerLayer = null;
        super.onDestroyView();
    }

    private void createMapViewWithMBTiles(View view) {
        mapView = (CustomMapView) view.findViewById(R.id.mapView);
        mapView.setupMap(currentTourset.getId());

        // Turns on every Nutiteq log level under a fixed tag.
        com.nutiteq.utils.Log.setTag("anh");
        com.nutiteq.utils.Log.setShowDebug(true);
        com.nutiteq.utils.Log.setShowInfo(true);
        com.nutiteq.utils.Log.setShowError(true);
        com.nutiteq.utils.Log.setShowWarn(true);

        UnsignedCharVector styleAssets = AssetUtils.loadBytes(STYLE_FILE_NAME);
        MBVectorTileStyleSet baseStyleSet = new MBVectorTileStyleSet(styleAssets);
        MBVectorTileDecoder baseDecoder = new MBVectorTileDecoder(baseStyleSet);


        // Offline tiles come from the tourset's MBTiles file, limited to the tourset's zoom range.
        // The online source covers zoom 1 to 18 from the URL in resources, and the merged source
        // also uses a cache database in the tourset's cache folder.
        MBTilesTileDataSource dataSource = new MBTilesTileDataSource(currentTourset.getZoomMin(), currentTourset.getZoomMax(), FileHelper.getToursetMapTilesFilePath(currentTourset));
        HTTPTileDataSource onlineTileDataSource = new HTTPTileDataSource(1, 18, getString(R.string.url_tile_source));
        MergedTileDataSource mergedTileDataSource = new MergedTileDataSource(dataSource, onlineTileDataSource, FileHelper.getToursetMapCacheFolderPath(currentTourset) + "mapcache.db");
        baseLayer = new VectorTileLayer(mergedTileDataSource, baseDecoder);
        // Inserted at index 0 so the base map comes before the marker, line and area layers added
        // later.
        mapView.getLayers().insert(0, baseLayer);

        //Create vector datasource to poi markers
        LocalVectorDataSource poiMarkerDataSource = new LocalVectorDataSource(mapView.getOptions().getBaseProjection());
        VectorLayer markerLayer = new VectorLayer(poiMarkerDataSource);
        mapView.getLayers().add(markerLayer);
        // The listener receives the marker source built just above, not the one addPOIMarker
        // creates later.
        mapView.setMapEventListener(new CustomMapEventListener(null, mapView, poiMarkerDataSource));
    }


    /**
     * Hands the result of MapInformationTask back to the fragment.
     */
    public interface FragmentCallback {
        void onTaskDone(MBTileInformation mbtileInformation);
    }

    /**
     * Public entry for new user positions; does nothing until setMap has run, so early positions
     * are dropped rather than queued.
     */
    public void updateMap(Location userLocation) {
        if (isMapInitialized) {
            addUserMarker(userLocation);
            updateDistanceLabel(userLocation);
        }
    }

    private void updateDistanceLabel(Location userLocation) {
        if (userLocation != null && targetLocation != null) {
            relativeLayoutDistance.setVisibility(View.VISIBLE);
            double distance = userLocation.distanceTo(targetLocation);
            textViewDistanceLabel.setText(getDistanceAsString(distance));
        }
    }

    /**
     * Values up to and including 1000 are shown in metres with at most one decimal; larger ones in
     * kilometres. For example, 850.37 gives "850.4m", 1000 gives "1000m", and 1234 becomes 1.234
     * and gives "1.2km".
     */
    public String getDistanceAsString(Double distance) {
        String result;
        if (distance <= 1000) {
            result = new DecimalFormat("0.#").format(distance) + "m";
        } else {
            Double distanceKm = distance / 1000;
            result = new DecimalFormat("#.#").format(distanceKm) + "km";
        }
        return result;
    }

    /**
     * Inside the map bounds, the line to the target and the user marker are redrawn; outside, both
     * layers are removed so no stale position stays on screen. A null location changes nothing.
     */
    private void addUserMarker(Location location) {
        if (location != null) {
            if (mapView.isLocationInsideMapBounds(location)) {
                mapView.drawLine(location, target.getLatitude(), target.getLongitude());
                mapView.drawUserPositionMarker(location);
            } else {
                mapView.removeUserMarkerLayer();
                mapView.removeDirectionLineLayer();
            }
        }
    }

    private void addPOIMarker() {
        if (poiMarkerLayer == null || poiMarkerDataSource == null) {
            poiMarkerDataSource = new LocalVectorDataSource(mapView.getOptions().getBaseProjection());
            poiMarkerLayer = new VectorLayer(poiMarkerDataSource);
            mapView.getLayers().add(poiMarkerLayer);
        }
        ArrayList<Poi> poiArrayList = new ArrayList<>();
        poiArrayList.add(target);
        // User-created points and tourset points are drawn by different map view methods, each
        // given a one-element list holding just the target.
        if (target.isUserPoi()) {
            mapView.drawUserMarkers(currentTourset, poiArrayList, poiMarkerDataSource);
        } else {
            mapView.drawMarkers(currentTourset, poiArrayList, poiMarkerDataSource);
        }
    }

    /**
     * Fades the view out over 500 ms and sets it to GONE only when the animation ends, so it stays
     * laid out while fading.
     */
    private void fadeElementOut(final View element) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(500);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                element.setVisibility(View.GONE);
            }
        });

        element.startAnimation(fadeOut);
    }

    /**
     * Fades the view in over 500 ms; the view is set to VISIBLE in onAnimationEnd, after the
     * animation has run.
     */
    private void fadeElementIn(final View element) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(0);
        fadeIn.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                element.setVisibility(View.VISIBLE);
            }
        });

        element.startAnimation(fadeIn);
    }

    @Subscribe
    public void onEventMainThread(CustomMapEventListener.BalloonClickEvent balloonClickEvent) {
        // Tapping the marker balloon acts like the back button and leaves this screen.
        getActivity().onBackPressed();
    }

    @Subscribe
    public void onEventMainThread(CustomMapEventListener.MapRotatedEvent mapRotatedEvent) {
        // Keeps the tilt button's display in step with the map's current rotation angle.
        tiltButton.notifyTiltButton(mapRotatedEvent.degrees);
    }

    private class MapInformationTask extends AsyncTask<Tourset, Void, MBTileInformation> {
        private FragmentCallback callback;

        public MapInformationTask(FragmentCallback callback) {
            this.callback = callback;
        }

        /**
         * Reads metadata for the first tourset passed in; area information is loaded and attached
         * only when the metadata exists.
         */
        @Override
        protected MBTileInformation doInBackground(Tourset... toursets) {
            MBTileInformationDAO mbtileInfoDAO = new MBTileInformationDAO(toursets[0]);
            MBTileInformation mbtileInformation = mbtileInfoDAO.getMBTileInformation();
            if (mbtileInformation != null) {
                mbtileInformation.setToursetAreas(mbtileInfoDAO.getToursetAreaInformation(toursets[0]));
            }
            return mbtileInformation;
        }

        @Override
        protected void onPostExecute(MBTileInformation mbTileInformation) {
            if (mbTileInformation != null) {
                callback.onTaskDone(mbTileInformation);
            }
            super.onPostExecute(mbTileInformation);
        }
    }

}
