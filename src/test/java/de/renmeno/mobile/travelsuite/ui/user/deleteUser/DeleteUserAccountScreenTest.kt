package de.renmeno.mobile.travelsuite.ui.user.deleteUser

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.ticket.dialog.DeleteAccountFragment
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import de.renmeno.mobile.travelsuite.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteUserAccountScreenTest {

    @Test
    fun theScreenShowsItsDeleteFragmentAndADeletionLogsOutAndCloses() {
        // As the misc home's delete-account row starts it, with the app's graph injecting the screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeleteUserAccountActivity::class.java)
        val activity = Robolectric.buildActivity(DeleteUserAccountActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as DeleteAccountFragment
        assertNotNull(fragment.viewModel)
        assertNotNull(activity.userDataManager)
        assertFalse(activity.sharedPreferences.getBoolean("MANUAL_LOGOUT", false))

        fragment.parentFragmentManager.setFragmentResult(DeleteAccountFragment.REQUEST_KEY,
            bundleOf(DeleteAccountFragment.RESULT_OBJECT_KEY to DeleteUser.UserDeleted))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.sharedPreferences.getBoolean("MANUAL_LOGOUT", false))
        assertTrue(activity.isFinishing)
    }
}
