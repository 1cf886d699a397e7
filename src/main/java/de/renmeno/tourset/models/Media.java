package de.renmeno.tourset.models;

import de.renmeno.tourset.enums.MediaType;

import java.io.Serializable;

/**
 * Model to control data encapsulation between a POI and its elements of multi-media.
 */
public class Media implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 863411356700511987L;

    /**
     * Id of the picture
     */
    private int pictureId;

    /**
     * Type of the media (picture or video)
     */
    private MediaType type;

    /**
     * The name of the media file (either picture or video)
     */
    private String motiveName;

    /**
     * URL link from where to download the media file
     */
    private String url;

    /**
     * Link of the video if the MediaType is video
     */
    private String videoLink;

    /**
     * If the media is downloaded
     */
    private boolean isDownloaded;

    /**
     * The priority is a kind of sorting field, to know which media is displayed first when a POI is opened
     */
    private int priority;

    /**
     * Id of the POI which the media belongs to
     */
    private int poiId;

    /**
     * Constructor to create a new Media model instance with all its attributes
     *
     * @param pictureId    Id of the picture
     * @param type         Type of the media (picture or video)
     * @param motiveName   The name of the media file (either picture or video)
     * @param url          URL link from where to download the media file
     * @param videoLink    Link of the video if the MediaType is video
     * @param isDownloaded If the media is downloaded
     * @param priority     Priority of the media, to know which is displayed first
     * @param poiId        Id of the POI which the media belongs to
     */
    public Media(int pictureId, MediaType type, String motiveName, String url, String videoLink, boolean isDownloaded, int priority, int poiId) {
        // No argument is checked; type and url may be null, which equals and hashCode both accept.
        this.pictureId = pictureId;
        this.type = type;
        this.motiveName = motiveName;
        this.url = url;
        this.videoLink = videoLink;
        this.isDownloaded = isDownloaded;
        this.priority = priority;
        this.poiId = poiId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public String getMotiveName() {
        return motiveName;
    }

    public void setMotiveName(String motiveName) {
        this.motiveName = motiveName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    /**
     * Equality uses only pictureId, poiId, type and url. Two entries that differ only in
     * motiveName, videoLink, isDownloaded or priority are equal, so a set keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {
        // reference check to see if it is the same object
        if (this == o) return true;
        // see if it is either null or of another class
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        if (pictureId != media.pictureId) return false;
        if (poiId != media.poiId) return false;
        if (type != media.type) return false;
        // Null-safe url comparison: two null urls count as equal, a null and a non-null url do
        // not.
        return url != null ? url.equals(media.url) : media.url == null;
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, with the usual 31 multiplier; a field added
        // to one method must be added to the other, or equal objects could hash differently.
        int result = pictureId;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + poiId;
        return result;
    }
}
