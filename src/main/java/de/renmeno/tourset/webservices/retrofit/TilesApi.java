package de.renmeno.tourset.webservices.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Headers go out as given, and Retrofit leaves off any header whose value is null. The streamed
 * body must be read and closed by the caller.
 */
public interface TilesApi {
    /**
     * Downloads one or multipart tourset sqlites
     *
     * @param fileUrl  absolute url for file
     * @param MBStart  start block
     * @param version  blob version to calculate signature locally at micro soft azure
     * @param MBRange  start block in blob and its range e.g. 0-4194304 for 4 mega bytes
     * @return call delivering the streamed file body
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadMultipart(@Url String fileUrl, @Header("Range") String MBStart, @Header("x-ms-version") String version,
        @Header("x-ms-range") String MBRange);
}
