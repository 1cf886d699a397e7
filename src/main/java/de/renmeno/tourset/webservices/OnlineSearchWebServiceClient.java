package de.renmeno.tourset.webservices;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetOnlineSearchResult;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the webservice entry point for the tourset online search.
 * The webservice is called using an HttpGet request
 */
public class OnlineSearchWebServiceClient {

    /**
     * Keys of the expected response: [{"Label": ..., "TourSets": [{"TourSetID": 77, "SQLite":
     * ...}]}].
     */
    private final static String labelAttributeName = "Label";
    private final static String toursetListAttributeName = "TourSets";
    private final static String toursetIdAttributeName = "TourSetID";
    private final static String toursetSQLiteAttributeName = "SQLite";
    /**
     * Read timeout for the search. The connect timeout is passed separately as 3000 ms.
     */
    private final int ONLINE_SEARCH_SOCKET_TIMEOUT_MILLISECONDS = 10000;

    /**
     * This method sends a web service request to the online index using an Http Get request
     * @param searchText The text entered by the user
     * @return The list of results
     * @throws IOException the io exception
     */
    public List<ToursetOnlineSearchResultList> getSearchResultList(String searchText)
            throws IOException {

        // Filled group by group. Protocol and JSON errors return whatever was collected so far,
        // while other IOExceptions, including non-200 status, propagate to the caller.
        List<ToursetOnlineSearchResultList> toursetOnlineSearchResultListResult
                = new ArrayList<ToursetOnlineSearchResultList>();

        try {
            // The search text is appended after "ort=", URL-encoded with the platform default
            // charset; on a UTF-8 platform, e.g. "Bad Tölz" becomes "Bad+T%C3%B6lz".
            final String ADAC_WEBSERVICE_ONLINE_SEARCH_URL =
                    ADACToursetsApplication.getAppContext().getString(R.string.url_ws_maps)
                            + "/TourSetApp/TourSetAppBackend.aspx?" +
                            "OP=ort&ort=";

            // Create the http request from the url and the search text
            HttpGet httpget = new HttpGet(ADAC_WEBSERVICE_ONLINE_SEARCH_URL + URLEncoder.encode(searchText));

            // Create httpclient
            DefaultHttpClient client = HttpConnectionHelper.getCustomHttpClient(3000,
                    ONLINE_SEARCH_SOCKET_TIMEOUT_MILLISECONDS);

            // Send the request
            HttpResponse webServiceResponse = client.execute(httpget);
            StatusLine statusLine = webServiceResponse.getStatusLine();

            // On a non-200 status the entity stream is closed first to release the connection. The
            // IOException carrying the reason phrase is not caught below, so it reaches the
            // caller.
            if (statusLine.getStatusCode() != HttpStatus.SC_OK){
                webServiceResponse.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            } else{

                // Read the response stream
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // Read the response
                webServiceResponse.getEntity().writeTo(out);
                out.close();

                // Extract JSON object from the webServiceResponse
                String responseString = out.toString();

                if (responseString != null) {
                    // Parse the JSON objects and add all the results to the onlineSearchResultList

                    JSONArray responseJsonArray = new JSONArray(responseString);
                    // Each top-level element becomes one labelled group of results.
                    for (int i = 0; i < responseJsonArray.length(); i ++){

                        JSONObject toursetOnlineSearchResultListJsonObject
                                = responseJsonArray.getJSONObject(i);
                        // A missing key throws JSONException and aborts the whole parse. Groups
                        // added before that point are still returned.
                        String label = toursetOnlineSearchResultListJsonObject.getString(labelAttributeName);
                        JSONArray toursetOnlineSearchResultsJsonArray
                                = toursetOnlineSearchResultListJsonObject.getJSONArray(toursetListAttributeName);
                        List<ToursetOnlineSearchResult>
                                internalToursetOnlineSearchResultListResult =
                                new ArrayList<ToursetOnlineSearchResult>();
                        for (int j = 0; j < toursetOnlineSearchResultsJsonArray.length(); j ++){

                            JSONObject toursetOnlineSearchResultJsonObject =
                                    toursetOnlineSearchResultsJsonArray.getJSONObject(j);
                            // org.json's getInt also accepts numeric strings such as "77".
                            int toursetId = toursetOnlineSearchResultJsonObject.getInt(toursetIdAttributeName);
                            String toursetSQLite =
                                    toursetOnlineSearchResultJsonObject.getString(toursetSQLiteAttributeName);

                            // The search result carries only the id; other tourset fields stay at
                            // their defaults, and the SQLite value is passed alongside.
                            Tourset tourset = new Tourset();
                            tourset.setId(toursetId);

                            ToursetOnlineSearchResult toursetOnlineSearchResult =
                                    new ToursetOnlineSearchResult(tourset, toursetSQLite);
                            internalToursetOnlineSearchResultListResult.add(toursetOnlineSearchResult);
                        }

                        ToursetOnlineSearchResultList toursetOnlineSearchResultList =
                                new ToursetOnlineSearchResultList(label,
                                        internalToursetOnlineSearchResultListResult);

                        toursetOnlineSearchResultListResult.add(toursetOnlineSearchResultList);
                    }
                }
            }
        }
        catch (ClientProtocolException e){
            // An exception was thrown while trying to call the service responsible for retrieving
            // the search result
            System.out.println(
                    "Error in OnlineSearchWebServiceClient.getSearchResultList - trying to call service"
                            + " responsible for retrieving the search result");
            if (e.getMessage() != null){
                System.out.println(e.getMessage());
            }
            e.printStackTrace();
        }
        catch (JSONException e){
            // An exception was thrown while trying to parse the search result web service JSON response
            System.out.println(
                    "Error in OnlineSearchWebServiceClient.getSearchResultList - trying to parse search result web service JSON response");
            if (e.getMessage() != null){
                System.out.println(e.getMessage());
            }
            e.printStackTrace();
        }

        // Empty when the server returned an empty array or when an error occurred before the first
        // group was added.
        return toursetOnlineSearchResultListResult;
    }

}
