/*
 * Reads addresses from a tourset's SQLite database, which is fetched through DatabaseHelperManager
 * when the object is built. Two public queries join a link table to the addresses table, one keyed
 * by POI id and one by country-information id, each ordered by the addresses' sort column. Both
 * hand the cursor to parseAddressesFromCursor, which turns every row into an Address. On an
 * SQLException the public methods log it and return null, while a query with no matching rows
 * returns an empty list.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.ToursetDatabaseHelper.TableAdresses;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TableCountryInformationAddresses;
import de.renmeno.tourset.database.ToursetDatabaseHelper.TablePoiAddresses;
import de.renmeno.tourset.models.Address;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DatabaseHelperManager;

import java.util.ArrayList;
import java.util.List;

public class AddressesDAO {

    private static final String TAG = "AddressesDAO";

    /**
     * Opened once per DAO in the constructor and shared by every query; the DAO never closes it.
     */
    private SQLiteDatabase database;


    public AddressesDAO(Tourset tourset) {
        ToursetDatabaseHelper databaseHelper = DatabaseHelperManager.getToursetDatabaseHelper(tourset);
        database = databaseHelper.getDatabase(tourset);
    }


    /**
     * Returns the addresses linked to poiId in sort order, an empty list when none are linked, or
     * null if the query throws an SQLException.
     */
    public List<Address> getAddressesForPOI(int poiId) {
        Cursor cursor = null;
        List<Address> addresses = null;

        try {
            // poiId is an int, so concatenating it needs no quoting; e.g. 42 yields WHERE <poi id
            // column> = 42. PA and A are table aliases used by the join condition.
            String query = "SELECT * FROM " + TablePoiAddresses.TITLE.getColumnName() + " PA"
                    + " INNER JOIN " + TableAdresses.TITLE.getColumnName() + " A"
                    + " ON PA." + TablePoiAddresses.ADDRESS_ID.getColumnName() + " = A." + TableAdresses.ID.getColumnName()
                    + " WHERE " + TablePoiAddresses.POI_ID.getColumnName() + " = " + poiId
                    + " ORDER BY " + TableAdresses.SORT.getColumnName();

            cursor = database.rawQuery(query, null);
            addresses = parseAddressesFromCursor(cursor);

        } catch (SQLException e) {
                            if (e.getMessage() != null) Log.e(TAG, "Error getting addresses for POI: " + e.getMessage());
                            if (e.getCause() != null) Log.e(TAG, "Error getting addresses for POI", e.getCause());
            // The message and cause lines appear only when present; the full exception is always
            // logged after them.
            Log.e(TAG, "Error getting addresses for POI", e);
        } finally {
            // Runs on both success and failure, so the cursor is closed before the list or null is
            // returned; the list holds copied values and no cursor reference.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return addresses;
    }
    
    
    /**
     * Same join and ordering as getAddressesForPOI, but through the country-information link table
     * keyed by linfoId, with the same null-on-error and empty-when-none results.
     */
    public List<Address> getAddressesForCountryInformation(int linfoId) {
        Cursor cursor = null;
        List<Address> addresses = null;

        try {
            String query = "SELECT * FROM " + TableCountryInformationAddresses.TITLE.getColumnName() + " CIA"
                    + " INNER JOIN " + TableAdresses.TITLE.getColumnName() + " A"
                    + " ON CIA." + TableCountryInformationAddresses.ADDRESS_ID.getColumnName() + " = A." + TableAdresses.ID.getColumnName()
                    + " WHERE " + TableCountryInformationAddresses.LINFO_ID.getColumnName() + " = " + linfoId
                    + " ORDER BY " + TableAdresses.SORT.getColumnName();

            cursor = database.rawQuery(query, null);
            addresses = parseAddressesFromCursor(cursor);

        } catch (SQLException e) {
                            if (e.getMessage() != null) Log.e(TAG, "Error getting addresses for POI: " + e.getMessage());
                            if (e.getCause() != null) Log.e(TAG, "Error getting addresses for POI", e.getCause());
            Log.e(TAG, "Error getting addresses for POI", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return addresses;
    }


    /**
     * Builds one Address per row, starting at the first row; the caller owns the cursor and closes
     * it. Returns an empty list for a cursor with no rows, never null.
     */
    private List<Address> parseAddressesFromCursor(Cursor cursor) {
        List<Address> addresses = new ArrayList<Address>();

        if (cursor.moveToFirst()) {

            // Indices are resolved by name once and reused for every row, since the join's SELECT
            // * gives no fixed column positions in this code.
            int idIndex = cursor.getColumnIndex(TableAdresses.ID.getColumnName());
            int addressName1Index = cursor.getColumnIndex(TableAdresses.ADDRESS_NAME_1.getColumnName());
            int addressName2Index = cursor.getColumnIndex(TableAdresses.ADDRESS_NAME_2.getColumnName());
            int addressName3Index = cursor.getColumnIndex(TableAdresses.ADDRESS_NAME_3.getColumnName());
            int addressName4Index = cursor.getColumnIndex(TableAdresses.ADDRESS_NAME_4.getColumnName());
            int addressName5Index = cursor.getColumnIndex(TableAdresses.ADDRESS_NAME_5.getColumnName());
            int streetIndex = cursor.getColumnIndex(TableAdresses.STREET.getColumnName());
            int lkzIndex = cursor.getColumnIndex(TableAdresses.LKZ.getColumnName());
            int plzIndex = cursor.getColumnIndex(TableAdresses.PLZ.getColumnName());
            int cityIndex = cursor.getColumnIndex(TableAdresses.CITY.getColumnName());
            int countryNameIndex = cursor.getColumnIndex(TableAdresses.COUNTRY_NAME.getColumnName());
            int telephoneIndex = cursor.getColumnIndex(TableAdresses.TELEPHONE.getColumnName());
            int emailIndex = cursor.getColumnIndex(TableAdresses.EMAIL.getColumnName());
            int internetIndex = cursor.getColumnIndex(TableAdresses.INTERNET.getColumnName());
            int internetTextIndex = cursor.getColumnIndex(TableAdresses.INTERNET_TEXT.getColumnName());
            int hintIndex = cursor.getColumnIndex(TableAdresses.HINT.getColumnName());
            int isPostAddressIndex = cursor.getColumnIndex(TableAdresses.IS_POST_ADDRESS.getColumnName());
            int latitudeIndex = cursor.getColumnIndex(TableAdresses.LATITUDE.getColumnName());
            int longitudeIndex = cursor.getColumnIndex(TableAdresses.LONGITUDE.getColumnName());
            int geoNumberIndex = cursor.getColumnIndex(TableAdresses.GEO_NUMBER.getColumnName());

            do {
                int id = cursor.getInt(idIndex);
                String addressName1 = cursor.getString(addressName1Index);
                String addressName2 = cursor.getString(addressName2Index);
                String addressName3 = cursor.getString(addressName3Index);
                String addressName4 = cursor.getString(addressName4Index);
                String addressName5 = cursor.getString(addressName5Index);
                String street = cursor.getString(streetIndex);
                String lkz = cursor.getString(lkzIndex);
                String plz = cursor.getString(plzIndex);
                String city = cursor.getString(cityIndex);
                String countryName = cursor.getString(countryNameIndex);
                String telephone = cursor.getString(telephoneIndex);
                String email = cursor.getString(emailIndex);
                String internet = cursor.getString(internetIndex);
                String internetText = cursor.getString(internetTextIndex);
                String hint = cursor.getString(hintIndex);
                boolean isPostAddress = false;
                // Any nonzero value counts as a post address, e.g. 1 or 2 give true and only 0
                // gives false.
                if (cursor.getInt(isPostAddressIndex) == 0) {// 0 = false
                    isPostAddress = false; 
                } else {
                    isPostAddress = true;
                }
                // Read as float, which holds about seven significant digits, so a value such as
                // 50.1234567 is not kept exactly.
                float latitude = cursor.getFloat(latitudeIndex);
                float longitude = cursor.getFloat(longitudeIndex);
                int geoNumber = cursor.getInt(geoNumberIndex);

                // Argument order must match the Address constructor's parameter order; many
                // adjacent arguments are Strings, so a swap would still compile.
                Address address = new Address(id, addressName1, addressName2, addressName3, addressName4, addressName5, street, lkz, plz, city, countryName, 
                		telephone, email, internet, internetText, hint, isPostAddress, latitude, longitude, geoNumber);
                addresses.add(address);
            } while (cursor.moveToNext());
        }

        return addresses;
    }

}
