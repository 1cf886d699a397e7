/*
 * Checks how DeprecationManager shows update dialogs in a real FragmentActivity. A SOFT
 * announcement puts an OptionalUpdateDialog under the DEPRECATION_DIALOG_TAG tag, showing the
 * announcement's title. A later HARD announcement puts a ForcedUpdateDialog under the same tag and
 * removes the optional one. The repository handed to the manager is built from the real storage
 * classes over the Robolectric application.
 */
package de.renmeno.mobile.travelsuite.data.deprecation

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.announcements.AnnouncementsRepository
import app.auth.AccountRegistry
import app.auth.CouchbaseStore
import app.auth.CouchbaseWrapper
import app.auth.DatabaseMigrationSetup
import app.auth.DatabaseUnpacker
import app.auth.KeyStoreProvider
import app.auth.SyncDbMigrationRepository
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.model.Announcement
import app.model.StorageMode
import app.network.TestCredentials
import app.resources2.ViewIds
import backup.CredentialsJsonStore
import backup.LastUpdateTimeProvider
import backup.TokenStore
import backup.UpdateTimeRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.announcements.deprecations.Deprecation
import de.renmeno.mobile.core.moshi.IsoInstantFormatInstantAdapter
import dialog.ForcedUpdateDialog
import dialog.OptionalUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class DeprecationManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The announcements' store; these dialogs read nothing from it. */
    private fun announcements(): AnnouncementsRepository {
        // The storage classes are wired as in the app: shared preferences for sync state and
        // update times, a database unpacker over the app's assets and files, and a Couchbase store
        // with test credentials.
        val preferences = context.getSharedPreferences("sync_db", Context.MODE_PRIVATE)
        val updateTimes = UpdateTimeRepository(LastUpdateTimeProvider(context), preferences)
        val setup = DatabaseMigrationSetup(
            context, SyncDbMigrationRepository(preferences, updateTimes, updateTimes), DatabaseUnpacker(context.assets, context.filesDir)
        )
        val store = CouchbaseStore(context, setup, TestCredentials, CredentialsJsonStore(context, TestCredentials))
        val keys = UserKeyProvider(context.getSharedPreferences("user_keys", Context.MODE_PRIVATE), KeyStoreProvider())
        val moshi = Moshi.Builder().add(IsoInstantFormatInstantAdapter()).build()
        // One Moshi instance, with its Instant adapter, serves both the Couchbase wrapper and the
        // repository.
        return AnnouncementsRepository(CouchbaseWrapper(store, UserDatabaseManager(keys), moshi, TokenStore(), AccountRegistry()), moshi)
    }

    private fun announcement(mode: StorageMode, title: String) =
        Announcement(Deprecation(Instant.EPOCH, "ADAC-Trips", 300L, mode, null), title, "Please update")

    @Test
    fun aSoftDeprecationOffersAnUpdateAndAHardOneReplacesItWithTheForcedDialog() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit dialogs.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val manager = DeprecationManager(announcements())

        manager.showVersionDeprecationDialog(fragments, announcement(StorageMode.SOFT, "New version"))
        // Showing a dialog commits a fragment transaction that runs on the main looper; idling the
        // looper makes the fragment findable.
        shadowOf(Looper.getMainLooper()).idle()
        val optional = fragments.findFragmentByTag("DEPRECATION_DIALOG_TAG")
        assertTrue(optional is OptionalUpdateDialog)
        // The dialog's title view shows the announcement's title, which proves the dialog was
        // built from this announcement.
        assertEquals("New version", optional!!.requireView().findViewById<TextView>(ViewIds.adac_dialog_title).text.toString())

        manager.showVersionDeprecationDialog(fragments, announcement(StorageMode.HARD, "Update required"))
        shadowOf(Looper.getMainLooper()).idle()
        val forced = fragments.findFragmentByTag("DEPRECATION_DIALOG_TAG")
        assertTrue(forced is ForcedUpdateDialog)
        // Both dialogs use one tag, and the optional dialog is no longer added once the forced one
        // is shown.
        assertFalse(optional.isAdded)
    }
}
