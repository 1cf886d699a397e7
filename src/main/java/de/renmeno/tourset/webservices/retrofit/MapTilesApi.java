/*
 * Declares one POST whose MapTilesInfoWebservice body is written, and whose MapTilesInfoResult is
 * read, by the Simple XML persister set up in ApiManager.getMapTilesApi(); the Content-Type is
 * supplied per call.
 */
package de.renmeno.tourset.webservices.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Rest api for map tiles urls
 */
public interface MapTilesApi {
    @POST(POST_MAP_TILES_LINK_URL)
    Call<MapTilesInfoResult> getMapTilesLink(
            @Header("Content-Type") String contentType,
            @Body MapTilesInfoWebservice json
    );

    String POST_MAP_TILES_LINK_URL = "/toursetmapws.asmx";
}
