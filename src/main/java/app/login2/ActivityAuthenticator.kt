/*
 * Runs an interactive sign-in for the given Activity and maps the outcome to an AuthResult.
 * Calling invoke already loads the MSAL config under the cache lock and builds the query
 * parameters. The returned Single then initializes B2C on the single scheduler, acquires a token
 * with a login prompt from the default authority, and checks the token by fetching the user
 * identity. Each new subscription repeats these steps with the parameters built at invoke time.
 */
package app.login2

import android.app.Activity
import android.content.res.Configuration
import android.util.Base64
import app.auth2.AuthResult
import app.auth2.InitializeB2CUseCase
import app.auth2.LoginError
import app.auth2.MsalLoginCallback
import app.auth2.NoOpResult
import app.auth2.NotLoggedIn
import app.usecase.AuthenticateUseCase
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.Prompt
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.LoginDisplayMode
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.logError
import java.util.AbstractMap
import java.util.Locale

class ActivityAuthenticator (
    val authenticateUseCase: AuthenticateUseCase,
    val initializeB2CUseCase: InitializeB2CUseCase,
) : Function1<Activity, Single<AuthResult>> {
    override fun invoke(activity: Activity): Single<AuthResult> {
        val initializeB2C = Completable.fromAction { initializeB2CUseCase.initialize() }.subscribeOn(Schedulers.single())

        val msal = authenticateUseCase.msalRepository
        val b2cHolder = msal.b2CConfigsCache
        // The lock keeps loading the config and the read of the layout parameters together.
        val storedParams = synchronized(b2cHolder) {
            // blockingAwait makes invoke wait for the config load, and a load error is thrown from
            // invoke itself instead of reaching the returned Single.
            b2cHolder.loadMsalConfigAndScopes().blockingAwait()
            b2cHolder.loginQueryParameters ?: LoginQueryParameters()
        }
        val resources = authenticateUseCase.context.resources
        // Only the night bits of uiMode count: UI_MODE_NIGHT_YES selects DARK, while NIGHT_NO,
        // NIGHT_UNDEFINED or missing resources select LIGHT.
        val darkTheme = resources != null &&
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val authRequestParams = if (darkTheme) {
            storedParams.copy(displayMode = LoginDisplayMode.DARK)
        } else {
            storedParams.copy(displayMode = LoginDisplayMode.LIGHT)
        }

        // The chosen parameters, display mode included, go out as JSON, which is Base64 encoded
        // below as the layoutState value.
        val json = Moshi.Builder().build().adapter(LoginQueryParameters::class.java).toJson(authRequestParams)
        // Base64.NO_WRAP keeps the encoded output on one line, so no line breaks are sent in the
        // layoutState value.
        val queryParams = listOf<Map.Entry<String, String>>(
            AbstractMap.SimpleEntry("layoutState", String(Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)),
            AbstractMap.SimpleEntry("ui_locales", Locale.getDefault().language)
        )
        val acquireTokenParamsBuilder = AcquireTokenParameters.Builder()
            .withAuthorizationQueryStringParameters(queryParams)
            .startAuthorizationFromActivity(activity)

        // Builds the token request for the authority the repository signs in with
        val paramsFactory = { emitter: SingleEmitter<MSALToken>, authorityUrl: String ->
            val authCallback = MsalLoginCallback(emitter) { msal.updateLoginState(it) }
            acquireTokenParamsBuilder.fromAuthority(authorityUrl).withScopes(authenticateUseCase.scopesHolder.scopes()).withPrompt(Prompt.LOGIN).withCallback(authCallback).build()
        }

        // Single.create turns a throw from its body into an error, so a config without a default
        // authority fails the Single with NoSuchElementException.
        val authentication = Single.create<MSALToken> { emitter ->
            val authority = msal.b2cConfig.authorities.first { it.default }.authorityUrl
            msal.b2cApp.acquireToken(paramsFactory(emitter, authority))
        }.observeOn(Schedulers.io())
        // Because of observeOn(Schedulers.io()), this logging and the identity fetch below start
        // on an io thread.
        val loggedAuthentication = authentication.doOnError { logError(it, this, "DEBUG LOGIN: Login failed") }
        // With a token the current user is fetched; a successful response means logged in.
        val mappedAuthentication = loggedAuthentication.flatMap { token ->
            val tokenValue = token.token
            // A token without a value gives NotLoggedIn(NO_CREDENTIALS) without fetching the
            // identity; otherwise success must be exactly true, so false or null gives
            // NotLoggedIn(UNKNOWN).
            if (tokenValue != null) {
                msal.currentUserAuthMediator.fetchUserIdentity(tokenValue, false)
                    .map<AuthResult> { if (it.success == true) NoOpResult.INSTANCE else NotLoggedIn(LoginError.UNKNOWN) }
            } else {
                Single.just<AuthResult>(NotLoggedIn(LoginError.NO_CREDENTIALS))
            }
        }
        // The token request starts only after initialization completes; an initialization error
        // skips it and ends the Single with that error.
        return initializeB2C.andThen(mappedAuthentication)
    }
}
