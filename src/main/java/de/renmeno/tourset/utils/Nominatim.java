/*
 * Turns a coordinate pair into a UserPOIAddress. The constructor builds a Nominatim request URL
 * and, when online, starts a background task that fills the shared address object field by field.
 * getAddress returns that same object at once, so its fields are filled only after the task has
 * finished. If no JSON comes back, one further request is made.
 */
package de.renmeno.tourset.utils;

import android.os.AsyncTask;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.UserPOIAddress;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Nominatim {
    /**
     * Created up front, so getAddress returns a non-null object before any response arrives; the
     * background task writes into this instance.
     */
    private UserPOIAddress address = new UserPOIAddress();
    private String latitude;
    private String longitude;
    private String url;
    /**
     * Limits retries to one: it is set before the second request starts and is never reset.
     */
    private boolean retried;

    private static final String TAG_ADDRESS = "address";
    private static final String TAG_ROAD = "road";
    private static final String TAG_HOUSE_NUMBER = "house_number";
    private static final String TAG_CITY = "city";
    private static final String TAG_POST_CODE = "postcode";
    private static final String TAG_COUNTRY = "country";
    private static final String TAG_TOWN = "town";
    private static final String TAG_STATE = "state";

    // Nominatim request parameters
    private static final String EXPECTED_FORMAT_PARAMETER = "json";
    private static final String EXPECTED_LANGUAGE_PARAMETER = "de";


    public Nominatim(String latitude, String longitude) {
        // The coordinate strings go into the query unchanged. addressdetails=1 requests the
        // address breakdown read below, and limit=1 asks for a single result.
        this.url = ADACToursetsApplication.getAppContext().getString(R.string.url_nominatim) + "format=" + EXPECTED_FORMAT_PARAMETER
                + "&lat=" + latitude + "&lon=" + longitude + "&addressdetails=1&limit=1&accept-language=" + EXPECTED_LANGUAGE_PARAMETER;

        this.latitude = latitude;
        this.longitude = longitude;

        // When offline, no request is made and the address keeps the state of a freshly created
        // UserPOIAddress.
        if (ConnectivityHelper.hasInternetConnection(ADACToursetsApplication.getAppContext())) {
            new JSONParse().execute();
        }
    }


    public UserPOIAddress getAddress() {
        return address;
    }


    private class JSONParse extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            JSONParser jParser = new JSONParser();
            // get JSON data from URL
            JSONObject jobject = jParser.getJSONFromUrl(url);

            if (jobject != null) {
                try {
                    // address object of the response
                    JSONObject jaddress = jobject.getJSONObject(TAG_ADDRESS);

                    String street = null;

                    // The street is road plus house number when both exist, otherwise the road
                    // alone or the house number alone. For example, road "Hauptstraße" with number
                    // "5" gives "Hauptstraße 5"; with neither key the street is null.
                    if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_ROAD)) {
                        street = getFormattedString(jaddress.optString(TAG_ROAD));
                        if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_HOUSE_NUMBER)) {
                            street = getFormattedString(jaddress.optString(TAG_ROAD) + " " + jaddress.getString(TAG_HOUSE_NUMBER));
                        }
                    } else if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_HOUSE_NUMBER)) {
                        street = getFormattedString(jaddress.optString(TAG_HOUSE_NUMBER));
                    }
                    address.setStreet_Name_Number(street);

                    String city = null;

                    // The city falls back from city to town to state, taking the first key
                    // present; with none of them it is null.
                    if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_CITY)) {
                        city = getFormattedString(jaddress.optString(TAG_CITY));
                    } else if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_TOWN)) {
                        city = getFormattedString(jaddress.optString(TAG_TOWN));
                    } else if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_STATE)) {
                        city = getFormattedString(jaddress.optString(TAG_STATE));
                    }
                    address.setCity(city);

                    String zipCode = null;

                    if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_POST_CODE)) {
                        zipCode = getFormattedString(jaddress.optString(TAG_POST_CODE));
                    }
                    address.setZipCode(zipCode);

                    String country = null;

                    if (jobject.getJSONObject(TAG_ADDRESS).has(TAG_COUNTRY)) {
                        country = getFormattedString(jaddress.optString(TAG_COUNTRY));
                    }
                    address.setCountryName(country);

                    // Reached only if no JSONException occurred above. On such an exception, the
                    // fields already set stay in place and the coordinates are not stored.
                    address.setLatitude(Float.valueOf(latitude));
                    address.setLongitude(Float.valueOf(longitude));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The raw response is returned, not the address; onPostExecute only checks it for null
            // to decide on a retry.
            return jobject;
        }    // End doInBackground


        @Override
        protected void onPostExecute(JSONObject jobject) {
            // Null means no usable response. One new request starts if the device is online.
            if (jobject == null && !retried) {  // No response
                if (ConnectivityHelper.hasInternetConnection(ADACToursetsApplication.getAppContext())) {
                    // Set before execute, so the second task, which shares this flag through the
                    // outer instance, does not retry again.
                    retried = true;
                    new JSONParse().execute();    // Retry
                }
            }
        }
    }


    // Resolve the problem of returning ISO8859-1 for all encodings, which results to Strings with weird umlaut transcoding (ä, ö, ü)
    private String getFormattedString(String text) {
        try {
            // Re-reads the characters as ISO-8859-1 bytes and decodes them as UTF-8, so a pair
            // such as "Ã¼" becomes "ü" again.
            text = new String(text.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }
}
