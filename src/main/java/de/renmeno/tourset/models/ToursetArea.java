/*
 * Holds one rectangular map region of a tourset, given as latitude and longitude bounds, with the
 * zoom range its tiles cover. The map listener checks whether the map center falls inside these
 * bounds and compares the current zoom with the range to decide whether online tiles are needed.
 */
package de.renmeno.tourset.models;

public class ToursetArea {


    private int id;

    private int toursetId;

    private float bottomLatitude;

    private float rightLongitude;

    private float leftLongitude;

    private float topLatitude;

    private int maxZoom;

    private int minZoom;

    /**
     * The arguments come in top, left, bottom, right order, which differs from the field order, so
     * callers must pass the bounds in this order.
     */
    public ToursetArea(int id, int toursetId, float topLatitude, float leftLongitude, float bottomLatitude, float rightLongitude, int maxZoom, int minZoom) {
        this.id = id;
        this.toursetId = toursetId;
        this.bottomLatitude = bottomLatitude;
        this.rightLongitude = rightLongitude;
        this.leftLongitude = leftLongitude;
        this.topLatitude = topLatitude;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    /**
     * The value is stored as a float and widened to double on return, so it keeps only float
     * precision.
     */
    public double getBottomLatitude() {
        return bottomLatitude;
    }

    public void setBottomLatitude(float bottomLatitude) {
        this.bottomLatitude = bottomLatitude;
    }

    public double getRightLongitude() {
        return rightLongitude;
    }

    public void setRightLongitude(float rightLongitude) {
        this.rightLongitude = rightLongitude;
    }

    public double getLeftLongitude() {
        return leftLongitude;
    }

    public void setLeftLongitude(float leftLongitude) {
        this.leftLongitude = leftLongitude;
    }

    public double getTopLatitude() {
        return topLatitude;
    }

    public void setTopLatitude(float topLatitude) {
        this.topLatitude = topLatitude;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    public int getToursetId() {
        return toursetId;
    }

    public void setToursetId(int toursetId) {
        this.toursetId = toursetId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Both ends are inclusive: with minZoom 8 and maxZoom 12, zooms 8 and 12 return true and 13
     * returns false.
     */
    public boolean isZoomInArea(int zoom) {
        boolean result = false;

        if (zoom <= maxZoom && zoom >= minZoom) {
            result = true;
        }
        return result;
    }
}
