/*
 * Lazily builds one shared OkHttpClient and one Retrofit service proxy for each of four
 * web-service interfaces, keeping each in a static volatile field. Every service getter uses
 * double-checked locking on ApiManager.class and passes in the client from getOkHttpClient(), so
 * all four services share its 30-second timeouts and its connection pool. Base URLs come from
 * string resources through ADACToursetsApplication.getAppContext(), so that context must exist
 * before the first getter call. Three services decode responses with Gson, while getMapTilesApi
 * uses a Simple XML persister.
 */
package de.renmeno.tourset.webservices.retrofit;

import android.util.Log;

import de.renmeno.tourset.R;
import de.renmeno.tourset.utils.ADACToursetsApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Handles instantiating and providing retrofit and okhttp objects
 */
public class ApiManager {

    static volatile Retrofit retrofit;
    static volatile Retrofit xmlRetrofit;
    /**
     * Shared by every service built here; volatile so a thread that passes the outer null check
     * without taking the lock still sees a fully built client.
     */
    static volatile OkHttpClient okHttpClient;
    private static volatile MapsApi mapsApi;
    private static volatile MAdacApi mAdacApi;
    private static volatile MapTilesApi mapTilesApi;
    private static volatile TilesApi tilesApi;

    /**
     * Private so the class is used only through its static getters.
     */
    private ApiManager() {
    }

    public static OkHttpClient getOkHttpClient() {

        if (okHttpClient == null) {
            synchronized (ApiManager.class) {
                // Second check under the lock: a thread that waited here while another thread
                // built the client must not build a second one.
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Logs url, headers and duration of each request and its response
     */
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Taken before proceed() so the measured time spans the rest of the chain and the
            // network round trip.
            long t1 = System.nanoTime();
            Log.d("OkHttp request", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Dividing the nanosecond difference by 1e6 gives milliseconds, so 12,345,678 ns is
            // logged as 12.3ms.
            Log.d("OkHttp", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }

    public static MapsApi getMapsApi() {

        if (mapsApi == null) {
            synchronized (ApiManager.class) {
                if (mapsApi == null) {
                    // getOkHttpClient() is called while this lock is held; Java monitors are
                    // reentrant, so taking the same lock again inside it cannot deadlock.
                    mapsApi = new Retrofit.Builder()
                            .baseUrl(ADACToursetsApplication.getAppContext().getString(R.string.url_ws_maps))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(getOkHttpClient())
                            .build()
                            .create(MapsApi.class);
                }
            }
        }
        return mapsApi;
    }

    public static MAdacApi getmAdacApi() {

        if (mAdacApi == null) {
            synchronized (ApiManager.class) {
                if (mAdacApi == null) {
                    mAdacApi = new Retrofit.Builder()
                            .baseUrl(ADACToursetsApplication.getAppContext().getString(R.string.url_ws_madacde))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(getOkHttpClient())
                            .build()
                            .create(MAdacApi.class);
                }
            }
        }
        return mAdacApi;
    }

    public static MapTilesApi getMapTilesApi() {

        if (mapTilesApi == null) {
            synchronized (ApiManager.class) {
                // Build simple xml serializer
                final AnnotationStrategy strategy = new AnnotationStrategy();
                // AnnotationStrategy lets model classes choose their own converters with Simple
                // XML's @Convert annotation; this persister then reads and writes every
                // MapTilesApi body as XML.
                final Persister serializer = new Persister(strategy);

                if (mapTilesApi == null) {
                    mapTilesApi = new Retrofit.Builder()
                            .baseUrl(ADACToursetsApplication.getAppContext().getString(R.string.url_ws_map_tiles))
                            .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                            .client(getOkHttpClient())
                            .build()
                            .create(MapTilesApi.class);
                }
            }
        }
        return mapTilesApi;
    }

    public static TilesApi getTilesApi() {

        if (tilesApi == null) {
            synchronized (ApiManager.class) {
                if (tilesApi == null) {
                    tilesApi = new Retrofit.Builder()
                            .baseUrl(ADACToursetsApplication.getAppContext().getString(R.string.url_ws_tiles))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(getOkHttpClient())
                            .build()
                            .create(TilesApi.class);
                }
            }
        }
        return tilesApi;
    }

}
