/*
 * Handles map moves and clicks for the map view and turns them into events posted on the default
 * EventBus, using the inner event classes as message types. onMapMoved compares the current
 * rotation and zoom with the last seen values and, when the integer zoom level changes, decides
 * whether the neighbours overlay and the online-tiles overlay should show. Click handling shares
 * one open balloon popup through oldClickLabel: each single or long click first removes it, and a
 * marker click replaces it. A marker click also records the selected Poi, which a later click on
 * the popup sends out.
 */
package de.renmeno.tourset.nutiteq.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.nutiteq.core.MapPos;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.graphics.Color;
import com.nutiteq.styles.BalloonPopupMargins;
import com.nutiteq.styles.BalloonPopupStyleBuilder;
import com.nutiteq.ui.ClickType;
import com.nutiteq.ui.MapClickInfo;
import com.nutiteq.ui.MapEventListener;
import com.nutiteq.ui.VectorElementClickInfo;
import com.nutiteq.ui.VectorElementsClickInfo;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.BalloonPopup;
import com.nutiteq.vectorelements.Marker;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementClickInfoVector;

import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.ADACMapActivity;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.ToursetArea;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CustomMapEventListener extends MapEventListener {

    /**
     * Action codes carried by SingleClickEvent, telling subscribers whether the click should just
     * count as a map click or close an open cluster popup.
     */
    public static final int SINGLE_CLICK = 0;
    public static final int REMOVE_CLUSTER = 1;

    private ADACMapActivity ac;

    private CustomMapView mapView;

    private LocalVectorDataSource vectorDataSource;

    /**
     * Starts at 0, which onMapMoved treats as "no zoom seen yet" so the neighbours overlay is not
     * shown on the very first zoom change.
     */
    private float oldZoom;

    private float oldRotation;

    private Poi selectedMarkerPoi;

    /**
     * The balloon popup currently added to vectorDataSource, or null; clicks remove it before
     * doing anything else.
     */
    public BalloonPopup oldClickLabel;

    public static boolean type;

    private EventBus eventBus;

    /**
     * Set when a cluster marker is clicked so that the next plain single click posts
     * REMOVE_CLUSTER instead of SINGLE_CLICK.
     */
    private boolean clusterPopupOpened;


    public CustomMapEventListener(ADACMapActivity ar, CustomMapView mapView, LocalVectorDataSource vectorDataSource) {
        this.mapView = mapView;
        ac = ar;
        this.vectorDataSource = vectorDataSource;
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onMapMoved() {
        // Rotation and zoom are compared with the last values seen, so an event is posted only on
        // a real change.
        if (mapView.getMapRotation() != oldRotation) {
            oldRotation = mapView.getMapRotation();
            eventBus.post(new MapRotatedEvent(oldRotation));
        }
        if (mapView.getZoom() != oldZoom) {
            eventBus.post(new MapZoomedEvent());

            // Overlay checks run only when the integer zoom level changes: going from 12.4 to 12.9
            // posts only MapZoomedEvent, while 12.9 to 13.1 also runs the checks below.
            if ((int) mapView.getZoom() != (int) oldZoom) {
                // The neighbours overlay is shown only at the view's minimum zoom, after an
                // earlier zoom has been seen and while the user has not closed it; every other
                // level change posts a hide.
                if ((int) mapView.getZoom() == mapView.getMinZoom() && oldZoom != 0 && !mapView.hasClosedNeighborsOverlay()) {
                    eventBus.post(new ShowNeighborsOverlay(true));
                } else {
                    eventBus.post(new ShowNeighborsOverlay(false));
                }

                // The online overlay is judged only when tile information exists, the view is
                // offline and the user has not closed that overlay.
                if(mapView.getMBTileInformation() != null && mapView.isOnline() == false && !mapView.hasClosedOnlineOverlay()){
                    MapPos focusPos = mapView.getFocusPos();
                    // The focus position is in the map's base projection and is converted to
                    // WGS84, where X is longitude and Y is latitude.
                    MapPos mapCenter = mapView.getOptions().getBaseProjection().toWgs84(focusPos);
                    Location location = new Location("map");
                    location.setLatitude(mapCenter.getY());
                    location.setLongitude(mapCenter.getX());
                    ArrayList<ToursetArea> areas = mapView.getMBTileInformation().getToursetAreas();
                    boolean shouldShow = false;
                    // The result is false if no area contains the center. Any containing area that
                    // covers the zoom sets false and stops the loop. An area with min 8 and max 12
                    // at zoom 13 sets true, but an area with max 16 at zoom 17 counts as covered,
                    // because zooming past the maximum counts only when the maximum is below 14.
                    for(ToursetArea area : areas){
                        if((location.getLatitude() <= area.getTopLatitude()) && (location.getLatitude() >= area.getBottomLatitude()) && (location.getLongitude() >= area.getLeftLongitude()) && (location.getLongitude() <= area.getRightLongitude())){
                            if((int) mapView.getZoom() < area.getMinZoom() || ((int) mapView.getZoom() > area.getMaxZoom() && area.getMaxZoom() < 14)){
                                shouldShow = true;
                            } else {
                                // an area covering the center already has tiles for this zoom
                                shouldShow = false;
                                break;
                            }
                        }
                    }
                    eventBus.post(new ShowOnlineOverlay(shouldShow));


                }
            }
            // Updated only after a zoom change, so the next move compares against the last changed
            // zoom.
            oldZoom = mapView.getZoom();
        }
    }

    @Override
    public void onMapClicked(MapClickInfo mapClickInfo) {
        MapPos clickPos = mapClickInfo.getClickPos();
        // A single click first only closes an open popup; only when none is open does it post a
        // click event, and which one depends on whether a cluster popup was opened.
        if (mapClickInfo.getClickType() == ClickType.CLICK_TYPE_SINGLE) {
            if (oldClickLabel != null) {
                vectorDataSource.remove(oldClickLabel);
                oldClickLabel = null;
            } else {
                if (clusterPopupOpened) {
                    clusterPopupOpened = false;
                    eventBus.post(new SingleClickEvent(REMOVE_CLUSTER));
                } else {
                    eventBus.post(new SingleClickEvent(SINGLE_CLICK));
                }
            }
        } else if (mapClickInfo.getClickType() == ClickType.CLICK_TYPE_LONG) {
            if (oldClickLabel != null) {
                vectorDataSource.remove(oldClickLabel);
                oldClickLabel = null;
            }
            // The position is sent in the map's projection coordinates, without conversion to
            // WGS84.
            eventBus.post(new LongClickEvent(clickPos));

        } else if (mapClickInfo.getClickType() == ClickType.CLICK_TYPE_DOUBLE) {
            // Zooms in by one level, animated over 0.5.
            mapView.setZoom(mapView.getZoom() + 1, 0.5f);
        }
    }

    @Override
    public void onVectorElementClicked(VectorElementsClickInfo vectorElementsClickInfo) {

        // The previous popup and the activity's balloon view are cleared before the new click is
        // handled, so at most one popup stays open.
        if (oldClickLabel != null) {
            if (ac != null) ac.clearBalloonView();
            vectorDataSource.remove(oldClickLabel);
            oldClickLabel = null;
        }
        final VectorElementClickInfoVector vectorElementClickInfoVector = vectorElementsClickInfo.getVectorElementClickInfos();
        // Only the first clicked element is handled when several overlap.
        final VectorElementClickInfo elementClickInfo = vectorElementClickInfoVector.get(0);

        BalloonPopup popup = null;
        BalloonPopupStyleBuilder popupStyleBuilder = new BalloonPopupStyleBuilder();
        popupStyleBuilder.setLeftMargins(new BalloonPopupMargins(0, 0, 0, 0));
        popupStyleBuilder.setTitleMargins(new BalloonPopupMargins(10, 10, 10, 10));

        Bitmap bitmapOrig = BitmapFactory.decodeResource(mapView.getContext().getResources(),
                R.drawable.info_icon);
        popupStyleBuilder.setRightImage(BitmapUtils.createBitmapFromAndroidBitmap(bitmapOrig));
        popupStyleBuilder.setRightMargins(new BalloonPopupMargins(0, 10, 10, 10));
        popupStyleBuilder.setStrokeWidth(1);
        popupStyleBuilder.setStrokeColor(new Color(android.graphics.Color.argb(255, 160, 160, 160)));
        popupStyleBuilder.setCornerRadius(10);

        // Multiplying by the display density turns 15 into density-independent pixels, for example
        // 30 pixels on a screen with density 2.
        float pixelScale = mapView.getContext().getResources().getDisplayMetrics().density;
        popupStyleBuilder.setHorizontalOffset(15 * pixelScale);
        popupStyleBuilder.setPlacementPriority(10);

        VectorElement element = elementClickInfo.getVectorElement();
        if (element instanceof Marker) {
            mapView.setFocusPos(elementClickInfo.getElementClickPos(), 0.5f);

            Marker marker = (Marker) element;
            // The Poi is looked up by the marker's "PoiID" metadata and stays in selectedMarkerPoi
            // for a later click on the popup.
            selectedMarkerPoi = mapView.getPoiHashMap().get(marker.getMetaDataElement("PoiID"));
            if(marker.getMetaDataElement("PoiType").equals("Cluster")){
                ArrayList<Poi> poisList = new ArrayList<>();
                HashMap<String, Poi> poiHashMap = mapView.getPoiHashMap();

                // "Elements" holds comma-separated Poi IDs; "3,7" gives two lookups, and an ID
                // missing from the map adds null to the list.
                String ids = marker.getMetaDataElement("Elements");
                String[] tmpIDs = ids.split(",");
                for(String idStr : tmpIDs){
                    poisList.add(poiHashMap.get(idStr));
                }

                clusterPopupOpened = true;
                eventBus.post(new ClusterClickEvent(poisList));
                return;
            }

            if (selectedMarkerPoi != null) {
                // No popup is built for report-content or temporary Pois, or when the lookup found
                // none; the popup text is the Poi name with an empty description.
                if(!selectedMarkerPoi.isReportContentPoi && !selectedMarkerPoi.isTempoparyPoi){
                    popup = new BalloonPopup(marker,
                            popupStyleBuilder.buildStyle(), selectedMarkerPoi.getName(), "");
                }
            }

            if (popup != null) {
                vectorDataSource.add(popup);
                // Keeping the popup here lets the next map or element click remove it.
                oldClickLabel = popup;
            }
        }else if (element instanceof BalloonPopup) {
            // Sends the Poi of the last clicked marker, which is null if that lookup failed.
            eventBus.post(new BalloonClickEvent(selectedMarkerPoi));
        }
    }

    /**
     * Inner, non-static event classes; subscribers receive them by class type from the default
     * EventBus.
     */
    public class MapRotatedEvent {
        public final float degrees;

        public MapRotatedEvent(float degrees) {
            this.degrees = degrees;
        }
    }

    public class MapZoomedEvent {
        public MapZoomedEvent() {
        }
    }

    public class LongClickEvent {
        public final MapPos mapPos;

        public LongClickEvent(MapPos mapPos) {
            this.mapPos = mapPos;
        }
    }

    /**
     * action holds SINGLE_CLICK or REMOVE_CLUSTER.
     */
    public class SingleClickEvent {
        public final int action;

        public SingleClickEvent(int action) {
            this.action = action;
        }
    }

    public class ClusterClickEvent {
        public final ArrayList<Poi> poisList;

        public ClusterClickEvent(ArrayList<Poi> poisList) {
            this.poisList = poisList;
        }
    }
    public class BalloonClickEvent{
        public final Poi poi;

        public BalloonClickEvent(Poi poi) {
            this.poi = poi;
        }
    }
    public class ShowNeighborsOverlay {
        public final boolean shouldShow;

        public ShowNeighborsOverlay(boolean shouldShow) {
            this.shouldShow = shouldShow;
        }
    }
    public class ShowOnlineOverlay {
        public final boolean shouldShow;

        public ShowOnlineOverlay(boolean shouldShow) {
            this.shouldShow = shouldShow;
        }
    }
    public void showReportContentOverlay(boolean show){
    }
}
