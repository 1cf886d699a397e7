/*
 * Opens the app's encrypted Couchbase Lite databases. The synced database is unpacked from a
 * bundled zip, and the per-user local database is kept in a "V2" subdirectory. lazyDatabase calls
 * openDatabase with this store on first access. openDatabase uses a SharedPreferences flag and a
 * stored package update time to decide whether to reuse the synced database or replace it from the
 * asset zip. openLocalDatabase opens the local database and copies legacy files from filesDir into
 * it if its completion marker is absent.
 */
package app.auth

import android.content.Context
import app.config.storage.DatabaseNames
import app.network.Credentials
import backup.CredentialsJsonStore
import backup.EncryptedDbFiles
import backup.LegacyDbMigration
import backup.LastUpdateTimeProvider
import backup.UpdateTimeRepository
import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import java.io.File

class CouchbaseStore(
    context: Context,
    private val syncdatabaseProvider: DatabaseMigrationSetup,
    private val credsProvider: Credentials,
    private val dbMigrator: CredentialsJsonStore,
) {

    /**
     * CouchbaseLite.init must run before any Database is created, so it runs here ahead of
     * lazyDatabase and openLocalDatabase.
     */
    init {
        CouchbaseLite.init(context)
    }

    /**
     * Kotlin's lazy runs openDatabase on the first access of value and caches the result. If it
     * throws, it stays uninitialized, so the next access tries again.
     */
    val lazyDatabase = lazy {
        openDatabase(this)
    }

    var database: Database? = null

    companion object {

        @JvmStatic
        @Throws(CouchbaseLiteException::class)
        fun openDatabase(store: CouchbaseStore): Database {
            val password = store.credsProvider.provideDbPassword()
            val k = EncryptionKey(password)
            val v = store.syncdatabaseProvider
            val filesDir = v.context.filesDir
            val exists = Database.exists(DatabaseNames.getSyncedDbName(), filesDir)
            val unpacker = v.databaseUnpacker
            val database: Database

            // With no synced database in filesDir, the zip is unpacked directly, and neither the
            // flag nor the update time is written.
            if (!exists) {
                database = unpacker.unpackDatabase(
                    k,
                    DatabaseNames.getSyncedDbName(),
                    DatabaseNames.getSyncedDbZip(),
                )
            } else {
                val syncedDbMigrationRepository = v.syncedDbMigrationRepository

                if (syncedDbMigrationRepository.preferences.getBoolean("sync_db_migratoin_flag", false)) {
                    val repository =
                        syncedDbMigrationRepository.shouldReplaceWithAssetDatabase as UpdateTimeRepository

                    // The database is reused only when the flag is set, a time is stored (not
                    // Long.MIN_VALUE) and the current time is not newer. For example, stored 1000
                    // with current 1000 reuses it, while current 1500 falls through to
                    // replacement.
                    val lastKnownUpdateTime = repository.lastKnownUpdateTime
                    val defaultLong = (lastKnownUpdateTime.defaultValue.invoke() as Number).toLong()
                    val updateTime = lastKnownUpdateTime.sharedPreferences.getLong(
                        "NeedsMigration::lastPackageUpdate",
                        defaultLong,
                    )

                    // Reuse the existing database while the package has not been updated since
                    if (updateTime != Long.MIN_VALUE &&
                        ((repository.lastUpdateTimeProvider as LastUpdateTimeProvider).invoke() as Number).toLong() <= updateTime
                    ) {
                        return Database(DatabaseNames.getSyncedDbName(), DatabaseConfiguration().setEncryptionKey(k))
                    }
                }

                val synced_db = DatabaseNames.getSyncedDbName() + ".cblite2"
                val databaseDir = v.databaseDir
                // The old .cblite2 folder is removed so the unpack writes into a location with no
                // stale files.
                File(databaseDir, synced_db).deleteRecursively()

                database = unpacker.unpackDatabase(
                    k,
                    DatabaseNames.getSyncedDbName(),
                    DatabaseNames.getSyncedDbZip(),
                )
                // The flag and the time are written only after a successful unpack, so if the
                // unpack throws, the next call still sees the old state.
                syncedDbMigrationRepository.preferences.edit()
                    .putBoolean("sync_db_migratoin_flag", true).apply()

                val migration =
                    syncedDbMigrationRepository.onSyncDatabaseReplacedWithAssetsDatabase as UpdateTimeRepository
                val lastPackageUpdate =
                    ((migration.lastUpdateTimeProvider as LastUpdateTimeProvider).invoke() as Number).toLong()
                // commit() writes synchronously, so the time is stored before the database is
                // returned.
                migration.lastKnownUpdateTime.sharedPreferences.edit()
                    .putLong("NeedsMigration::lastPackageUpdate", lastPackageUpdate).commit()
            }
            return database
        }

        @JvmStatic
        fun deleteDatabase(dbName: String) {
            val defaultConfig = DatabaseConfiguration()
            val databaseDirectory = defaultConfig.directory
            val databaseToDelete = File(databaseDirectory, "$dbName.cblite2")
            if (databaseToDelete.exists()) {
                databaseToDelete.deleteRecursively()
            }
        }
    }

    fun openLocalDatabase(): Database {
        val localDbName = DatabaseNames.getUserLocalDbName()
        val configsync = DatabaseConfiguration()
        // The local database lives in a "V2" subfolder of the default directory, apart from the
        // legacy folder in filesDir that is read below.
        val syncV2Path = configsync.directory + "/V2"
        configsync.setDirectory(syncV2Path)
        val encryptionKeyUser =
            EncryptionKey(credsProvider.provideLocalDbPassword())
        configsync.setEncryptionKey(encryptionKeyUser)

        val database = Database(localDbName, configsync)

        // One-time migration of the legacy database files into the new database
        val legacyDbName = DatabaseNames.getUserLocalDbName()

        val legacyDbFileName = "${legacyDbName}.cblite2"
        val legacyDbFile = File(database.config.directory, legacyDbFileName)
        // The marker sits inside the new database's own folder, so deleting that database also
        // makes the migration eligible to run again.
        val migrationCompletedFlag = File(legacyDbFile, "_completed_migration")

        val syncV1Dir =
            File(dbMigrator.ctx.filesDir, legacyDbFileName)
        if (!migrationCompletedFlag.exists() && syncV1Dir.exists()) {

            val multiTask =
                EncryptedDbFiles(
                    ctx = dbMigrator.ctx,
                    password = dbMigrator.credentialsProvider.provideLocalDbPassword(),
                    srcDir = syncV1Dir,
                    dstDir = legacyDbFile,
                )

            val migerationJob = LegacyDbMigration(multiTask)
            database.inBatch(migerationJob)
            // The marker is created only after inBatch returns. If the batch throws, the method
            // exits before both the marker and the deletion below.
            migrationCompletedFlag.createNewFile()
        }

        // This runs on every call that reaches it, so the legacy folder is removed even when the
        // marker already existed.
        syncV1Dir.deleteRecursively()
        return database
    }
}
