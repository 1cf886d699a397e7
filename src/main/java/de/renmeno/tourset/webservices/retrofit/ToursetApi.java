/*
 * Gathers in one interface the same methods declared in MapTilesApi, MAdacApi, MapsApi and
 * TilesApi, plus a survey fetch. Each URL constant is absolute, so these requests go to the named
 * hosts whatever base URL the creating Retrofit has. Responses are decoded by whichever converters
 * are registered on that Retrofit instance.
 */
package de.renmeno.tourset.webservices.retrofit;

import de.renmeno.tourset.models.ClientBWSAuthenticationResponse;
import de.renmeno.tourset.models.ClientRegisterNicknameAuthenticationResponse;
import de.renmeno.tourset.models.RateAndCommentApiResponse;
import de.renmeno.tourset.models.Survey;
import de.renmeno.tourset.models.Tourset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Rest api for Tour sets url downloading
 */
public interface ToursetApi {
    /**
     * Content-Type comes from the caller on each request; the body is turned into bytes by
     * whichever request converter the creating Retrofit finds for MapTilesInfoWebservice.
     */
    @POST(POST_MAP_TILES_LINK_URL)
    Call<MapTilesInfoResult> getMapTilesLink(
            @Header("Content-Type") String contentType,
            @Body MapTilesInfoWebservice json
    );

    /**
     * All field values are form-encoded into the body except usertoken, which is inserted
     * unchanged and so must already be URL-encoded.
     */
    @FormUrlEncoded
    @POST(POST_POI_RATING_URL)
    Call<ResponseBody> postPoiRating(
            @Field("clientid") String clientId,
            @Field("fachbereich") int fachbereich,
            @Field("gruppe") int gruppe,
            @Field("thema") int thema,
            @Field("objekt") String objekt,
            @Field("objektname") String objektName,
            @Field("AdacBwsXml") String adacBwsXml,
            @Field(value = "usertoken", encoded = true) String userToken
    );

    @GET(GET_POI_RATING_URL)
    Call<RateAndCommentApiResponse> getPoiRating(
            @Query("clientid") String clientId,
            @Query("fachbereich") int fachbereich,
            @Query("gruppe") int gruppe,
            @Query("thema") int thema,
            @Query("objekt") String objekt,
            @Query(value = "usertoken", encoded = true) String userToken
    );

    @FormUrlEncoded
    @POST(POST_REGISTER_NICKNAME_URL)
    Call<ClientRegisterNicknameAuthenticationResponse> postUserNickname(
            @Field("Clientid") String client,
            @Field("nickname") String nickname,
            @Field(value = "usertoken", encoded = true) String userToken
    );

    @GET(GET_NICKNAME_STATUS)
    Call<ClientBWSAuthenticationResponse> getNicknameStatus(
            @Query("clientid") String clientId,
            @Query(value = "usertoken", encoded = true) String userToken
    );

    @Streaming
    @GET
    Call<ResponseBody> downloadStreamFile(@Url String fileUrl);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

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

    /**
     * {TSID} is replaced by tourSetId, so 7 gives .../tsa_7_Rating.sqlite on the host in
     * COMMENT_DATABASE_URL.
     */
    @Streaming
    @GET( COMMENT_DATABASE_URL )
    Call<ResponseBody> downloadCommentDatabase( @Path("TSID") int tourSetId );

    /**
     * Takes no arguments; the whole request is fixed by SURVEY_URL.
     */
    @GET( SURVEY_URL )
    Call<Survey> getSurvey();

    /**
     * TOURSET_URL already carries a query, so Retrofit adds TourSetID after it; 42 yields
     * OP=ID&TourSetID=42.
     */
    @GET( TOURSET_URL )
    Call<Tourset.ToursetSqliteUrl> downloadString( @Query("TourSetID") int tourSetId );

    /**
     * Constants in an interface are implicitly public static final, which makes them the
     * compile-time values the annotations above need.
     */
    String POST_MAP_TILES_LINK_URL = "http://mapservice.tourclub.example/toursetmapws.asmx";
    String TOURSET_URL = "https://maps.tourclub.example/TourSetApp/TourSetAppBackend.aspx?OP=ID";
    String COMMENT_DATABASE_URL = "https://maps.tourclub.example/touristik/TSASQLite/tsa_{TSID}_Rating.sqlite";
    String GET_POI_RATING_URL = "https://m.tourclub.example/api/bws/v1/bewertungsdefinitionzuobjekt?";
    String POST_POI_RATING_URL = "https://m.tourclub.example/api/bws/v1/SpeichereBewertung";
    String POST_REGISTER_NICKNAME_URL = "https://m.tourclub.example/api/bws/v1/UserRegistrierung";
    String GET_NICKNAME_STATUS = "https://m.tourclub.example/api/bws/v1/UserRegistrierungsStatus?";
    String SURVEY_URL = "http://data.surveyvendor.example/mobile/club/ts_popup_android/popup.xml";
}
