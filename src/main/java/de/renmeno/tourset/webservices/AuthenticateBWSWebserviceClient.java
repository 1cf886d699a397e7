/*
 * Requests a user's nickname status from the retrofit API asynchronously and reports the outcome
 * on the default EventBus as a ClientBWSAuthenticationResponse. The constructor stores the user
 * token and takes the shared API object from ApiManager. getNicknameStatus then enqueues the call
 * with the client id from AuthenticationWebServiceClient and returns at once, so results reach
 * callers only through the posted event.
 */
package de.renmeno.tourset.webservices;

import de.renmeno.tourset.models.ClientBWSAuthenticationResponse;
import de.renmeno.tourset.webservices.retrofit.ApiManager;
import de.renmeno.tourset.webservices.retrofit.MAdacApi;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticateBWSWebserviceClient {

    private MAdacApi mAdacApi;
    private String userToken;

    public AuthenticateBWSWebserviceClient(String userToken) {
        this.userToken = userToken;
        synchronized (this) {
            if (mAdacApi == null) {
                mAdacApi = ApiManager.getmAdacApi();
            }
        }
    }

    /**
     * Each call enqueues one new request and returns nothing, so callers must subscribe to
     * ClientBWSAuthenticationResponse events to see the result.
     */
    public void getNicknameStatus() {

        mAdacApi.getNicknameStatus(AuthenticationWebServiceClient.CLIENT_ID_VALUE, userToken).enqueue(new Callback<ClientBWSAuthenticationResponse>() {
            @Override
            public void onResponse(Call<ClientBWSAuthenticationResponse> call, Response<ClientBWSAuthenticationResponse> response) {
                // An unsuccessful response still posts a response object carrying the HTTP status as
                // error text, so subscribers get exactly one event per call.
                ClientBWSAuthenticationResponse clientBWSAuthenticationResponse = new ClientBWSAuthenticationResponse();
                if (response.isSuccessful()) {
                    clientBWSAuthenticationResponse = response.body();
                } else {
                    clientBWSAuthenticationResponse.setErrorText("HTTP " + response.code());
                }

                EventBus.getDefault().post(clientBWSAuthenticationResponse);
            }

            @Override
            public void onFailure(Call<ClientBWSAuthenticationResponse> call, Throwable t) {
                ClientBWSAuthenticationResponse errorResponse = new ClientBWSAuthenticationResponse();
                // Network or conversion failures carry only the text "Failure", which lets
                // subscribers tell them apart from the "HTTP <code>" text of a rejected reply.
                errorResponse.setErrorText("Failure");
                EventBus.getDefault().post(errorResponse);
            }
        });
    }
}
