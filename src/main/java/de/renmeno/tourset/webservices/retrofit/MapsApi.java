/*
 * Declares the Gson-backed download endpoints that ApiManager.getMapsApi() creates; @Streaming
 * methods hand back the body unbuffered, so the caller must read and close it.
 */
package de.renmeno.tourset.webservices.retrofit;

import de.renmeno.tourset.models.Tourset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MapsApi {

    @Streaming
    @GET
    Call<ResponseBody> downloadStreamFile(@Url String fileUrl);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * {TSID} is filled from tourSetId, so 42 requests /touristik/TSASQLite/tsa_42_Rating.sqlite.
     */
    @Streaming
    @GET( COMMENT_DATABASE_URL )
    Call<ResponseBody> downloadCommentDatabase( @Path("TSID") int tourSetId );

    @GET( TOURSET_URL )
    Call<Tourset.ToursetSqliteUrl> downloadString( @Query("TourSetID") int tourSetId );


    String TOURSET_URL = "/TourSetApp/TourSetAppBackend.aspx?OP=ID";
    String COMMENT_DATABASE_URL = "/touristik/TSASQLite/tsa_{TSID}_Rating.sqlite";

}
