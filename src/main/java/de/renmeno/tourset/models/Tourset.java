/*
 * Holds the state of one tourset: map bounds and zoom limits, cover and map image references, the
 * last viewed map position, neighbour toursets, and the download's status, phase and progress.
 * DownloadPhase defines a fixed order of phases, and getNextDownloadPhase walks that order from
 * the cover image to finished. DownloadStatus decides what isDownloaded and isDownloading report.
 * Three comparators sort toursets by accent-stripped name in either direction, or by most recent
 * use. The status, storage and phase enums each map to and from an int value, and getByValue
 * returns null for any unknown number.
 */
package de.renmeno.tourset.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Model holding the startup data of a Tourset
 */
public class Tourset implements Serializable {
    private static final long serialVersionUID = 4231803587904626536L;

    /**
     * Key names for storing the last map style, center and zoom. The zoom key's string is
     * ZOOMLEVEL, without the underscore that the constant name has, so code must use the constant
     * rather than a typed literal.
     */
    public static final String PREFERENCE_LAST_STYLE = "PREFERENCE_LAST_STYLE";
    public static final String PREFERENCE_LAST_LAST_CENTER_POSITION_X = "PREFERENCE_LAST_LAST_CENTER_POSITION_X";
    public static final String PREFERENCE_LAST_LAST_CENTER_POSITION_Y = "PREFERENCE_LAST_LAST_CENTER_POSITION_Y";
    public static final String PREFERENCE_LAST_ZOOM_LEVEL = "PREFERENCE_LAST_ZOOMLEVEL";

    private int id;
    private int version;
    private DownloadPhase downloadPhase;

    private DownloadStatus downloadStatus;

    private String name;
    private float longitude1;
    private float latitude1;
    private float longitude2;
    private float latitude2;
    private int oepnv;
    private boolean family;
    private String shortDescription;
    private int zoomMax;
    private int zoomMin;
    private int zoomDefault;
    private float centerLongitude;
    private float centerLatitude;
    private Date lastUsedDate;
    private boolean hasUpdate;
    private String coverImageUrl;
    private String coverImageSmallFileName;
    private String mapImageFileName;
    private String coverImage2Url;
    private String coverImageSmall2FileName;
    private String mapImage2FileName;
    private float progress;
    /**
     * The last-view fields start at -1 instead of the default 0 that the other numeric fields get,
     * and they keep -1 until a setter is called.
     */
    private float lastZoomLevel = -1;
    private double lastCenterPositionX = -1;
    private double lastCenterPositionY = -1;
    private int poiCount;
    private MapDownloadInformation mapDownloadInformation;
    /**
     * Starts as an empty list, so addNeighbour works on a fresh object. setNeighbourList replaces
     * the list by reference and may put null here; hasNeighbours handles null, but addNeighbour
     * does not.
     */
    private ArrayList<ToursetNeighbour> neighbours = new ArrayList<>();
    private boolean isCustom;
    private StorageStatus storageStatus;

    /**
     * Indicates if user opened the tourset at least one time
     */
    private boolean wasOpened;

    private ToursetSqliteUrl toursetSqliteUrl;

    private String downloadSize;

    /**
     * lastUsedDate starts at the epoch and is never null at first, so OrderByDate can compare a
     * tourset that was never used, which then sorts after any later date. Status starts as
     * NOT_DEFINED, so isDownloaded and isDownloading both return false. downloadPhase and
     * storageStatus stay null.
     */
    public Tourset(int id) {
        this.id = id;
        version = 0;
        hasUpdate = false;
        isCustom = false;
        lastUsedDate = new Date(0); // set date to the epoch

        downloadStatus = DownloadStatus.TOURSET_DOWNLOAD_STATUS_NOT_DEFINED;
    }

    public MapDownloadInformation getMapDownloadInformation() {
        return mapDownloadInformation;
    }

    public void setMapDownloadInformation(MapDownloadInformation mapDownloadInformation) {
        this.mapDownloadInformation = mapDownloadInformation;
    }

    /**
     * Returns the live list, so changes made by the caller also change this tourset.
     */
    public ArrayList<ToursetNeighbour> getNeighbours() {
        return neighbours;
    }

    public void addNeighbour(ToursetNeighbour neighbour) {
        neighbours.add(neighbour);
    }

    public void setNeighbourList(ArrayList<ToursetNeighbour> neighbour) {
        neighbours = neighbour;
    }

    public boolean hasNeighbours() {
        return neighbours != null && neighbours.size() > 0;
    }

    /**
     * Delegates with id -1; all other defaults come from the main constructor.
     */
    public Tourset() {
        this(-1);
    }

    public DownloadPhase getDownloadPhase() {
        return downloadPhase;
    }

    public void setDownloadPhase(DownloadPhase downloadPhase) {
        this.downloadPhase = downloadPhase;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Date lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getLongitude1() {
        return longitude1;
    }

    public void setLongitude1(float longitude1) {
        this.longitude1 = longitude1;
    }

    public float getLatitude1() {
        return latitude1;
    }

    public void setLatitude1(float latitude1) {
        this.latitude1 = latitude1;
    }

    public float getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(float longitude2) {
        this.longitude2 = longitude2;
    }

    public float getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(float latitude2) {
        this.latitude2 = latitude2;
    }

    public int getOepnv() {
        return oepnv;
    }

    public void setOepnv(int oepnv) {
        this.oepnv = oepnv;
    }

    public boolean getFamily() {
        family =
                getName().contains("family") ? true : false;
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    /**
     * Matches runs of characters from the Unicode Combining Diacritical Marks block.
     */
    public final static Pattern DIACRITICS_AND_FRIENDS
            = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * Decomposes the string to NFD, so each accented letter becomes a base letter followed by
     * combining marks, and then removes those marks: "é" becomes "e". Other letters are kept and
     * case is unchanged. str must be non-null.
     */
    public static String stripDiacritics(String str) {
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        str = DIACRITICS_AND_FRIENDS.matcher(str).replaceAll("");
        return str;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCoverImageSmallFileName() {
        return coverImageSmallFileName;
    }

    public void setCoverImageSmallFileName(String coverImageSmallFileName) {
        this.coverImageSmallFileName = coverImageSmallFileName;
    }

    public String getMapImageFileName() {
        return mapImageFileName;
    }

    public void setMapImageFileName(String mapImageFileName) {
        this.mapImageFileName = mapImageFileName;
    }

    public String getCoverImage2Url() {
        return coverImage2Url;
    }

    public void setCoverImage2Url(String coverImage2Url) {
        this.coverImage2Url = coverImage2Url;
    }

    public String getCoverImageSmall2FileName() {
        return coverImageSmall2FileName;
    }

    public void setCoverImageSmall2FileName(String coverImageSmall2FileName) {
        this.coverImageSmall2FileName = coverImageSmall2FileName;
    }

    public String getMapImage2FileName() {
        return mapImage2FileName;
    }

    public void setMapImage2FileName(String mapImage2FileName) {
        this.mapImage2FileName = mapImage2FileName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getZoomMax() {
        return zoomMax;
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    public int getZoomMin() {
        return zoomMin;
    }

    public void setZoomMin(int zoomMin) {
        this.zoomMin = zoomMin;
    }

    public int getZoomDefault() {
        return zoomDefault;
    }

    public void setZoomDefault(int zoomDefault) {
        this.zoomDefault = zoomDefault;
    }

    public float getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(float centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public float getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(float centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Adds to the current progress with no upper bound; only setProgress can start it over.
     */
    public void increaseProgressBar(float value) {
        this.progress += value;
    }


    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isDownloaded() {
        return downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED;
    }

    /**
     * STOPPED counts as downloading too, so a paused download is still reported as in progress.
     * NOT_DEFINED, DOWNLOADED and a null status are the only cases that give false.
     */
    public boolean isDownloading() {
        return downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_IN_QUEUE ||
                downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADING ||
                downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_STOPPED;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public StorageStatus getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(StorageStatus storageStatus) {
        this.storageStatus = storageStatus;
    }

    public boolean isWasOpened() {
        return wasOpened;
    }

    public void setWasOpened(boolean wasOpened) {
        this.wasOpened = wasOpened;
    }

    public double getLastCenterPositionY() {
        return lastCenterPositionY;
    }

    public void setLastCenterPositionY(double lastCenterPositionY) {
        this.lastCenterPositionY = lastCenterPositionY;
    }

    public double getLastCenterPositionX() {
        return lastCenterPositionX;
    }

    public void setLastCenterPositionX(double lastCenterPositionX) {
        this.lastCenterPositionX = lastCenterPositionX;
    }

    public float getLastZoomLevel() {
        return lastZoomLevel;
    }

    public void setLastZoomLevel(float lastZoomLevel) {
        this.lastZoomLevel = lastZoomLevel;
    }

    public ToursetSqliteUrl getToursetSqliteUrl() {
        return toursetSqliteUrl;
    }

    public void setToursetSqliteUrl(ToursetSqliteUrl toursetSqliteUrl) {
        this.toursetSqliteUrl = toursetSqliteUrl;
    }

    /**
     * Compares names after stripping diacritics, but String.compareTo is still case-sensitive, so
     * "Zell" sorts before "apple". Names must be non-null.
     */
    public static class OrderAZ implements Comparator<Tourset> {
        @Override
        public int compare(Tourset t1, Tourset t2) {
            return stripDiacritics(t1.name).compareTo(stripDiacritics(t2.name));
        }
    }

    /**
     * Uses the same keys as OrderAZ with the arguments swapped, which gives the reverse order.
     */
    public static class OrderZA implements Comparator<Tourset> {
        @Override
        public int compare(Tourset t1, Tourset t2) {
            return stripDiacritics(t2.name).compareTo(stripDiacritics(t1.name));
        }
    }

    /**
     * The arguments are swapped so the newest lastUsedDate comes first; the epoch default puts
     * unused toursets after any tourset with a later date.
     */
    public static class OrderByDate implements Comparator<Tourset> {
        @Override
        public int compare(Tourset t1, Tourset t2) {
            return t2.lastUsedDate.compareTo(t1.lastUsedDate);
        }
    }

    /**
     * getByValue maps back from these int values. NOT_DEFINED is -1, while DOWNLOADED is 0.
     */
    public enum DownloadStatus {
        TOURSET_DOWNLOAD_STATUS_NOT_DEFINED(-1),
        TOURSET_DOWNLOAD_STATUS_DOWNLOADED(0),
        TOURSET_DOWNLOAD_STATUS_DOWNLOADING(1),
        TOURSET_DOWNLOAD_STATUS_IN_QUEUE(2),
        TOURSET_DOWNLOAD_STATUS_STOPPED(3);

        public final int value;

        DownloadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search by value; any number outside -1 to 3 returns null.
         */
        public static DownloadStatus getByValue(int value) {
            for (DownloadStatus element : values()) {
                if (value == element.getValue())
                    return element;
            }
            return null;
        }
    }

    /**
     * Gson reads both fields from the keys named in the annotations, and both are kept as strings,
     * the id included.
     */
    public static class ToursetSqliteUrl implements Serializable {
        @SerializedName("TourSetID")
        public String toursetId;
        @SerializedName("SQLite")
        public String sqliteUrl;
    }

    public enum StorageStatus {

        EXTERNAL_STORAGE(0),
        INTERNAL_STORAGE(1);

        public final int value;

        StorageStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns null for any value other than 0 or 1.
         */
        public static StorageStatus getByValue(int value) {
            for (StorageStatus elem : StorageStatus.values()) {
                if (value == elem.getValue())
                    return elem;
            }
            return null;
        }
    }

    public enum DownloadPhase {
        DOWNLOAD_PHASE_COVER_IMAGE(0),
        DOWNLOAD_PHASE_DATABASE_LINK(1),
        DOWNLOAD_PHASE_DATABASE(2),
        DOWNLOAD_PHASE_MEDIA(3),
        DOWNLOAD_PHASE_MAP_INFO(4),
        DOWNLOAD_PHASE_MAP(5),
        DOWNLOAD_PHASE_COMMENT_DATABASE(6),
        DOWNLOAD_PHASE_FINISHED(7);

        private int value;

        DownloadPhase(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns null for any value outside 0 to 7.
         */
        public static DownloadPhase getByValue(int value) {
            for (DownloadPhase element : values()) {
                if (value == element.getValue())
                    return element;
            }
            return null;
        }

        /**
         * Looks up the text by the int value. Each value from 0 to 7 has its own case, and each
         * returns the same text as the constant's name().
         */
        public String getName() {
            switch (value) {
                case 0:
                    return "DOWNLOAD_PHASE_COVER_IMAGE";
                case 1:
                    return "DOWNLOAD_PHASE_DATABASE_LINK";
                case 2:
                    return "DOWNLOAD_PHASE_DATABASE";
                case 3:
                    return "DOWNLOAD_PHASE_MEDIA";
                case 4:
                    return "DOWNLOAD_PHASE_MAP_INFO";
                case 5:
                    return "DOWNLOAD_PHASE_MAP";
                case 6:
                    return "DOWNLOAD_PHASE_COMMENT_DATABASE";
                case 7:
                    return "DOWNLOAD_PHASE_FINISHED";
                default:
                    return "";
            }
        }

        /**
         * Advances one phase in the listed order; for example, MEDIA goes to MAP_INFO and MAP goes
         * to COMMENT_DATABASE. Both COMMENT_DATABASE and FINISHED fall through to FINISHED. A null
         * argument throws when the switch reads it.
         */
        public static DownloadPhase getNextDownloadPhase(DownloadPhase downloadPhase) {
            switch (downloadPhase) {
                case DOWNLOAD_PHASE_COVER_IMAGE:
                    return DOWNLOAD_PHASE_DATABASE_LINK;
                case DOWNLOAD_PHASE_DATABASE_LINK:
                    return DOWNLOAD_PHASE_DATABASE;
                case DOWNLOAD_PHASE_DATABASE:
                    return DOWNLOAD_PHASE_MEDIA;
                case DOWNLOAD_PHASE_MEDIA:
                    return DOWNLOAD_PHASE_MAP_INFO;
                case DOWNLOAD_PHASE_MAP_INFO:
                    return DOWNLOAD_PHASE_MAP;
                case DOWNLOAD_PHASE_MAP:
                    return DOWNLOAD_PHASE_COMMENT_DATABASE;
            }

            // In any other case the download is finished
            return DOWNLOAD_PHASE_FINISHED;
        }

    }
}
