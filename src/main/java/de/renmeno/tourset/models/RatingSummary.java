package de.renmeno.tourset.models;

/**
 * A POI's average rating: the mean stars over ratingCount ratings, as stored in the rating database.
 */
public class RatingSummary {
    private int poiId;
    private String poiType;
    private double stars;
    private int ratingCount;
    private long timestamp;

    public RatingSummary(int poiId, String poiType, double stars, int ratingCount, long timestamp) {
        this.poiId = poiId;
        this.poiType = poiType;
        this.stars = stars;
        this.ratingCount = ratingCount;
        this.timestamp = timestamp;
    }

    public int getPoiId() {
        return poiId;
    }

    public String getPoiType() {
        return poiType;
    }

    public double getStars() {
        return stars;
    }

    public void setStars(double stars) {
        this.stars = stars;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
