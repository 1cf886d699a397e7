package app.login2

import android.app.Activity
import android.util.Base64
import app.adapter.CallbackAdapter
import app.auth2.InitializeB2CUseCase
import app.auth2.MsalAuthRepository
import app.auth2.MsalLoginCallback
import app.callback.LoginCallbackContext
import app.config2.LoginParametersProvider
import app.config2.RequestedScopesHolder
import app.dispatch.DispatchLambda
import app.focus.ErrorConsumer
import app.startup.InitializeCallable
import app.usecase.AuthenticateUseCase
import app.util.isDarkTheme
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.Prompt
import de.renmeno.mobile.logincomponent.data.model.LoginDisplayMode
import com.squareup.moshi.JsonAdapter as t_2
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class ActivityAuthenticator (
    val authenticateUseCase: AuthenticateUseCase,
    val initializeB2CUseCase: InitializeB2CUseCase,
) : Function1<Activity, io.reactivex.rxjava3.core.Single<*>> {
    /**
     * Builds the interactive login, which is combined with B2C initialization into one result.
     */
    override fun invoke(activity: Activity): io.reactivex.rxjava3.core.Single<*> {
        val initializeB2C = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(InitializeCallable(this, 4)).subscribeOn(Schedulers.single())

        val parametersProvider = authenticateUseCase.parametersHolder as LoginParametersProvider
        val layoutStateEncoder = parametersProvider.layoutStateEncoder
        val b2cHolder = parametersProvider.b2cConfigHolder
        // The lock keeps ensureInitialized and the read of the layout parameters together.
        val storedParams = synchronized(b2cHolder) {
            b2cHolder.ensureInitialized()
            b2cHolder.b2cLayoutParameters
        }
        val resources = parametersProvider.context.resources
        // Without resources the light mode is used.
        val authRequestParams = if (resources != null && resources.isDarkTheme()) {
            storedParams.copy(displayMode = LoginDisplayMode.DARK)
        } else {
            storedParams.copy(displayMode = LoginDisplayMode.LIGHT)
        }

        val json = ((layoutStateEncoder.jsonSerializer as Lazy<*>).value as t_2).toJson(authRequestParams)
        // Base64.DEFAULT inserts line breaks into long output, and those are sent in the
        // layoutState value.
        val queryParams = mutableListOf(
            "layoutState" to String(Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8),
            "ui_locales" to Locale.getDefault().language
        )
        // This one builder is reused for every authority; each call overwrites the authority,
        // scopes, prompt and callback before build.
        val acquireTokenParamsBuilder = AcquireTokenParameters.Builder()
            .withAuthorizationQueryStringParameters(queryParams.toMap().map { it })
            .startAuthorizationFromActivity(activity)

        val msal = authenticateUseCase.msalRepository as MsalAuthRepository
        // Builds the token request for each authority the repository tries
        val paramsFactory = { emitter: io.reactivex.rxjava3.core.SingleEmitter, authorityUrl: String ->
            val authCallback = MsalLoginCallback(
                emitter,
                authenticateUseCase.callbackContext as LoginCallbackContext,
                DispatchLambda(authenticateUseCase, 15)
            )
            val scopes = authenticateUseCase.scopesHolder as RequestedScopesHolder
            acquireTokenParamsBuilder.fromAuthority(authorityUrl).withScopes(scopes.requestedScopesProvider.scopes()).withPrompt(Prompt.LOGIN).withCallback(authCallback).build()
        }

        val authentication = io.reactivex.rxjava3.internal.operators.single.SingleCreate(androidx.fragment.app.f_2(11, msal, paramsFactory)).observeOn(Schedulers.io())
        val loggedAuthentication = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(authentication, ErrorConsumer(2))
        val mappedAuthentication = io.reactivex.rxjava3.internal.operators.single.SingleMap(loggedAuthentication, CallbackAdapter(authenticateUseCase, 28))
        return initializeB2C.andThen(mappedAuthentication)
    }
}
