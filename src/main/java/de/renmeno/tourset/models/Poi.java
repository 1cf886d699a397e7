package de.renmeno.tourset.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.renmeno.tourset.R;
import de.renmeno.tourset.utils.FileHelper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * A POI of a tourset: one of the tourset's own POIs (type, address, dates, list media and rating)
 * or a user POI that the user placed and described (isUserPoi, stored with its tourset id and last
 * change). The two public flags mark map-only POIs: the report-content marker and a temporary one.
 */
public class Poi extends BasePoi implements Cloneable {
    public boolean isReportContentPoi;
    public boolean isTempoparyPoi;

    private int toursetId;
    private String addressName;
    private String street;
    private String city;
    private String plz;
    private String countryName;
    private String userDescription;
    private String userPOIImageName;
    private Date lastModified;
    private boolean userPoi;
    private boolean favorite;
    private String type;
    private String poiPrefix;
    private String listDescription;
    private Media listIcon;
    private Media listImage;
    private String webSite;
    private String eMail;
    private String telephone;
    private Date fromDate;
    private Date tilDate;
    private RatingSummary ratingSummary;

    public Poi(int toursetId, int id, String name, String addressName, String city, String plz, String countryName,
               double latitude, double longitude, String userDescription, String userPOIImageName, Date lastModified,
               boolean userPoi) {
        super(id, name, latitude, longitude);
        this.toursetId = toursetId;
        this.addressName = addressName;
        this.city = city;
        this.plz = plz;
        this.countryName = countryName;
        this.userDescription = userDescription;
        this.userPOIImageName = userPOIImageName;
        this.lastModified = lastModified;
        this.userPoi = userPoi;
    }

    /**
     * A user POI that has no id yet; the id is given when it is saved.
     */
    public Poi(int toursetId, String name, String addressName, String city, String plz, String countryName,
               double latitude, double longitude, String userDescription, String userPOIImageName, Date lastModified,
               boolean userPoi) {
        this(toursetId, 0, name, addressName, city, plz, countryName, latitude, longitude, userDescription,
                userPOIImageName, lastModified, userPoi);
    }

    /**
     * A POI that only marks a position on the map.
     */
    public Poi(double latitude, double longitude) {
        super(0, null, latitude, longitude);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The POI's list icon from the tourset's media files; without one, the bundled favourite icon.
     */
    public Bitmap getPoiMapIcon(Tourset tourset, Context context) {
        Bitmap icon = listIcon != null ? BitmapFactory.decodeFile(FileHelper.getToursetMediaFilePath(tourset, listIcon)) : null;
        return icon != null ? icon : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_poi_favorit);
    }

    public int getToursetId() {
        return toursetId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlz() {
        return plz;
    }

    public void setPlz(String plz) {
        this.plz = plz;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserPOIImageName() {
        return userPOIImageName;
    }

    public void setUserPOIImageName(String userPOIImageName) {
        this.userPOIImageName = userPOIImageName;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public boolean isUserPoi() {
        return userPoi;
    }

    public void setUserPoi(boolean userPoi) {
        this.userPoi = userPoi;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getType() {
        return type;
    }

    public String getPoiPrefix() {
        return poiPrefix;
    }

    public String getListDescription() {
        return listDescription;
    }

    public Media getListIcon() {
        return listIcon;
    }

    public Media getListImage() {
        return listImage;
    }

    public String getWebSite() {
        return webSite;
    }

    public String geteMail() {
        return eMail;
    }

    public String getTelephone() {
        return telephone;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getTilDate() {
        return tilDate;
    }

    public RatingSummary getRatingSummary() {
        return ratingSummary;
    }

    public void setRatingSummary(RatingSummary ratingSummary) {
        this.ratingSummary = ratingSummary;
    }

    /**
     * The tourset database's columns of a POI, as PoiDAO reads them.
     */
    public void setToursetColumns(String street, String type, String poiPrefix, String webSite, String eMail,
                                  String telephone, Date fromDate, Date tilDate) {
        this.street = street;
        this.type = type;
        this.poiPrefix = poiPrefix;
        this.webSite = webSite;
        this.eMail = eMail;
        this.telephone = telephone;
        this.fromDate = fromDate;
        this.tilDate = tilDate;
    }

    public void setListDescription(String listDescription) {
        this.listDescription = listDescription;
    }

    public void setListImage(Media listImage) {
        this.listImage = listImage;
    }

    /**
     * Comparator for sorting {@link Poi}s by city, with the German collation of OrderByName.
     */
    public static class OrderByCity implements Comparator<Poi> {
        private final Collator collator = Collator.getInstance(Locale.GERMAN);

        @Override
        public int compare(Poi poi1, Poi poi2) {
            return collator.compare(poi1.getCity() == null ? "" : poi1.getCity(), poi2.getCity() == null ? "" : poi2.getCity());
        }
    }
}
