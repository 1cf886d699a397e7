package de.renmeno.tourset.models;

/**
 * The address that a reverse geocoding lookup found for a user POI's position.
 */
public class UserPOIAddress {
    private String street_Name_Number;
    private String city;
    private String zipCode;
    private String countryName;
    private float latitude;
    private float longitude;

    public void setStreet_Name_Number(String street_Name_Number) {
        this.street_Name_Number = street_Name_Number;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * Puts the address into the user POI.
     * @return the POI, or null when the lookup found no address part
     */
    public Poi parseAddresToUserPOI(UserPOIAddress address, Poi poi) {
        if (address.street_Name_Number == null && address.city == null && address.zipCode == null && address.countryName == null) {
            return null;
        }
        poi.setAddressName(address.street_Name_Number);
        poi.setCity(address.city);
        poi.setPlz(address.zipCode);
        poi.setCountryName(address.countryName);
        return poi;
    }
}
