package app.login2

import android.app.Activity
import android.app.job.JobScheduler
import android.os.Looper
import android.provider.Settings
import app.auth.User
import app.auth2.LoginError
import app.auth2.NotLoggedIn
import com.sun.net.httpserver.HttpServer
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivityAuthenticatorTest {
    private var server: StandInServer? = null
    private var refusing: HttpServer? = null

    @After
    fun stop() {
        server?.stop()
        refusing?.stop(0)
    }

    /** Opens the login screen right after the app's start, as the menu's login does, until it finishes. */
    private fun signIn(): AzureB2CLoginActivity {
        val activity = Robolectric.buildActivity(AzureB2CLoginActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    private fun syncJobs() = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)
        .allPendingJobs.filter { it.service.className == PersonalDataSyncJobService::class.java.name }

    @Test
    fun signsInAtTheStandInServerSchedulesThePersonalDataSyncOnceItsSessionIsThereAndSignsOut() {
        // The device's id, from which the local databases' password is made (as the runner sets it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        server = StandInServer.start()
        val activity = signIn()
        // The identity service took the issued token (it refuses any other); no sync before a session.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(syncJobs().isEmpty())
        // The database manager's owner look-up fetches the user's session; its owner's database is
        // selected and the personal data sync is scheduled once.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        val databases = graph.couchbaseDatabaseManagerProvider.get() as CouchbaseDatabaseManager
        val user = User("7c1f0e2a-5b1d-4c8e-9a3f-2d6b8e4f1a01")
        databases.getCurrentDatabase().subscribe()
        assertEquals(user, databases.currentDatabase.filter { it == user }.timeout(10, TimeUnit.SECONDS).blockingFirst())
        assertEquals(1, syncJobs().size)
        // The server's account is kept, with its token for silent requests, until the sign-out.
        val msal = activity.initializeAndAuthenticate.authenticateUseCase.msalRepository
        assertEquals("erika.muster@example.com", msal.b2cApp.accounts.single().username)
        assertTrue(msal.getAccessTokenForDefaultAccount().blockingGet() is MSALToken.AccessToken)
        msal.logout().blockingAwait()
        assertEquals(MSALToken.NoAccessToken, msal.getAccessTokenForDefaultAccount().blockingGet())
    }

    @Test
    fun aRefusedTokenRequestFailsTheSignIn() {
        refusing = HttpServer.create(InetSocketAddress("localhost", StandInServer.defaultPort()), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(400, 0)
                exchange.responseBody.use { it.write("""{"error":"invalid_grant"}""".toByteArray()) }
            }
            start()
        }
        val activity = signIn()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val msal = activity.initializeAndAuthenticate.authenticateUseCase.msalRepository
        assertEquals(NotLoggedIn(LoginError.NO_CREDENTIALS), msal.loginStateStream.value)
        assertTrue(syncJobs().isEmpty() && msal.b2cApp.accounts.isEmpty())
    }
}
