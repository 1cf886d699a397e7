package app.login3

import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth.AccountRegistry
import app.auth.CouchbaseStore
import app.auth.CouchbaseWrapper
import app.auth.DatabaseMigrationSetup
import app.auth.DatabaseUnpacker
import app.auth.KeyStoreProvider
import app.auth.SyncDbMigrationRepository
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.auth2.AuthResult
import app.auth2.AuthSession
import app.auth2.ForceRefreshTokenUseCase
import app.auth2.UserSessionStore
import app.config.storage.DatabaseNames
import app.lifecycle.AppForegroundTracker
import app.login.SessionStoreContext
import app.login2.AuthRepositoryAction
import app.membership.AdacRegisteredUser
import app.network.TestCredentials
import app.resources5.R
import app.state3.Optional2
import backup.CredentialsJsonStore
import backup.LastUpdateTimeProvider
import backup.TokenStore
import backup.UpdateTimeRepository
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
        override fun getProfile(): Flowable<AuthResult> = Flowable.never()
        override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> = Flowable.never()
        override fun logout(): Completable = logoutResult
        override fun isLoggedIn(): Boolean = true
        override fun getRefreshInfo(): Single<Boolean> = refreshResult
        override fun deleteAccount(): Completable = Completable.complete()
        override fun getUserId(): String = "token"
    }

    private val credentials = TestCredentials

    private fun viewModel(session: AuthSession): LoginViewModel {
        DatabaseNames.init("local", "synced", "synced.zip")
        val preferences = context.getSharedPreferences("sync_db", Context.MODE_PRIVATE)
        val updateTimes = UpdateTimeRepository(LastUpdateTimeProvider(context), preferences)
        val setup = DatabaseMigrationSetup(
            context,
            SyncDbMigrationRepository(preferences, updateTimes, updateTimes),
            DatabaseUnpacker(context.assets, context.filesDir),
        )
        val moshi = Moshi.Builder().add(InstantZonedAdapter()).build()
        val couchbase = CouchbaseWrapper(
            CouchbaseStore(context, setup, credentials, CredentialsJsonStore(context, credentials)),
            UserDatabaseManager(UserKeyProvider(preferences, KeyStoreProvider())),
            moshi,
            TokenStore(),
            AccountRegistry(),
        )
        val sessions = SessionStoreContext(AppForegroundTracker(), session, UserSessionStore(moshi, couchbase, ValueHolder("session")))
        return LoginViewModel(session, context, sessions, AuthRepositoryAction(session, 1), ForceRefreshTokenUseCase())
    }

    private fun awaitState(viewModel: LoginViewModel, state: LoginState) {
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.stateLiveData.value != state && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(state, viewModel.stateLiveData.value)
    }

    @Test
    fun logoutClearsTheNameAndReportsLoggedOut() {
        val viewModel = viewModel(Session(Completable.complete()))
        viewModel.username.set("Erika")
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
        assertEquals(context.getString(R.string.login_generic_label_login_error), viewModel.username.get())
    }

    @Test
    fun failedLoginStateRequestShowsTheErrorText() {
        val viewModel = viewModel(Session(Completable.complete(), Single.error(IOException("offline"))))

        viewModel.requestLoginState()

        awaitState(viewModel, LoginState.ERROR)
        assertEquals(context.getString(R.string.login_generic_label_login_error), viewModel.username.get())
    }
}
