/*
 * Checks both paths of the delete-account screen. openScreen starts the activity with the app's
 * own dependency graph, then polls the main looper until the delete fragment sits in its container
 * or a login activity was started for a result, giving up after ten seconds. The logged-in test
 * marks the graph's auth repository as having received a login state before the screen opens. It
 * then plays back a deletion result through the fragment result API and expects the manual-logout
 * flag and a finishing activity. The logged-out test sets nothing and expects the login screen in
 * place of the fragment.
 */
package de.renmeno.mobile.travelsuite.ui.user.deleteUser

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.auth2.MsalAuthRepository
import app.auth2.NoOpResult
import app.ticket.dialog.DeleteAccountFragment
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteUserAccountScreenTest {

    // As the misc home's delete-account row starts it, with the app's graph injecting the screen.
    private fun openScreen(): DeleteUserAccountActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeleteUserAccountActivity::class.java)
        val activity = Robolectric.buildActivity(DeleteUserAccountActivity::class.java, intent).setup().get()
        // After ten seconds the loop stops either way and returns the activity; the test's asserts
        // then report what never appeared.
        val end = System.currentTimeMillis() + 10_000
        // The login state is read on an io worker and answered on the main thread.
        while (System.currentTimeMillis() < end && activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null
            && shadowOf(activity).peekNextStartedActivityForResult() == null) {
            // The sleep gives the io worker time to answer, and the idle then runs whatever it
            // posted to the main thread.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun aLoggedInUserSeesTheDeleteFragmentAndADeletionLogsOutAndCloses() {
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.msalAuthRepositoryProvider.get() as MsalAuthRepository).run {
            // Both steps run before the screen opens, so its login check already finds a received
            // state; the test relies on it counting as logged in.
            loginStateReceived.set(true)
            updateLoginState(NoOpResult.INSTANCE)
        }
        val activity = openScreen()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as DeleteAccountFragment
        assertNotNull(fragment.viewModel)
        // Before any deletion the flag is unset, and false is the default when the key is missing.
        assertFalse(activity.sharedPreferences.getBoolean("MANUAL_LOGOUT", false))

        // Sends the result the fragment itself would send after a deletion, under the request key
        // and result key that the activity reads.
        fragment.parentFragmentManager.setFragmentResult(DeleteAccountFragment.REQUEST_KEY,
            bundleOf(DeleteAccountFragment.RESULT_OBJECT_KEY to DeleteUser.UserDeleted))
        // Fragment result listeners are called on the main thread, so the looper is idled before
        // the flag and finishing state are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.sharedPreferences.getBoolean("MANUAL_LOGOUT", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLoggedOutUserIsSentToTheLoginAndSeesNoDeleteFragment() {
        val activity = openScreen()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
        // Reading the next started-for-result intent also takes it off the shadow's list.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AzureB2CLoginActivity::class.java.name, login.intent.component!!.className)
    }
}
