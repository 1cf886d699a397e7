/*
 * Checks LoginViewModel's logout and login-state request against a stub session. The stub decides
 * whether logout succeeds and what the refresh request returns. The view model is wired to a
 * session store backed by a test Couchbase store, and the same stub is handed to every part that
 * takes a session. Results reach stateLiveData on the main looper, so awaitState pumps the looper
 * until the expected state appears or five seconds pass. The tests check that success clears the
 * username field and that failure puts the error text into it.
 */
package app.login3

import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth.AccountRegistry
import app.auth.CouchbaseWrapper
import app.auth.KeyStoreProvider
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.auth.testCouchbaseStore
import app.auth2.AuthResult
import app.auth2.AuthSession
import app.auth2.ForceRefreshTokenUseCase
import app.auth2.UserSessionStore
import app.lifecycle.AppForegroundTracker
import app.login.SessionStoreContext
import app.login2.AuthRepositoryAction
import app.membership.AdacRegisteredUser
import app.resources5.R
import app.state3.Optional2
import backup.TokenStore
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.InstantZonedAdapter
import holders.ValueHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /** A signed-in session whose logout gives the completable the test hands in. */
    private class Session(
        private val logoutResult: Completable,
        private val refreshResult: Single<Boolean> = Single.just(true),
    ) : AuthSession {
        override fun getAccountInfo(): Single<String> = Single.just("token")
        // Profile and settings never emit, so only the logout and refresh results can change the
        // view model's state.
        override fun getProfile(): Flowable<AuthResult> = Flowable.never()
        override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> = Flowable.never()
        override fun logout(): Completable = logoutResult
        override fun isLoggedIn(): Boolean = true
        // Defaults to success, so only a test that passes a failing Single exercises the error
        // path of requestLoginState.
        override fun getRefreshInfo(): Single<Boolean> = refreshResult
        override fun deleteAccount(): Completable = Completable.complete()
        override fun getUserId(): String = "token"
    }


    private fun viewModel(session: AuthSession): LoginViewModel {
        // The user key provider reads its key data from this private preferences file.
        val preferences = context.getSharedPreferences("sync_db", Context.MODE_PRIVATE)
        val moshi = Moshi.Builder().add(InstantZonedAdapter()).build()
        val couchbase = CouchbaseWrapper(
            testCouchbaseStore(context),
            UserDatabaseManager(UserKeyProvider(preferences, KeyStoreProvider())),
            moshi,
            TokenStore(),
            AccountRegistry(),
        )
        // The same stub goes to the session context, the view model and the repository action, so
        // all of them see the results the test chose.
        val sessions = SessionStoreContext(AppForegroundTracker(), session, UserSessionStore(moshi, couchbase, ValueHolder("session")))
        return LoginViewModel(session, context, sessions, AuthRepositoryAction(session, 1), ForceRefreshTokenUseCase())
    }

    private fun awaitState(viewModel: LoginViewModel, state: LoginState) {
        val end = System.currentTimeMillis() + 5_000
        // Keeps looping until the state matches or the deadline passes, whichever comes first.
        while (viewModel.stateLiveData.value != state && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, which is where the view model's results
            // arrive.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives work on other threads time to post before the next look.
            Thread.sleep(10)
        }
        // After a timeout this fails and shows the state the view model actually reached.
        assertEquals(state, viewModel.stateLiveData.value)
    }

    @Test
    fun logoutClearsTheNameAndReportsLoggedOut() {
        val viewModel = viewModel(Session(Completable.complete()))
        // A non-empty name makes it visible that logout clears it.
        viewModel.username.set("Erika")
        // Before any call the view model reports NEW.
        assertEquals(LoginState.NEW, viewModel.stateLiveData.value)

        viewModel.logout()

        awaitState(viewModel, LoginState.LOGGED_OUT)
        assertEquals("", viewModel.username.get())
    }

    @Test
    fun failedLogoutShowsTheErrorText() {
        val viewModel = viewModel(Session(Completable.error(IOException("offline"))))

        viewModel.logout()

        awaitState(viewModel, LoginState.ERROR)
        // On error, the username field carries the generic login error text instead of a name.
        assertEquals(context.getString(R.string.login_generic_label_login_error), viewModel.username.get())
    }

    @Test
    fun failedLoginStateRequestShowsTheErrorText() {
        // Logout would succeed; only the refresh request fails, so the ERROR state comes from
        // requestLoginState.
        val viewModel = viewModel(Session(Completable.complete(), Single.error(IOException("offline"))))

        viewModel.requestLoginState()

        awaitState(viewModel, LoginState.ERROR)
        assertEquals(context.getString(R.string.login_generic_label_login_error), viewModel.username.get())
    }
}
