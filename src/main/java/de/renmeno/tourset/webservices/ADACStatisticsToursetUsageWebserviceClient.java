package de.renmeno.tourset.webservices;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import de.renmeno.tourset.R;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.HttpConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * This class offers webservice access to the statistics service where we send information
 * about user activities in app.
 */
public class ADACStatisticsToursetUsageWebserviceClient {

    /**
     * Used both as the log tag and inside every log message.
     */
    private static final String TAG = ADACStatisticsToursetUsageWebserviceClient.class.getSimpleName();

    /**
     * Sends a request to the statistics service to let them know that a tourset was opened by user.
     *
     * @param toursetId ID of tourset like 77
     */
    public static void sendToursetUsage(String toursetId) {
        // Every checked failure below is caught and only logged, so a failed statistics call never
        // reaches the caller and nothing is returned.
        try {

            DefaultHttpClient httpClient = HttpConnectionHelper.getHttpClient();

            // The id is appended without URL encoding, so it must already be URL-safe, e.g. 77.
            final String ADAC_STATISTICS_TOURSET_USAGE_WEBSERVICE_URL =
                    ADACToursetsApplication.getAppContext().getString(R.string.url_ws_maps)
                            + "/TourSetApp/TourSetAppBackend.aspx?" +
                            "OP=Stat&Action=open&TourSetID=" + toursetId;

            // Create the http request from the url
            HttpGet httpget = new HttpGet(ADAC_STATISTICS_TOURSET_USAGE_WEBSERVICE_URL);

            // Send the request
            HttpResponse webServiceResponse = httpClient.execute(httpget);
            HttpGet getRequest = new HttpGet(ADAC_STATISTICS_TOURSET_USAGE_WEBSERVICE_URL);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Read the response
            webServiceResponse.getEntity().writeTo(byteArrayOutputStream);
            byteArrayOutputStream.close();

            String result = byteArrayOutputStream.toString();

        } catch (ClientProtocolException e) {
            // An exception was thrown while trying to call the webservice
            Log.e(TAG, "Error in " + TAG + " - trying to call the webservice");
            // Log.e records a short message; Log.d repeats it with the stack trace.
            Log.d(TAG, "Error in " + TAG + " - trying to call the webservice", e);
        } catch (SSLException e) {
            // No peer certificate
            Log.e(TAG, "Error in " + TAG + " - no peer certificate");
            Log.d(TAG, "Error in " + TAG + " - no peer certificate", e);
        } catch (UnknownHostException e) {
            // Unknown host
            Log.e(TAG, "Error in " + TAG + " - Unknown host");
            Log.d(TAG, "Error in " + TAG + " - Unknown host", e);
        } catch (SocketException e) {
            // Socket problems (request timeout / server down)
            Log.e(TAG, "Error in " + TAG + " - socket problems (request timed out / server down)");
            Log.d(TAG, "Error in " + TAG + " - socket problems (request timed out / server down)", e);
        } catch (ConnectTimeoutException e) {
            // Connection timeout
            Log.e(TAG, "Error in " + TAG + " - connection timeout");
            Log.d(TAG, "Error in " + TAG + " - connection timeout", e);
        } catch (IOException e) {
            // An exception was thrown while trying to read the response
            Log.e(TAG, "Error in " + TAG + " - IO Exception");
            // IOException is caught last because every exception caught above is a subclass of it;
            // moving it up would make those catches unreachable and fail to compile.
            Log.d(TAG, "Error in " + TAG + " - IO Exception", e);
        }
    }
}
