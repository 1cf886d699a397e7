package de.renmeno.tourset.utils;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;

/**
 * Builds HTTP clients with connect and read timeouts set. Each call returns a new client with its
 * own parameters, so nothing is shared between callers.
 */
public class HttpConnectionHelper {
    /**
     * Defaults: 3 s to open the connection, then up to 5 s of silence while reading before a
     * socket timeout.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT_MILLISECONDS = 3000;
    public static final int DEFAULT_SOCKET_TIMEOUT_MILLISECONDS = 5000;


    /**
     * Get default HttpClient object with standard connection and socket time out values.
     *
     * @return HttpClient object.
     */
    public static DefaultHttpClient getHttpClient() {
        return getCustomHttpClient(DEFAULT_CONNECTION_TIMEOUT_MILLISECONDS, DEFAULT_SOCKET_TIMEOUT_MILLISECONDS);
    }


    /**
     * Get HttpClient object with custom connection and socket time out values.
     *
     * @param connectionTimeout Milliseconds, how long it wait for establishing connection (connection timeout).
     * @param socketTimeout     Milliseconds, how long it waits for data (socket timeout).
     * @return HttpClient object.
     */
    public static DefaultHttpClient getCustomHttpClient(int connectionTimeout, int socketTimeout) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        return httpClient;
    }
}
