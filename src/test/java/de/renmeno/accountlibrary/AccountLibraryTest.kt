package de.renmeno.accountlibrary

import android.os.Looper
import de.renmeno.accountlibrary.apis.IdentityApi.Models.LoginModel
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.accountlibrary.tasks.LoginTask
import de.renmeno.accountlibrary.utils.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountLibraryTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun signedIn() {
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
        assertFalse(AccountLibrary.isAuthenticated(context))
    }

    @Test
    fun loginThatCannotReachTheServiceShowsTheGeneralErrorAndEndsTheSession() {
        signedIn()
        AccountLibrary.setWebserviceUrl("https://127.0.0.1:1/")
        AccountLibrary.setClientId("client")
        AccountLibrary.setClientSecret("secret")
        var failure: String? = null
        val task = LoginTask(context)
        task.setLoginTaskListener(object : LoginTask.LoginTaskListener {
            override fun loginTaskSuccessful(tokenModel: TokenModel) = throw AssertionError("no service to sign in with")
            override fun loginTaskFailed(message: String) {
                failure = message
            }
            override fun taskStarted() {}
        })

        task.execute(LoginModel().apply { username = "anna"; password = "pw" })
        val deadline = System.currentTimeMillis() + 10_000
        while (failure == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(context.getString(R.string.IdentityApi_GeneralError), failure)
        assertFalse(AccountLibrary.isAuthenticated(context))
        assertNull(PreferencesHelper(context).retrieveToken())
    }
}
