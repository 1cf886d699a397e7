package app.auth2

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromCallable as g1_2
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap as t1_2
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import org.reactivestreams.Publisher
import de.renmeno.mobile.travelsuite.util.logger.logi
import tls.handshake.TlsCertificateRequest
import app.config2.RequestedScopesHolder
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class MsalAuthRepository(
    val currentUserAuthMediator: TlsCertificateRequest,
    val silentAuthParamsFactory: RequestedScopesHolder,
    val b2CConfigsCache: B2CAuthController,
) : AuthSession {

    val initialized: AtomicBoolean = AtomicBoolean(false)

    val loginStateStream: io.reactivex.rxjava3.processors.BehaviorProcessor<LoginState> = i4.a_2.C("create<LoginState>()")

    /**
     * Task type 0 yields the user id; a missing token surfaces as an error from AuthTask.
     */
    override fun getAccountInfo(): io.reactivex.rxjava3.core.Single<String> =
        io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(
            AuthTask(this, 0))

    /**
     * Logout order: accounts are read, each is removed from the app, then the mediator logs out,
     * and only then is LoggedOut published.
     */
    override fun logout(): io.reactivex.rxjava3.core.Completable {
        val application = b2cApp
        // accounts are read on the io scheduler
        val accountsSingle = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(Callable { application.accounts }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val removedAccounts = io.reactivex.rxjava3.internal.operators.single.SingleMap(accountsSingle, { accounts: List<IAccount> ->
            accounts.forEach { b2cApp.removeAccount(it) }
        })
        val logout = io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(removedAccounts, { _: Unit ->
            currentUserAuthMediator.logout()
        }).g()
        val withComplete = logout.doOnComplete {
            privateMainFileURL(LoggedOut(NavigationOptionsBase.UNKNOWN))
        }
        val withError = withComplete.doOnError { error: Throwable ->
            logi(error.toString())
        }
        return withError.doOnSubscribe { logi("DEBUG LOGIN: doLogout") }
    }

    override fun getRefreshInfo(): io.reactivex.rxjava3.core.Single<Boolean> {
        val accessToken = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(getAccessTokenForDefaultAccount(), { error: Throwable ->
            logi(error.toString())
        }).onErrorReturnItem(MSALToken.NoAccessToken)
        val refreshed = io.reactivex.rxjava3.internal.operators.single.SingleMap(accessToken, { token: MSALToken ->
            currentUserAuthMediator.refreshCurrentUser(token)
        })
        // A null success flag counts as not refreshed.
        return io.reactivex.rxjava3.internal.operators.single.SingleMap(refreshed, { it.success ?: false })
    }

    override fun getUserId(): String? {
        val accessToken: io.reactivex.rxjava3.core.Single<*> = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(getAccessTokenForDefaultAccount(), { error: Throwable ->
            logi(error.toString())
        }).onErrorReturnItem(MSALToken.NoAccessToken)
        return (accessToken.d() as MSALToken).token
    }

    override fun deleteAccount(): io.reactivex.rxjava3.core.Completable =
        currentUserAuthMediator.delegate.deleteAccount()

    override fun isLoggedIn(): Boolean =
        loginStateStream.getValue() is OfflineRegionProgress

    override fun getProfile(): io.reactivex.rxjava3.core.Flowable<AuthResult> =
        loginStateStream.hide()

    override fun getSettings(): io.reactivex.rxjava3.core.Flowable<*> {
        val tokenSingle = getAccessTokenForDefaultAccount()
        val mediator = currentUserAuthMediator
        val io = io.reactivex.rxjava3.schedulers.Schedulers.io()
        val cache = g1_2(Callable { mediator.currentUserFromCache() }).subscribeOn(io).t(xi.c_2(null))

        val remote = SingleMap(tokenSingle, { token: MSALToken ->
            mediator.fetchCurrentUser(token)
        }).subscribeOn(io).toFlowable()
        // The fetched user is passed to saveCurrentUser.
        val freshUser = t1_2(remote, { user: Any -> xi.c_2(user) })
            .t(xi.c_2(null))
            .l { user: xi.c_2<*> -> mediator.saveCurrentUser(user) }

        // the cached user is emitted first, then the one fetched with the current token
        val concatenated = io.reactivex.rxjava3.core.Flowable.concatArray(cache, freshUser)
        return concatenated.doOnError { error: Throwable ->
            mediator.logi(error.toString())
        }
    }

    fun getAccessTokenForDefaultAccount(): io.reactivex.rxjava3.core.Single<MSALToken> {
        // Task type 1 resolves the default account with its authority before the silent token
        // request.
        val defaultAccount = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(
            AuthTask(this, 1))
        val token = io.reactivex.rxjava3.internal.operators.single.SingleMap(defaultAccount, { accountWithAuthority: AccountWithAuthority ->
            silentAuthParamsFactory.acquireTokenSilently(b2cApp, accountWithAuthority)
        })
        // Any failure while acquiring the token is mapped to MSALToken.NoAccessToken.
        return io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn(token, { _: Throwable -> MSALToken.NoAccessToken }, null)
    }

    fun initialize(): io.reactivex.rxjava3.core.Completable {
        // initialized is set only once a login state is published, so calls made before then run
        // the full token lookup again.
        return if (initialized.get())
            io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE.doOnComplete { logi("Init skipped") }
        else {
            // the login state is false initially and is updated asynchronously later on.
            // users of AuthSession must keep that in mind.
            // the login state is provided via the loginState flowable.
            val hasToken = io.reactivex.rxjava3.internal.operators.single.SingleMap(getAccessTokenForDefaultAccount(), { token: MSALToken ->
                token.token != null
            })
            // loggedIn is true exactly when the default account's token is non-null.
            val loginState = io.reactivex.rxjava3.internal.operators.single.SingleMap(hasToken, { loggedIn: Boolean ->
                currentUserAuthMediator.loginState(loggedIn)
            })
            val withFallback = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(loginState, { error: Throwable ->
                logi(error.toString())
            }).onErrorReturnItem(LoggedOut(NavigationOptionsBase.UNKNOWN))
            io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(withFallback, { state: LoginState ->
                initialized.set(true)
                privateMainFileURL(state)
            }).ignoreElement()
        }
    }

    fun privateMainFileURL(loginState: LoginState) {
        logi("DEBUG LOGIN:login state update $loginState")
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
            b2CConfigsCache.ensureInitialized()
            b2CConfigsCache.b2cApp
        }

    val b2cConfig: B2CAuthConfig
        get() = synchronized(b2CConfigsCache) {
            b2CConfigsCache.ensureInitialized()
            b2CConfigsCache.b2cConfig
        }
}
