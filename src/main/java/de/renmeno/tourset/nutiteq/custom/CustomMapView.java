/*
 * Wraps the SDK map view with the app's tour-specific setup: a vector base layer fed by merged
 * offline and online tiles, pan and zoom limits taken from the tourset's tile information, and
 * separate vector layers for area outlines, POI markers, a direction line and the user position.
 * setupMap must run first, since it sets the projection every later conversion uses and loads the
 * preferences that the overlay flags read and write. setMBTileInformation must come before
 * setMapBoundsAndZoomRange and drawToursetAreas, and setupBaseLayer must come before setIsOnline.
 */
package de.renmeno.tourset.nutiteq.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nutiteq.components.PanningMode;
import com.nutiteq.core.MapBounds;
import com.nutiteq.core.MapPos;
import com.nutiteq.core.MapRange;
import com.nutiteq.core.ScreenBounds;
import com.nutiteq.core.ScreenPos;
import com.nutiteq.datasources.HTTPTileDataSource;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.datasources.MBTilesTileDataSource;
import com.nutiteq.graphics.Bitmap;
import com.nutiteq.graphics.Color;
import com.nutiteq.layers.VectorLayer;
import com.nutiteq.layers.VectorTileLayer;
import com.nutiteq.projections.EPSG3857;
import com.nutiteq.styles.LineStyleBuilder;
import com.nutiteq.styles.MarkerStyle;
import com.nutiteq.styles.MarkerStyleBuilder;
import com.nutiteq.ui.MapView;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.Line;
import com.nutiteq.vectorelements.Marker;
import com.nutiteq.vectortiles.MBVectorTileDecoder;
import com.nutiteq.wrappedcommons.MapPosVector;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetArea;
import de.renmeno.tourset.nutiteq.helpers.NutiteqLoadersHelper;
import de.renmeno.tourset.nutiteq.tasks.AddMarkersTask;
import de.renmeno.tourset.nutiteq.tasks.AddUserMarkersTask;
import de.renmeno.tourset.utils.FileHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CustomMapView extends MapView {

    /**
     * Each style carries a fixed integer, 0 to 2 in declaration order, read through getStyleValue;
     * setupBaseLayer hands the style itself to the decoder lookup.
     */
    public enum MapStyle {
        STANDARD(0), OEPNV(1), FAMILY(2);

        private int styleValue;

        MapStyle(int style) {
            this.styleValue = style;
        }

        public int getStyleValue() {
            return styleValue;
        }
    }

    /**
     * This mode and the tilt state below are only stored and returned by this class; nothing here
     * acts on them.
     */
    public enum MapMode {
        FREE, CENTER, CENTER_ROTATE, ROTATE_TO_FREE
    }

    public enum TiltState {
        NORMAL, ROTATED
    }

    /**
     * Built on the first setupBaseLayer call and reused afterwards, so a style change swaps only
     * the decoder and keeps the same tiles and cache.
     */
    private MergedTileDataSource mergedTileDataSource;

    private boolean hasClosedOnlineOverlay;

    private boolean hasClosedNeighborsOverlay;

    private VectorTileLayer baseLayer;
    private VectorLayer directionLineLayer;
    private VectorLayer userMarkerLayer;
    private LocalVectorDataSource userMarkerDataSource;

    private float toursetMaxZoom;
    private float toursetMinZoom;
    /**
     * Cap on the lowest zoom: the zoom range starts at the smaller of this and the tourset
     * minimum, and it ends at ZOOM_MAX.
     */
    private final float ZOOM_MIN = 8;
    private final float ZOOM_MAX = 18;
    private final int USER_LOCATION_BUTTON_SIZE = 15;

    private final int BASE_LAYER_INDEX = 0;

    private static final String MAP_CACHE_NAME = "mapcache.db";

    private MBTileInformation mbTileInformation;

    private SharedPreferences sharedPreferences;

    /**
     * Handed to every marker task created below, and replaced as a whole by onEventMainThread.
     */
    private HashMap<String, Poi> poisHashMap = new HashMap<>();

    private boolean isOnline;

    private MapStyle currentMapStyle;
    private MapMode currentMapMode;
    private TiltState currentTiltState;


    private MBVectorTileDecoder vectorTileDecoder;
    private MBVectorTileDecoder oepnvVectorTileDecoder;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupMap(int tourId) {

        // Assigned here and used by the overlay setters, so those setters need setupMap to have
        // run.
        sharedPreferences = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);

        // disable watermark;
        getOptions().setWatermarkBitmap(null);

        getOptions().setPanningMode(PanningMode.PANNING_MODE_STICKY_FINAL);

        currentMapMode = MapMode.FREE;
        currentTiltState = TiltState.NORMAL;

        // Keys join a fixed prefix to the tour id, e.g. hasClosedOnlineOverlay7 for tour 7, so
        // each tour keeps its own flag; the flag is false when it was never stored.
        hasClosedOnlineOverlay = sharedPreferences.getBoolean("hasClosedOnlineOverlay" + tourId, false);
        hasClosedNeighborsOverlay = sharedPreferences.getBoolean("hasClosedNeighborsOverlay" + tourId, false);

        // Every fromWgs84 call in this class converts through the base projection set here, so
        // setupMap has to run before all drawing and bounds methods.
        EPSG3857 epsg3857 = new EPSG3857();

        // use EPSG3857 as base projection
        getOptions().setBaseProjection(epsg3857);
    }

    /**
     * Replaces the current base layer with one for the given style. The tourset is read only on
     * the first call, when the merged source is built from its MBTiles file and cache folder;
     * later calls ignore it.
     */
    public void setupBaseLayer(Tourset tourset, MapStyle mapStyle) {

        if (baseLayer != null) {// existing baseLayer - remove it
            getLayers().remove(baseLayer);
        }

        currentMapStyle = mapStyle;

        if (mergedTileDataSource == null) {
            MBTilesTileDataSource tileDataSource = new MBTilesTileDataSource(tourset.getZoomMin(), tourset.getZoomMax(), FileHelper.getToursetMapTilesFilePath(tourset));
            // Serves zooms 1 to 18 from the URL in resources; inside the merged source it starts
            // cache-only until setIsOnline changes that.
            HTTPTileDataSource tileDataSourceOnline = new HTTPTileDataSource(1, 18, getContext().getString(R.string.url_tile_source));
            mergedTileDataSource = new MergedTileDataSource(tileDataSource, tileDataSourceOnline, FileHelper.getToursetMapCacheFolderPath(tourset) + MAP_CACHE_NAME);
        }

        baseLayer = new VectorTileLayer(mergedTileDataSource, NutiteqLoadersHelper.getVectorTileDecoderByStyle(mapStyle));

        baseLayer.setPreloading(true);
        // insert at index 0, behind the other layers
        getLayers().insert(BASE_LAYER_INDEX, baseLayer);
    }

    /**
     * Needs setMBTileInformation and setupMap first. Converts the tourset's WGS84 box into
     * projected bounds, moves the camera to fit them, restricts panning to them and sets the zoom
     * range.
     */
    public void setMapBoundsAndZoomRange() {
        PointF bottomLeft = mbTileInformation.getBottomLeft();
        PointF topRight = mbTileInformation.getTopRight();
        // x is used as longitude and y as latitude, the order that fromWgs84 takes in MapPos
        // below.
        float topY = topRight.y;
        float rightX = topRight.x;
        float bottomY = bottomLeft.y;
        float leftX = bottomLeft.x;

        // WGS84 coordinates of the bounding box to display.

        MapPos bl = getOptions().getBaseProjection().fromWgs84(new MapPos(leftX, bottomY));

        MapPos tr = getOptions().getBaseProjection().fromWgs84(new MapPos(rightX, topY));

        MapBounds mapBounds = new MapBounds(bl, tr);

        // System display metrics give the full screen size rather than this view's size, so the
        // fit assumes the map fills the screen.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // fit the bounds into the whole screen
        this.moveToFitBounds(mapBounds, new ScreenBounds(new ScreenPos(0, 0), new ScreenPos(width, height)), false, 0.5f);

        // restrict panning to the tourset bounds
        getOptions().setPanBounds(mapBounds);

        // zoom range depends on the tourset
        toursetMaxZoom = (float) mbTileInformation.getZoomMax();
        toursetMinZoom = (float) mbTileInformation.getZoomMin();
        // Example: a tourset minimum of 10 gives a range of 8 to 18, and a minimum of 6 gives 6 to
        // 18; the tourset maximum does not limit the range.
        float minZoom = Math.min(toursetMinZoom, ZOOM_MIN);
        getOptions().setZoomRange(new MapRange(minZoom, ZOOM_MAX));
    }


    /**
     * Outlines every tourset area with a closed rectangle in a new vector layer; each call adds
     * another such layer.
     */
    public void drawToursetAreas() {
        LocalVectorDataSource datasourceLine = new LocalVectorDataSource(getOptions().getBaseProjection());
        VectorLayer layerLine = new VectorLayer(datasourceLine);
        getLayers().add(layerLine);

        for (ToursetArea area : mbTileInformation.getToursetAreas()) {
            double minY = area.getBottomLatitude(), maxY = area.getTopLatitude();
            double minX = area.getLeftLongitude(), maxX = area.getRightLongitude();
            // Points are written as {latitude, longitude}, clockwise from the top-right corner,
            // with the first repeated last to close the rectangle; the loop swaps them into
            // MapPos(longitude, latitude).
            double[][] coords = {
                    {maxY, maxX},
                    {minY, maxX},
                    {minY, minX},
                    {maxY, minX},
                    {maxY, maxX}
            };
            MapPosVector line = new MapPosVector();
            for (double coord[] : coords) {
                line.add(getOptions().getBaseProjection().fromWgs84(new MapPos(coord[1], coord[0])));
            }
            LineStyleBuilder lineStyleBuilder2 = new LineStyleBuilder();
            lineStyleBuilder2.setColor(new com.nutiteq.graphics.Color(android.graphics.Color.argb(255, 120, 10, 40)));
            lineStyleBuilder2.setWidth(2);
            datasourceLine.add(new Line(line, lineStyleBuilder2.buildStyle()));
        }
    }

    /**
     * Holds the latest marker task for each data source, so a new drawMarkers call can cancel the
     * task it replaces.
     */
    private final HashMap<LocalVectorDataSource, AddMarkersTask> markersTasks = new HashMap<>();

    public void drawMarkers(Tourset tourset, ArrayList<Poi> poisList, LocalVectorDataSource markersDataSource) {
        AddMarkersTask addMarkersTask = new AddMarkersTask(tourset, getContext(), poisHashMap, getOptions().getBaseProjection(), markersDataSource);
        // A redraw supersedes the source's earlier, unfinished draw: its markers would come on top.
        AddMarkersTask earlier = markersTasks.put(markersDataSource, addMarkersTask);
        // cancel(false) does not interrupt a background step that is already running; AsyncTask
        // then calls onCancelled instead of onPostExecute.
        if (earlier != null) earlier.cancel(false);
        // run in parallel with other tasks
        addMarkersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, poisList);
    }

    /**
     * Removes the element at the end of the source's getAll list. Any exception during the lookup
     * or removal is logged at debug level and not rethrown.
     */
    public void removeLastMarker(LocalVectorDataSource dataSource) {
        if (dataSource != null) {
            try {
                int lastId = (int) dataSource.getAll().size() - 1;
                if (lastId <= (int) dataSource.getAll().size()) {
                    dataSource.remove(dataSource.getAll().get(lastId));
                }
            } catch (Exception e) {
                Log.d("ERROR: ", e.toString());
            }
        }
    }

    /**
     * Unlike drawMarkers, this method does not track or cancel earlier user-marker tasks.
     */
    public void drawUserMarkers(Tourset tourset, ArrayList<Poi> poisList, LocalVectorDataSource markersDataSource) {
        AddUserMarkersTask addUserMarkersTask = new AddUserMarkersTask(tourset, getContext(), poisHashMap, getOptions().getBaseProjection(), markersDataSource);
        // run in parallel with other tasks
        addUserMarkersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, poisList);
    }


    /**
     * Draws a straight line from the point lat2/lng2 to loc1 in its own layer and replaces any
     * earlier line; with a null loc1 the old line is removed and no new one is drawn.
     */
    public void drawLine(Location loc1, double lat2, double lng2) {
        if (directionLineLayer != null) {
            getLayers().remove(directionLineLayer);
        }

        if (loc1 != null) {
            LocalVectorDataSource datasourceLine = new LocalVectorDataSource(getOptions().getBaseProjection());
            directionLineLayer = new VectorLayer(datasourceLine);
            getLayers().add(directionLineLayer);

            double[][] coords = {
                    {lat2, lng2},
                    {loc1.getLatitude(), loc1.getLongitude()}
            };
            MapPosVector line = new MapPosVector();
            for (double coord[] : coords) {
                line.add(getOptions().getBaseProjection().fromWgs84(new MapPos((float) coord[1], (float) coord[0])));
            }
            LineStyleBuilder lineStyleBuilder2 = new LineStyleBuilder();
            lineStyleBuilder2.setColor(new com.nutiteq.graphics.Color(android.graphics.Color.argb(255, 255, 224, 0)));
            lineStyleBuilder2.setWidth(2);
            datasourceLine.add(new Line(line, lineStyleBuilder2.buildStyle()));
        }
    }

    public void removeDirectionLineLayer() {
        if (directionLineLayer != null) {
            getLayers().remove(directionLineLayer);
        }
    }

    /**
     * Rebuilds the position marker from scratch on each call: the old layer is removed, then a
     * non-null location gets a fresh source, layer and marker; a null location leaves no marker
     * shown.
     */
    public void drawUserPositionMarker(Location loc) {

        if (userMarkerLayer != null) {
            getLayers().remove(userMarkerLayer);
        }
        if (loc != null) {
            userMarkerDataSource = new LocalVectorDataSource(getOptions().getBaseProjection());
            userMarkerLayer = new VectorLayer(userMarkerDataSource);

            // Load the bitmap from drawable resource.
            android.graphics.Bitmap androidMarkerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_marker_my_location);

            // convert to internal platform-specific bitmap
            Bitmap markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(androidMarkerBitmap);

            MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
            markerStyleBuilder.setBitmap(markerBitmap);
            markerStyleBuilder.setSize(USER_LOCATION_BUTTON_SIZE);
            markerStyleBuilder.setVerticalOffset(-7);

            MarkerStyle markerStyle = markerStyleBuilder.buildStyle();

            // Create a simple marker to the loaded location.
            MapPos userPos = getOptions().getBaseProjection().fromWgs84(new MapPos(loc.getLongitude(), loc.getLatitude()));

            Marker marker = new Marker(userPos, markerStyle);
            userMarkerDataSource.add(marker);

            // The layer is appended only after its marker is in the source, so it sits above the
            // layers added before it.
            getLayers().add(userMarkerLayer);
        }
    }

    public void removeUserMarkerLayer() {
        if (userMarkerLayer != null) {
            getLayers().remove(userMarkerLayer);
        }
    }

    /**
     * Returns ZOOM_MAX whenever the map is online or no tile information is set. Offline, it scans
     * the areas that contain the location, edges included: an area with a max zoom of 14 or more
     * returns ZOOM_MAX at once, while one below 14 sets the result and the scan goes on, so a
     * later match overrides it. Example: matches with max zooms 12 then 16 give 18, a single match
     * of 12 gives 12, and no match gives 18.
     */
    public float getMaxZoom(Location lastKnownLastLocation) {

        float zoom = ZOOM_MAX;
        if (!isOnline && this.mbTileInformation != null) {
            for (ToursetArea area : mbTileInformation.getToursetAreas()) {

                if (lastKnownLastLocation != null && lastKnownLastLocation.getLatitude() <= area.getTopLatitude() && lastKnownLastLocation.getLatitude() >= area.getBottomLatitude()
                        && lastKnownLastLocation.getLongitude() >= area.getLeftLongitude() && lastKnownLastLocation.getLongitude() <= area.getRightLongitude()) {

                    if (area.getMaxZoom() < 14) {

                        zoom = area.getMaxZoom();
                        continue;
                    } else
                        return ZOOM_MAX;


                }
            }

        }
        return zoom;
    }

    public float getToursetMinZoom() {
        return toursetMinZoom;
    }

    /**
     * Same value as the lower end of the zoom range set in setMapBoundsAndZoomRange.
     */
    public float getMinZoom() {
        return toursetMinZoom < ZOOM_MIN ? toursetMinZoom : ZOOM_MIN;
    }

    public HashMap<String, Poi> getPoiHashMap() {
        return poisHashMap;
    }

    /**
     * Needs setupBaseLayer first, because it casts the base layer's source. Going offline turns
     * cache-only mode on, so online tiles then come only from the persistent cache.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
        ((MergedTileDataSource) baseLayer.getDataSource()).setCacheOnlyMode(!isOnline);
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public void setHasClosedOnlineOverlay(boolean hasClosedOnlineOverlay, int tourId) {
        // apply() stores the flag asynchronously, and the field is set at once so the getter
        // reflects the new value right away.
        this.sharedPreferences.edit().putBoolean("hasClosedOnlineOverlay" + tourId, hasClosedOnlineOverlay).apply();
        this.hasClosedOnlineOverlay = hasClosedOnlineOverlay;
    }

    public boolean hasClosedOnlineOverlay() {
        return this.hasClosedOnlineOverlay;
    }

    public void setHasClosedNeighborsOverlay(boolean hasClosedNeighborsOverlay, int tourId) {
        this.sharedPreferences.edit().putBoolean("hasClosedNeighborsOverlay" + tourId, hasClosedNeighborsOverlay).apply();
        this.hasClosedNeighborsOverlay = hasClosedNeighborsOverlay;
    }

    public boolean hasClosedNeighborsOverlay() {
        return this.hasClosedNeighborsOverlay;
    }


    public MBTileInformation getMBTileInformation() {
        return mbTileInformation;
    }

    public void setMBTileInformation(MBTileInformation mbTileInformation) {
        this.mbTileInformation = mbTileInformation;
    }

    public TiltState getCurrentTiltState() {
        return currentTiltState;
    }

    public void setCurrentTiltState(TiltState currentTiltState) {
        this.currentTiltState = currentTiltState;
    }


    public MapMode getCurrentMapMode() {
        return currentMapMode;
    }

    public void setCurrentMapMode(MapMode currentMapMode) {
        this.currentMapMode = currentMapMode;
    }

    public MapStyle getCurrentMapStyle() {
        return currentMapStyle;
    }

    public void setCurrentMapStyle(MapStyle currentMapStyle) {
        this.currentMapStyle = currentMapStyle;
    }

    /**
     * Tests against the current pan bounds, edges included. Returns false while no tile
     * information is set, although the pan bounds are read before that check.
     */
    public boolean isLocationInsideMapBounds(MapPos mapPos) {
        MapBounds bounds = getOptions().getPanBounds();
        return this.mbTileInformation != null && mapPos.getX() >= bounds.getMin().getX() && mapPos.getX() <= bounds.getMax().getX()
                && mapPos.getY() >= bounds.getMin().getY() && mapPos.getY() <= bounds.getMax().getY();
    }

    public boolean isLocationInsideMapBounds(Location lastKnownLastLocation) {
        // Passes the location's longitude and then its latitude to fromWgs84 and defers to the
        // MapPos overload; the location must not be null.
        return isLocationInsideMapBounds(getOptions().getBaseProjection().fromWgs84(new MapPos(lastKnownLastLocation.getLongitude(), lastKnownLastLocation.getLatitude())));
    }

    /**
     * EventBus subscriber: any posted HashMap<String, Poi> replaces the shared POI map, while
     * marker tasks created before the event were handed the previous map object.
     */
    @Subscribe
    public void onEventMainThread(HashMap<String, Poi> hashMap) {
        this.poisHashMap = hashMap;
    }
}
