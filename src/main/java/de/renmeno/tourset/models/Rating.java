package de.renmeno.tourset.models;

/**
 * One user's rating of a POI: whole stars, the comment and the time it was given (milliseconds), as
 * the rating database stores it. The user id is the nickname, set once the comment is posted.
 */
public class Rating {
    private int poiId;
    private String poiType;
    private int stars;
    private String ratingText;
    private String userId;
    private long timeStamp;

    public Rating(int poiId, String poiType, int stars, String ratingText, String userId, long timeStamp) {
        this.poiId = poiId;
        this.poiType = poiType;
        this.stars = stars;
        this.ratingText = ratingText;
        this.userId = userId;
        this.timeStamp = timeStamp;
    }

    public int getPoiId() {
        return poiId;
    }

    public String getPoiType() {
        return poiType;
    }

    public int getStars() {
        return stars;
    }

    public String getRatingText() {
        return ratingText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
