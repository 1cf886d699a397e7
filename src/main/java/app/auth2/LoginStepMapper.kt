/*
 * An RxJava Function whose kind selects one step of the MSAL login and logout chains. Kind 0
 * removes every given account. Kind 1 starts watching replication stop events and returns a
 * Completable built from three cleanup callables. Kind 2 fetches a token for the default account
 * and falls back to NoAccessToken, kind 3 turns an error into NoAccessToken, and kind 4 hands a
 * token to the API gateway. Any other kind maps an AuthResult to a Single, re-deriving a
 * missing-credentials result from the default account.
 */
package app.auth2

import accounts.AccountTokenCallable

import cleanup.StoreCleanupCallable

import com.microsoft.identity.client.IAccount

import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken

import errors.ReplicationErrorConsumer
import events.StoppedEventConsumer
import logging.logError
import logging.logInfo
import logging.logWarning
import rx.scheduleObservable
import session.SessionCallable
import user.AccountStateMapper
import user.CurrentUserRepository

class LoginStepMapper(val owner: MsalAuthRepository,
                      val kind: Int) : io.reactivex.rxjava3.functions.Function {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        // Returns one removeAccount result per account, in input order.
        0 -> (value as List<IAccount>).map { account: IAccount ->
            val removeAccount = owner.clientApplication().removeAccount(account)
            removeAccount
        }
        1 -> (value as List<*>).let {
            val gateway = owner.apiGateway
            // The cast expects the gateway's session store to be a CurrentUserStore; any other
            // type throws ClassCastException.
            val store = gateway.userSessionStore as CurrentUserStore
            // The member id is captured now and given to StoppedEventConsumer as a plain String.
            // The consumer keeps this value even if the stored preference changes later.
            val userMemberId = store.getUserMemberId()
            store.replicationDisposable.d()
            // watch for the replication to stop so the user's database can be removed
            val stoppedEvents = scheduleObservable(
                store.couchbase.replication().stoppedEvents()
            ).k()
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
                StoppedEventConsumer(5, store, userMemberId),
                ReplicationErrorConsumer(store, 7)
            )
            stoppedEvents.m(observer)
            // Kept in the store, so the next kind-1 call finds this observer in
            // replicationDisposable.
            store.replicationDisposable = observer
            // Each part is a CompletableFromCallable, which does no work until subscribed.
            // Returning the combined Completable here therefore deletes nothing yet.
            val deleteUserData: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(StoreCleanupCallable(store, 8))
            deleteUserData
                .a(io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(SessionCallable(gateway.currentUserRepository as CurrentUserRepository, 0)))
                .a(io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(SessionCallable(gateway.currentUserRepository as CurrentUserRepository, 1)))
        }
        2 -> {
            val defaultAccount = value as AccountWithAuthority
            val initialSingle = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(
                AccountTokenCallable(
                    3,
                    defaultAccount,
                    owner
                ))
            // Token errors are first logged through LoginStepConsumer kind 2 and then replaced by
            // NoAccessToken, so this Single never ends in an error.
            io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(
                initialSingle,
                LoginStepConsumer(
                    owner,
                    2
                )
            )
                .onErrorReturnItem(MSALToken.NoAccessToken)
        }
        // Kind 3 always yields NoAccessToken, and only the log level differs.
        // NoUserAccountException is logged as info, and any other error is logged as an error.
        3 -> (value as Throwable)
            .let { error ->
                when (error) {
                    is NoUserAccountException -> {
                        owner.logInfo("DEBUG LOGIN: >>>>>>>>>> No user account logged in")
                    }
                    else -> {
                        logError(error, owner, "DEBUG LOGIN: >>>>>>> Error obtaining token")
                    }
                }
                MSALToken.NoAccessToken
            }
        // Kind 4 returns whatever addAuthToken returns, with true as its second argument.
        4 -> (value as MSALToken).let { tokenResult ->
            owner.apiGateway.addAuthToken(tokenResult.token, true)
        }
        else -> {
            val loginState = value as AuthResult
            when (loginState) {
                // Matching uses data-class equality, so only NotLoggedIn with NO_CREDENTIALS takes
                // this branch. For example, NotLoggedIn with any other LoginError goes through
                // Single.just unchanged.
                NotLoggedIn(LoginError.NO_CREDENTIALS) -> {
                    // Falls back to the default account, which AccountStateMapper turns into a
                    // state. If that fails, the same NotLoggedIn(NO_CREDENTIALS) is emitted again.
                    val defaultAccount = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(DefaultAccountCallable(owner, 1))
                    owner.logWarning("DEBUG LOGIN: We failed to get proper results from the network, but we know of some of user data in the app. Assuming user logged in")
                    io.reactivex.rxjava3.internal.operators.single.SingleMap(defaultAccount, AccountStateMapper(13))
                        .onErrorReturnItem(NotLoggedIn(LoginError.NO_CREDENTIALS))
                }
                else -> io.reactivex.rxjava3.core.Single.just(loginState)
            }
        }
    }
}
