package app.auth2

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import app.membership.AdacRegisteredUser
import app.state3.Optional2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.logDebug
import java.util.concurrent.atomic.AtomicBoolean

class MsalAuthRepository(
    val currentUserAuthMediator: CurrentUserAuthMediator,
    val silentAuthParamsFactory: ScopesProvider,
    val b2CConfigsCache: B2CAuthController,
) : AuthSession {

    val loginStateReceived: AtomicBoolean = AtomicBoolean(false)

    val loginStateStream: BehaviorProcessor<AuthResult> = BehaviorProcessor.create()

    /**
     * Task type 0 yields the user id; a missing token surfaces as an error from AuthTask.
     */
    override fun getAccountInfo(): Single<String> =
        Single.fromCallable(AuthTask(this, 0)).map { it as String }

    /**
     * Logout order: accounts are read, each is removed from the app, then the mediator logs out,
     * and only then is the logged-out state published.
     */
    override fun logout(): Completable {
        val application = b2cApp
        // accounts are read on the io scheduler
        return Single.fromCallable { application.accounts }
            .subscribeOn(Schedulers.io())
            .map { accounts: List<IAccount> -> accounts.forEach { application.removeAccount(it) } }
            .doOnError(LoginStepConsumer(this, 0))
            .flatMapCompletable { currentUserAuthMediator.logout() }
            .doOnComplete(LoginStepRunnable(this, 0))
            .doOnSubscribe { LoginStepConsumer(this, 1).accept(it) }
    }

    override fun getRefreshInfo(): Single<Boolean> =
        getAccessTokenForDefaultAccount()
            .doOnError(LoginStepConsumer(this, 2))
            .onErrorReturnItem(MSALToken.NoAccessToken)
            .flatMap { token -> currentUserAuthMediator.fetchCurrentUser(token) }
            // A null success flag counts as not refreshed.
            .map { it.success ?: false }

    override fun getUserId(): String? =
        getAccessTokenForDefaultAccount()
            .doOnError(LoginStepConsumer(this, 3))
            .onErrorReturnItem(MSALToken.NoAccessToken)
            .blockingGet()
            .token

    override fun deleteAccount(): Completable =
        currentUserAuthMediator.delegate.deleteAccount()

    override fun isLoggedIn(): Boolean =
        loginStateStream.value is NoOpResult

    override fun getProfile(): Flowable<AuthResult> =
        loginStateStream.hide()

    /**
     * The stored user first; a fetch with the current token then stores the fresh user, which the
     * stored stream hands on.
     */
    override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> {
        val mediator = currentUserAuthMediator
        val refresh = getAccessTokenForDefaultAccount()
            .flatMap { token -> mediator.fetchCurrentUser(token) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .doOnError(LoginStepConsumer(this, 4))
            .onErrorComplete()
        return Flowable.defer { mediator.currentUserFromCache() }
            .subscribeOn(Schedulers.io())
            .mergeWith(refresh)
    }

    fun getAccessTokenForDefaultAccount(): Single<MSALToken> =
        // Task type 1 resolves the default account with its authority before the silent token
        // request; any failure while acquiring the token is mapped to MSALToken.NoAccessToken.
        Single.fromCallable(AuthTask(this, 1))
            .map { acquireTokenSilently(it as AccountWithAuthority) }
            .onErrorReturn { MSALToken.NoAccessToken }

    private fun acquireTokenSilently(accountWithAuthority: AccountWithAuthority): MSALToken =
        MSALToken.get(
            b2cApp.acquireTokenSilent(
                silentAuthParamsFactory.scopes().toTypedArray(),
                accountWithAuthority.account,
                accountWithAuthority.authority,
            )
        )

    fun initialize(): Completable {
        // loginStateReceived is set only once a login state is published, so calls made before
        // then run the full token lookup again.
        return if (loginStateReceived.get())
            Completable.complete().doOnComplete(LoginStepRunnable(this, 1))
        else {
            // the login state is false initially and is updated asynchronously later on.
            // users of AuthSession must keep that in mind.
            // the login state is provided via the loginState flowable.
            getAccessTokenForDefaultAccount()
                // loggedIn is true exactly when the default account's token is non-null.
                .map { token -> currentUserAuthMediator.loginState(token.token != null) }
                .doOnError(LoginStepConsumer(this, 3))
                .onErrorReturnItem(NotLoggedIn(LoginError.UNKNOWN))
                .doOnSuccess(LoginStepConsumer(this, 5))
                .ignoreElement()
        }
    }

    fun updateLoginState(loginState: AuthResult) {
        logDebug("DEBUG LOGIN:login state update $loginState")
        // All login state changes pass through here, so loginStateStream is what isLoggedIn and
        // profile observe.
        loginStateStream.onNext(loginState)
    }

    /**
     * Both getters lock on the configs cache, so ensureInitialized never runs on two threads at
     * once and always precedes the read.
     */
    val b2cApp: IMultipleAccountPublicClientApplication
        get() = synchronized(b2CConfigsCache) {
            b2CConfigsCache.initialize()
            b2CConfigsCache.b2cApplication
        }

    val b2cConfig: B2CAuthConfig
        get() = synchronized(b2CConfigsCache) {
            b2CConfigsCache.initialize()
            b2CConfigsCache.b2cConfig
        }
}
