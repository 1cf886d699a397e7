/*
 * Registers a nickname for the user identified by a token, asynchronously through the Retrofit
 * API. registerNickname enqueues the call and returns at once; subscribers receive the result only
 * as a ClientRegisterNicknameAuthenticationResponse posted on the default EventBus.
 */
package de.renmeno.tourset.webservices;

import de.renmeno.tourset.models.ClientRegisterNicknameAuthenticationResponse;
import de.renmeno.tourset.webservices.retrofit.ApiManager;
import de.renmeno.tourset.webservices.retrofit.MAdacApi;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterNicknameWebservice {

	private MAdacApi mAdacApi;
	private String nickName;
	private String userToken;

	public RegisterNicknameWebservice(String nickName, String userToken) {
		this.nickName = nickName;
		this.userToken = userToken;
		synchronized (this) {
			if (mAdacApi == null)
				mAdacApi = ApiManager.getmAdacApi();
		}
	}

	public void registerNickname() {
		final Call<ClientRegisterNicknameAuthenticationResponse> postUserNicknameCall = mAdacApi
				.postUserNickname(AuthenticationWebServiceClient.CLIENT_ID_VALUE, nickName, userToken);

		postUserNicknameCall.enqueue(new Callback<ClientRegisterNicknameAuthenticationResponse>() {
			@Override
			public void onResponse(final Call<ClientRegisterNicknameAuthenticationResponse> call,
					final Response<ClientRegisterNicknameAuthenticationResponse> response) {
				ClientRegisterNicknameAuthenticationResponse clientRegisterNicknameAuthenticationResponse = new ClientRegisterNicknameAuthenticationResponse();
				// On a 2xx status the parsed body replaces the empty default. Any other status
				// posts the empty object, the same one a network failure produces.
				if(response.isSuccessful()) {
					clientRegisterNicknameAuthenticationResponse = response.body();
				} 
				EventBus.getDefault().post(clientRegisterNicknameAuthenticationResponse);
			}

			@Override
			public void onFailure(final Call<ClientRegisterNicknameAuthenticationResponse> call, final Throwable t) {
				ClientRegisterNicknameAuthenticationResponse clientRegisterNicknameAuthenticationResponse = new ClientRegisterNicknameAuthenticationResponse();
				// A network or conversion failure posts a freshly created, empty response object.
				EventBus.getDefault().post(clientRegisterNicknameAuthenticationResponse);
			}
		});
	}
}
