/*
 * Fetches the rating and comments of one POI asynchronously and posts the outcome on the default
 * EventBus as a RateAndCommentApiResponse. The constructor joins the POI prefix and id into one
 * identifier and takes the shared API object from ApiManager. getRateAndCommentsFromApi then
 * enqueues the request with the client id, three fixed query values and the user token.
 * Subscribers read successfulRequest to tell a parsed body from a failure, and a numberOfComments
 * of -100 to recognize a rejected user token.
 */
package de.renmeno.tourset.webservices;

import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.RateAndCommentApiResponse;
import de.renmeno.tourset.webservices.retrofit.ApiManager;
import de.renmeno.tourset.webservices.retrofit.MAdacApi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRateAndCommentWebserviceClient {

    private String poiId;
    private String userToken;

    private MAdacApi mAdacApi;

    /**
     * Fixed values sent unchanged with every rating request.
     */
    private final static int idFachbereich = 8;
    private final static int group = 13;
    private final static int thema = 18;

    public GetRateAndCommentWebserviceClient(Poi poi, String userToken) {
        // Prefix and id are concatenated as strings with no separator.
        this.poiId = poi.getPoiPrefix() + poi.getId();

        this.userToken = userToken;

        synchronized (this) {
            if (mAdacApi == null) {
                mAdacApi = ApiManager.getmAdacApi();
            }
        }
    }

    public void getRateAndCommentsFromApi() {
        mAdacApi.getPoiRating(AuthenticationWebServiceClient.CLIENT_ID_VALUE, idFachbereich, group, thema,
                poiId, userToken).enqueue(new Callback<RateAndCommentApiResponse>() {
            @Override
            public void onResponse(Call<RateAndCommentApiResponse> call, Response<RateAndCommentApiResponse> response) {
                RateAndCommentApiResponse rateAndCommentApiResponse = new RateAndCommentApiResponse();
                rateAndCommentApiResponse.setSuccessfulRequest(false); // default is treated as failure

                if (response.isSuccessful()) {
                    // The parsed body replaces the default object, and only then is the flag set
                    // to true.
                    rateAndCommentApiResponse = response.body();
                    rateAndCommentApiResponse.setSuccessfulRequest(true);
                } else {
                    //-100 marks an invalid user token
                    if (response.errorBody() != null) {
                        String errorText = null;
                        try {
                            // The error body is decoded as UTF-8 so the German invalid-token text
                            // can be matched, including its umlaut.
                            errorText = new String(response.errorBody().bytes(), "UTF-8");
                            if (errorText.contains("ungültiges UserToken")) {
                                rateAndCommentApiResponse.setNumberOfComments(-100);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Read failures are only printed; the posted response is then a plain
                            // failure without the -100 marker.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                EventBus.getDefault().post(rateAndCommentApiResponse);
            }

            @Override
            public void onFailure(Call<RateAndCommentApiResponse> call, Throwable t) {
                // Network or conversion errors post a failure without the -100 marker, so
                // subscribers see them like any other unsuccessful request.
                RateAndCommentApiResponse errorResponse = new RateAndCommentApiResponse();
                errorResponse.setSuccessfulRequest(false);

                EventBus.getDefault().post(errorResponse);
            }
        });
    }
}
