package app.login2

import android.app.Activity
import android.app.job.JobScheduler
import android.os.Looper
import app.auth2.LoginError
import app.auth2.NotLoggedIn
import com.sun.net.httpserver.HttpServer
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ActivityAuthenticatorTest {
    private var refuse = false
    private val identityBearers = CopyOnWriteArrayList<String?>()

    /** The B2C authority's token path and the identity service, where the app's settings point. */
    private val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = when (exchange.requestURI.path.lowercase()) {
                "/tfp/tenant/b2c_1_signin/oauth2/v2.0/token" -> if (refuse) 400 to """{"error":"invalid_grant"}"""
                    else 200 to """{"token_type":"Bearer","access_token":"t-1","expires_in":3600,"account":{"id":"user-1","username":"max"}}"""
                "/api/identity/get" -> {
                    identityBearers += exchange.requestHeaders.getFirst("Authorization")
                    200 to """{"Success":true,"ID":"member-1","LoginName":"max"}"""
                }
                else -> 404 to "{}"
            }
            exchange.sendResponseHeaders(status, 0)
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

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
    fun signsInWithTheIssuedTokenSchedulesThePersonalDataSyncAndSignsOut() {
        val activity = signIn()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The identity is fetched with the token the token path issued, and the sync job runs once.
        assertEquals("Bearer t-1", identityBearers.first())
        assertEquals(1, syncJobs().size)
        // The signed-in account's token is kept for silent requests until the sign-out.
        val msal = activity.initializeAndAuthenticate.authenticateUseCase.msalRepository
        assertEquals(MSALToken.AccessToken("t-1"), msal.getAccessTokenForDefaultAccount().blockingGet())
        msal.logout().blockingAwait()
        assertEquals(MSALToken.NoAccessToken, msal.getAccessTokenForDefaultAccount().blockingGet())
    }

    @Test
    fun aRefusedTokenRequestFailsTheSignIn() {
        refuse = true
        val activity = signIn()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val msal = activity.initializeAndAuthenticate.authenticateUseCase.msalRepository
        assertEquals(NotLoggedIn(LoginError.NO_CREDENTIALS), msal.loginStateStream.value)
        assertTrue(syncJobs().isEmpty() && identityBearers.isEmpty())
    }
}
