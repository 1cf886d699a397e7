package app.auth

import android.content.Context
import app.network.TestCredentials
import backup.CredentialsJsonStore
import backup.LastUpdateTimeProvider
import backup.UpdateTimeRepository

/** The app's own Couchbase store as the tests open it: the database names the application set and the test credentials. */
fun testCouchbaseStore(context: Context): CouchbaseStore {
    val preferences = context.getSharedPreferences("sync_db", Context.MODE_PRIVATE)
    val updateTimes = UpdateTimeRepository(LastUpdateTimeProvider(context), preferences)
    val setup = DatabaseMigrationSetup(
        context,
        SyncDbMigrationRepository(preferences, updateTimes, updateTimes),
        DatabaseUnpacker(context.assets, context.filesDir),
    )
    return CouchbaseStore(context, setup, TestCredentials, CredentialsJsonStore(context, TestCredentials))
}
