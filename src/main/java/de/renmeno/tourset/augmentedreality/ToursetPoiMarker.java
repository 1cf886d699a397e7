/*
 * Wraps one POI as an AR marker. It keeps the POI, the balloon bitmap rendered for it, and the
 * last location fix it received. Drawing places the bitmap relative to the projected marker point
 * and then moves it away from balloons already drawn this frame. Ordering uses the distance from
 * the stored fix, while equality and hashing use the marker id.
 */
package de.renmeno.tourset.augmentedreality;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;

import de.renmeno.tourset.models.Poi;

import java.util.List;

import org.mixare.lib.gui.PaintScreen;

public class ToursetPoiMarker extends ADACMarker {


    private String poiName;

    private Poi poi;

    private double distance;

    private Bitmap bitmap;

    private Location lastAcquiredLocation;

    public ToursetPoiMarker(
            String title, Poi poi) {
        super(poi.getId(), title, poi.getLatitude(), poi.getLongitude(), 0d);
        this.poiName = poi.getName();
        this.poi = poi;
        this.bitmap = null;
    }

    @Override
    public void update(Location curGPSFix) {
        // The fix is stored before the superclass update, so compareTo can measure from it.
        lastAcquiredLocation = curGPSFix;
        super.update(curGPSFix);
    }

    @Override
    public boolean markerClick(float clickX, float clickY) {
        return isClickValid(clickX, clickY);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void draw(PaintScreen paintScreen, List<ToursetPoiMarker> drawedMarkers) {
        if (isVisible) {
            // The balloon is moved up and left of the projected point by a fraction of the screen
            // height. For example, a height of 1080 gives a padding of 109 and an offset of about
            // 72.7 px.
            float padding = Math.round(paintScreen.getHeight() / 10f) + 1;

            if (getBitmap() != null) {
                setBalloonWidth(getBitmap().getWidth());
                setBalloonHeight(getBitmap().getHeight());
                setBalloonX(cMarker.x - padding / 1.5f);
                setBalloonY(cMarker.y - padding / 1.5f);
                adjustMarker(drawedMarkers);
                paintScreen.paintBitmap(getBitmap(), getBalloonX(), getBalloonY());
            }
        }
    }

    /**
     * Checks earlier balloons in list order. If this balloon overlaps one that is wider than tall,
     * it moves below it. Otherwise it moves to its right. Each move is applied before the next
     * comparison.
     */
    public void adjustMarker(List<ToursetPoiMarker> drawedMarkers) {
        for (ToursetPoiMarker marker: drawedMarkers) {
            if (isMarkerOnMarker(marker)) {
                if (marker.getBalloonWidth() > marker.getBalloonHeight()) {
                    setBalloonX(getBalloonX());
                    setBalloonY(marker.getBalloonY() + marker.getBalloonHeight());
                } else {
                    setBalloonY(getBalloonY());
                    setBalloonX(getBalloonX() + marker.getBalloonWidth());
                }

            }
        }
    }

    private Bitmap getScaledBitmap(Bitmap bitmap, float scaleFactor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleFactor, scaleFactor);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, scaleMatrix, false);
    }


    @Override
    public int compareTo(ADACMarker another) {

        // Both distances are measured from this marker's own last fix, so the two markers are
        // ranked against the same point.
        return Double.compare(calcDistance(lastAcquiredLocation), ((ToursetPoiMarker) another).calcDistance(lastAcquiredLocation));
    }

    @Override
    public boolean equals(Object another) {
        return getId() == ((ADACMarker) another).getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * Returns the straight-line distance in metres and also caches it in the distance field. A
     * null location yields 0.
     */
    public double calcDistance(Location location) {

        if (location != null) {
            Location l = new Location("GasStationLocation");
            l.setLatitude(poi.getLatitude());
            l.setLongitude(poi.getLongitude());
            distance = location.distanceTo(l);
        } else {
            distance = 0.0;
        }

        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

}
