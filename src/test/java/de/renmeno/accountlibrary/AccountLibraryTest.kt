/*
 * Tests AccountLibrary's sign-in state and LoginTask. A token saved through PreferencesHelper
 * counts as signed in until logout. A login that cannot reach the service fails with the general
 * error and drops the stored token. A login to the local HTTPS server started by StandInServer
 * succeeds only with the password kept in that server's data directory. LoginTask reports back
 * through the main looper, so login() keeps idling that looper until a callback sets done.
 */
package de.renmeno.accountlibrary

import android.os.Looper
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.accountlibrary.tasks.LoginTask
import de.renmeno.accountlibrary.utils.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountLibraryTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun signedIn() {
        // Saves a token, then resets the authenticated value with null, so isAuthenticated has to
        // answer from the stored state.
        PreferencesHelper(context).saveToken(TokenModel("access", "refresh"))
        AccountLibrary.setAuthenticated(null)
    }

    @Test
    fun storedTokenKeepsTheUserSignedInUntilLogout() {
        signedIn()
        assertTrue(AccountLibrary.isAuthenticated(context))

        AccountLibrary.logout(context)

        assertFalse(AccountLibrary.isAuthenticated(context))
        AccountLibrary.setAuthenticated(null)
        // The user is still signed out after the same reset used in signedIn().
        assertFalse(AccountLibrary.isAuthenticated(context))
    }

    /** Runs the login task and returns its failure message, or null when it signed in. */
    private fun login(username: String, password: String): String? {
        var result: String? = null
        var done = false
        val task = LoginTask(context)
        task.setLoginTaskListener(object : LoginTask.LoginTaskListener {
            override fun loginTaskSuccessful(tokenModel: TokenModel) {
                done = true
            }
            override fun loginTaskFailed(message: String) {
                result = message
                done = true
            }
            override fun taskStarted() {}
        })

        // The callbacks are delivered by idling the main looper below, so done and result are read
        // on the test thread.
        task.execute(LoginModel().apply { this.username = username; this.password = password })
        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps 20 ms and then runs whatever is queued on the main looper, for up to 10 s.
        while (!done && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails when neither callback arrived in time, instead of treating that as a success.
        assertTrue(done)
        return result
    }

    @Test
    fun loginThatCannotReachTheServiceShowsTheGeneralErrorAndEndsTheSession() {
        signedIn()
        // Points the library at a local port with no service behind it, so the request cannot
        // connect.
        AccountLibrary.setWebserviceUrl("https://127.0.0.1:1/")
        AccountLibrary.setClientId("client")
        AccountLibrary.setClientSecret("secret")

        assertEquals(context.getString(R.string.IdentityApi_GeneralError), login("anna", "pw"))
        assertFalse(AccountLibrary.isAuthenticated(context))
        // The failed login also clears the token that signedIn() saved.
        assertNull(PreferencesHelper(context).retrieveToken())
    }

    @Test
    fun loginSignsInTheStoredAccountOverHttpsOnlyWithItsPassword() {
        // Port 0 lets the server pick its own ports.
        val server = StandInServer.start(0)
        // The JVM trust store becomes the server's key store, so its certificate is accepted. The
        // finally block clears both properties so later tests do not inherit them.
        System.setProperty("javax.net.ssl.trustStore", File(server.dataDir, StandInServer.KEY_STORE).absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEY_STORE_PASSWORD)
        try {
            AccountLibrary.setWebserviceUrl("https://localhost:${server.httpsPort}/auth/")
            AccountLibrary.setClientId("client")
            AccountLibrary.setClientSecret("secret")

            // A wrong password gets the same general error message as an unreachable service.
            assertEquals(context.getString(R.string.IdentityApi_GeneralError), login("erika.muster@example.com", "wrong"))
            assertFalse(AccountLibrary.isAuthenticated(context))
            // The password file is trimmed, so a trailing newline is not sent. A null result means
            // the success callback ran.
            assertNull(login("erika.muster@example.com", File(server.dataDir, "identity/password.txt").readText().trim()))
            assertTrue(AccountLibrary.isAuthenticated(context))
            assertNotNull(PreferencesHelper(context).retrieveToken()?.refreshToken)
        } finally {
            server.stop()
            System.clearProperty("javax.net.ssl.trustStore")
            System.clearProperty("javax.net.ssl.trustStorePassword")
        }
    }
}
