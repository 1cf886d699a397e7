/*
 * Declares the rating and nickname endpoints that ApiManager.getmAdacApi() builds, whose Retrofit
 * decodes JSON responses with Gson. Every path begins with a slash, so Retrofit resolves it
 * against the host of the base URL and drops any path the base URL has.
 */
package de.renmeno.tourset.webservices.retrofit;

import de.renmeno.tourset.models.ClientBWSAuthenticationResponse;
import de.renmeno.tourset.models.ClientRegisterNicknameAuthenticationResponse;
import de.renmeno.tourset.models.RateAndCommentApiResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MAdacApi {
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

    /**
     * Returns a parsed RateAndCommentApiResponse, while postPoiRating hands back the raw
     * ResponseBody for the caller to read.
     */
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

    /**
     * Like getPoiRating, this sends the token as a query parameter, whereas the two POSTs put it
     * in the form body.
     */
    @GET(GET_NICKNAME_STATUS)
    Call<ClientBWSAuthenticationResponse> getNicknameStatus(
            @Query("clientid") String clientId,
            @Query(value = "usertoken", encoded = true) String userToken
    );


    String GET_POI_RATING_URL = "/api//bws/v1/bewertungsdefinitionzuobjekt?";
    String POST_POI_RATING_URL = "/api/bws/v1/SpeichereBewertung";
    String POST_REGISTER_NICKNAME_URL = "/api/bws/v1/UserRegistrierung";
    String GET_NICKNAME_STATUS = "/api/bws/v1/UserRegistrierungsStatus?";

}
