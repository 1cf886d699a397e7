/*
 * Renders the augmented-reality camera overlay: each frame, draw() rebuilds one marker per POI,
 * projects it through the camera matrix, stamps a scaled info balloon on every visible marker,
 * then paints a radar with a compass label. init() must run first, because it sizes the camera,
 * places the radar in the bottom-right corner, computes the field-of-view lines and captures the
 * location fix and POI list that every later frame reuses. Touches are queued by clickEvent()
 * under a lock and consumed one per frame at the end of draw(), where the nearest tapped marker
 * opens the details screen. The state object's nextLStatus marks the frame phase, and click
 * handling depends on it.
 */
package de.renmeno.tourset.augmentedreality;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.PoiDetailsActivity;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.mixare.lib.gui.PaintScreen;
import org.mixare.lib.gui.ScreenLine;
import org.mixare.lib.render.Camera;

public class AugmentedRealityDataView {

    /**
     * Balloon scale is clamped to this range. The raw factor is MAX_DISTANCE divided by the
     * distance in metres, so 4000 m gives 2.0, clamped to 1.15, and 20000 m gives 0.4, raised to
     * 0.65.
     */
    final private double MIN_SCALE = 0.65;
    final private double MAX_SCALE = 1.15;
    /**
     * Metres at which a balloon is drawn at exactly its natural size.
     */
    final private double MAX_DISTANCE = 8000;

    private AugmentedRealityContext augmentedRealityContext;

    private int layoutResource;

    /**
     * A single inflated balloon view, reused for every marker. Its tag holds a ViewHolder.
     */
    private View toursetPoiBalloon;
    private AugmentedRealityState state = new AugmentedRealityState();
    private Location currentFix;
    private boolean isInit;

    private ArrayList<Poi> poiList;

    private Camera cameraAR;

    private MarkerDataHandler dataHandler = new MarkerDataHandler();
    private int width;
    private int height;
    /**
     * Radar range in kilometres, recomputed by each draw(). RadarPoints multiplies it back into
     * metres.
     */
    private float radius = 20;

    private int markerRotation = 0;

    /**
     * Pending touch events, shared between clickEvent() and draw(). Every access locks on the list
     * itself.
     */
    private ArrayList<UIEvent> uiEvents = new ArrayList<UIEvent>();

    private boolean isLauncherStarted;

    private RadarPoints radarPoints = new RadarPoints();
    private ScreenLine lrl = new ScreenLine();
    private ScreenLine rrl = new ScreenLine();
    /**
     * Top-left corner of the radar in screen pixels. init() replaces these defaults.
     */
    private float rx = 400;
    private float ry = 850;
    /**
     * Screen offsets passed to calcPaint. Nothing in this class changes them from zero.
     */
    private float addX = 0;
    private float addY = 0;
    private List<ToursetPoiMarker> markers;
    private Tourset currentTourset;

    public AugmentedRealityDataView(AugmentedRealityContext augmentedRealityContext, Tourset currentTourset) {
        this.augmentedRealityContext = augmentedRealityContext;
        layoutResource = R.layout.augmented_reality_custom_balloon;
        this.currentTourset = currentTourset;
    }

    public AugmentedRealityContext getContext() {
        return augmentedRealityContext;
    }


    public boolean isLauncherStarted() {
        return isLauncherStarted;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public MarkerDataHandler getDataHandler() {
        return dataHandler;
    }

    public boolean isDetailsView() {
        return state.isDetailsView();
    }

    public void setDetailsView(boolean b) {
        state.setDetailsView(b);
    }

    /**
     * Resets the frame phase so that clicks are ignored until the next draw() marks it DONE.
     */
    public void doStart() {
        state.nextLStatus = AugmentedRealityState.NOT_STARTED;

    }

    public boolean isInited() {
        return isInit;
    }

    public void init(int widthInit, int heightInit) {
        try {
            Display display = augmentedRealityContext.getAugmentedRealityActivity().getWindowManager().getDefaultDisplay();
            // margin centres the radar inside a 90 dp square. For example, a 90 dp box of 270 px
            // and a 30 dp radius of 90 px (180 px diameter) gives a margin of 45 px.
            int margin = (convertDPtoPixels(90) - RadarPoints.getRadiusPx() * 2) / 2;
            // Places that 90 dp square flush with the bottom-right edge of the display, with the
            // radar inset by the margin.
            ry = display.getHeight() + margin - convertDPtoPixels(90);
            rx = display.getWidth() - margin - (RadarPoints.getRadiusPx() * 2);
            width = widthInit;
            height = heightInit;
            cameraAR = new Camera(width, height, true);
            cameraAR.setViewAngle(Camera.DEFAULT_VIEW_ANGLE);
            // Each view-angle line starts at the radar's top edge, is rotated by half the camera's
            // view angle to one side, and is shifted to the radar centre. Together the two lines
            // mark the camera's field of view on the radar.
            lrl.set(0, -RadarPoints.getRadiusPx());
            lrl.rotate(Camera.DEFAULT_VIEW_ANGLE / 2);
            lrl.add(rx + RadarPoints.getRadiusPx(), ry + RadarPoints.getRadiusPx());
            rrl.set(0, -RadarPoints.getRadiusPx());
            rrl.rotate(-Camera.DEFAULT_VIEW_ANGLE / 2);
            rrl.add(rx + RadarPoints.getRadiusPx(), ry + RadarPoints.getRadiusPx());

            // The fix and the POI list are read only here, so every later frame measures distances
            // from this one location.
            currentFix = augmentedRealityContext.getAugmentedRealityActivity().getLocationManager()
                    .getLastAcquiredLocation();

            poiList = getContext().getAugmentedRealityActivity().getPoisList();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set even when setup threw, so isInited() reports true after any call.
        isInit = true;
    }


    private int convertDPtoPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, augmentedRealityContext.getAugmentedRealityActivity().getResources().getDisplayMetrics());
    }

    public void setMarkerRotation(int markerRotation) {
        this.markerRotation = markerRotation;
    }

    public int getMarkerRotation() {
        return markerRotation;
    }


    public void draw(PaintScreen paintScreen) {

        double maxDistance = 0;
        ToursetPoiMarker closestMarker = null;

        // The sensor rotation is written into the camera transform first, because both the
        // pitch/bearing calculation and every marker projection below read it.
        augmentedRealityContext.getRotationMatrix(cameraAR.transform);

        state.calcPitchBearing(cameraAR.transform);

        // DONE lets handleClickEvent act while this frame's markers are current. It is set back to
        // PROCESSING at the end of the frame.
        state.nextLStatus = AugmentedRealityState.DONE;

        markers = new ArrayList<>();
        //fill markers list
        if (poiList != null && !poiList.isEmpty()) {
            for (Poi poi : poiList) {
                ToursetPoiMarker marker = new ToursetPoiMarker(poi.getName(), poi);
                marker.setActive(true);
                markers.add(marker);
            }
        }

        // The handler is replaced on every frame, so RadarPoints and click handling always see
        // this frame's markers.
        dataHandler = new MarkerDataHandler();
        dataHandler.addMarkers(markers);
        dataHandler.onLocationChanged(currentFix);

        LayoutInflater inflater = (LayoutInflater)
                augmentedRealityContext.getAugmentedRealityActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        List<ToursetPoiMarker> drawedMarkers = new ArrayList<>();
        // Walks the markers from last to first. drawedMarkers grows in that order, so later
        // balloons are moved off earlier ones.
        for (int i = dataHandler.getMarkerCount() - 1; i >= 0; i--) {
            ToursetPoiMarker marker = dataHandler.getMarker(i);

            double tempMaxDistance = marker.calcDistance(currentFix);
            if (maxDistance < tempMaxDistance) {
                maxDistance = tempMaxDistance;
            }

            if (closestMarker == null || (closestMarker.calcDistance(currentFix) > marker.calcDistance(currentFix))) {
                closestMarker = marker;
            }


            if (marker.isActive()) {

                // Projects the marker through the camera. This also decides isVisible for the
                // check below.
                marker.calcPaint(cameraAR, addX, addY);

                if (marker.isVisible()) {

                    String distanceLabel = augmentedRealityContext.getAugmentedRealityActivity().getResources()
                            .getString(R.string.augmented_reality_ballon_distance_label);
                    // Metres become kilometres with up to two decimals, and then every dot in the
                    // string, label included, becomes a comma. For example, 1234.5 m gives 1.2345,
                    // then "1.23" in a dot-decimal locale, then "<label> 1,23 km".
                    DecimalFormat formatter = new DecimalFormat("0.##");
                    double distanceDouble = marker.calcDistance(currentFix) / 1000;
                    String distanceString = formatter.format(distanceDouble);
                    distanceString += " km";
                    distanceString = new StringBuilder().append(distanceLabel).append(" ").append(distanceString).toString();
                    distanceString = distanceString
                            .replace(".", ",");


                    ViewHolder ballonViewHolder = new ViewHolder();
                    if (toursetPoiBalloon == null) {
                        //create new ballon widget
                        toursetPoiBalloon = inflater.inflate(layoutResource, null);

                        ballonViewHolder.name = toursetPoiBalloon.findViewById(R.id.balloon_title);
                        ballonViewHolder.distance = toursetPoiBalloon.findViewById(R.id.balloon_distance);
                        toursetPoiBalloon.setTag(ballonViewHolder);
                    } else {
                        ballonViewHolder = (ViewHolder) toursetPoiBalloon.getTag();
                    }

                    ballonViewHolder.name.setText(marker.getTitle());

                    ballonViewHolder.distance.setText(distanceString);

                    // The view is never attached to a window, so it must be measured unconstrained
                    // and laid out by hand before its drawing cache holds a rendering.
                    toursetPoiBalloon.invalidate();
                    toursetPoiBalloon.setDrawingCacheEnabled(true);
                    toursetPoiBalloon.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    toursetPoiBalloon.layout(0, 0,
                            toursetPoiBalloon.getMeasuredWidth(),
                            toursetPoiBalloon.getMeasuredHeight());

                    Bitmap bitmapBallon = toursetPoiBalloon.getDrawingCache();

                    double distance = marker.calcDistance(currentFix);
                    float scaleFactor = (float) (
                            MAX_DISTANCE / distance);

                    if (scaleFactor > MAX_SCALE) {
                        scaleFactor = (float) MAX_SCALE;

                    } else if (scaleFactor < MIN_SCALE) {
                        scaleFactor = (float) (MIN_SCALE);
                    }

                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.postScale(scaleFactor, scaleFactor);

                    // These locals shadow the view's width and height fields and hold only the
                    // balloon bitmap's size.
                    int width = bitmapBallon.getWidth();
                    int height = bitmapBallon.getHeight();
                    marker.setBitmap(
                            Bitmap.createBitmap(bitmapBallon, 0, 0, width, height,
                                    scaleMatrix, true)
                    );

                    // Passing the markers already drawn lets the marker shift its balloon so it
                    // does not overlap them.
                    marker.draw(paintScreen, drawedMarkers);
                    drawedMarkers.add(marker);


                }
            }

        }

        // Sets the radar range to 110% of the farthest POI, in kilometres. A farthest POI at 5000
        // m gives 5.5.
        setRadius((float) maxDistance / 1000 * 1.1f);
        drawRadar(paintScreen);

        UIEvent e = null;

        // Takes at most one queued event per frame, removing it under the lock and handling it
        // outside the lock.
        synchronized (uiEvents) {
            if (uiEvents.size() > 0) {
                e = uiEvents.get(0);
                uiEvents.remove(0);
            }
        }

        if (e != null) {
            if (e.type == UIEvent.CLICK) {
                handleClickEvent((ClickEvent) e);
            }
        }

        state.nextLStatus = AugmentedRealityState.PROCESSING;
    }

    private void drawRadar(PaintScreen paintScreen) {
        // Each 22.5° slice of bearing maps to an index. Pairs of slices share a label, and slice
        // 15 wraps to North. For example, 100° gives 4.44, truncated to 4, which is East, and 350°
        // gives 15, which is North. Any other index leaves the label empty.
        int rotationTemp = (int) (state.getCurBearing() / 22.5f);
        final String cardinalDirectionTemp;
        switch (rotationTemp) {
            case 15:
            case 0:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_N);
                break;
            case 1:
            case 2:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_NE);

                break;
            case 3:
            case 4:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_E);

                break;
            case 5:
            case 6:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_SE);

                break;
            case 7:
            case 8:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_S);

                break;
            case 9:
            case 10:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_SW);

                break;
            case 11:
            case 12:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_W);

                break;
            case 13:
            case 14:
                cardinalDirectionTemp = getContext().getString(R.string.augmented_reality_radar_cardinal_NW);

                break;
            default:
                cardinalDirectionTemp = "";
        }
        // RadarPoints reads this view's radius and data handler while painting, so the link must
        // be set before paintObj.
        radarPoints.view = this;
        paintScreen.setColor(Color.argb(130, 130, 130, 85));
        // The radar is rotated by the negative bearing, so its points stay aligned with the
        // direction the camera faces.
        paintScreen.paintObj(radarPoints, rx, ry, -state.getCurBearing(), 1);
        paintScreen.setFill(false);

        paintScreen.setColor(getContext().getColor(R.color.blue));
        paintScreen.paintLine(lrl.x, lrl.y, rx + RadarPoints.getRadiusPx(), ry + RadarPoints.getRadiusPx());
        paintScreen.paintLine(rrl.x, rrl.y, rx + RadarPoints.getRadiusPx(), ry + RadarPoints.getRadiusPx());
        paintScreen.setColor(Color.rgb(255, 255, 255));
        paintScreen.setFontSize(12);
        // The compass label sits centred just above the radar's top edge.
        radarText(paintScreen, cardinalDirectionTemp, rx + RadarPoints.getRadiusPx(), ry - 5, true);

    }

    /**
     * Among all markers whose balloon contains the tap, the one closest to the stored fix wins.
     * The details screen receives that marker's POI and the current tourset as extras. Nothing
     * happens unless the frame phase is DONE.
     */
    public void handleClickEvent(ClickEvent click) {

        if (state.nextLStatus == AugmentedRealityState.DONE) {
            ToursetPoiMarker marker = null;
            for (int i = 0; i < dataHandler.getMarkerCount(); i++) {
                ToursetPoiMarker dm = dataHandler.getMarker(i);
                if (dm.markerClick(click.x, click.y)) {
                    if (marker == null ||
                            (dm.calcDistance(currentFix) < marker.calcDistance(currentFix))) {
                        marker = dm;
                    }
                }
            }

            if (marker != null) {
                Intent poiDetailsIntent = new Intent(augmentedRealityContext.getAugmentedRealityActivity(), PoiDetailsActivity.class);
                poiDetailsIntent.putExtra(augmentedRealityContext.getAugmentedRealityActivity()
                        .getResources().getString(R.string.extra_poi), marker.getPoi());
                poiDetailsIntent.putExtra(getContext().getString(R.string.extra_adac_current_tourset), currentTourset);
                augmentedRealityContext.getAugmentedRealityActivity().startActivity(poiDetailsIntent);
            }
        }
    }

    /**
     * Draws text centred on (x, y), padded 4 px on each side and 2 px above and below. With bg,
     * the box gets a black fill and a white outline. The baseline is placed one ascent below the
     * padded top edge.
     */
    private void radarText(PaintScreen paintScreen, String text, float x, float y, boolean bg) {
        float padw = 4;
        float padh = 2;
        float w = paintScreen.getTextWidth(text) + padw * 2;
        float h = paintScreen.getTextAsc() + paintScreen.getTextDesc() + padh * 2;

        if (bg) {
            paintScreen.setColor(Color.rgb(0, 0, 0));
            paintScreen.setFill(true);
            paintScreen.paintRect(x - w / 2, y - h / 2, w, h);
            paintScreen.setColor(Color.rgb(255, 255, 255));
            paintScreen.setFill(false);
            paintScreen.paintRect(x - w / 2, y - h / 2, w, h);
        }
        paintScreen.paintText(padw + x - w / 2, padh + paintScreen.getTextAsc() + y - h / 2, text, false);
    }

    /**
     * Clicks may be queued while a frame is in progress. They take effect at the end of a later
     * draw().
     */
    public void clickEvent(float x, float y) {
        synchronized (uiEvents) {
            ClickEvent click = new ClickEvent(x, y);
            uiEvents.add(click);
        }
    }

    public void clearEvents() {
        synchronized (uiEvents) {
            uiEvents.clear();
        }
    }

    /**
     * Caches the balloon's two text views in the view's tag, so findViewById runs only when the
     * balloon is first inflated.
     */
    public static class ViewHolder {
        TextView name;
        TextView distance;
    }

}
