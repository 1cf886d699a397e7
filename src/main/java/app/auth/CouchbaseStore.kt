package app.auth

import android.content.Context
import androidx.car.app.utils.a_2
import app.config.storage.DatabaseNames
import app.network.Credentials
import backup.CredentialsJsonStore
import backup.EncryptedDbFiles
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
     * Couchbase Lite must be initialised with a context before any Database is opened.
     */
    init {
        CouchbaseLite.init(context)
    }

    /**
     * The synced database is opened only on first access.
     */
    private val lazyDatabase = lazy {
        openDatabase(this)
    }

    lateinit var database: Database

    companion object {

        @JvmStatic
        @Throws(CouchbaseLiteException::class)
        fun openDatabase(store: CouchbaseStore): Database {
            val password = store.credsProvider.provideDbPassword()
            val k = EncryptionKey(password)
            val v = store.syncdatabaseProvider
            val filesDir = v.context.filesDir
            val exists = Database.exists(DatabaseNames.SYNCED_DB_NAME, filesDir)
            val unpacker = v.databaseUnpacker
            val database: Database

            if (!exists) {
                database = unpacker.unpackDatabase(
                    k,
                    DatabaseNames.SYNCED_DB_NAME,
                    DatabaseNames.SYNCED_DB_ZIP,
                )
            } else {
                val syncedDbMigrationRepository = v.migrationRepository

                if (syncedDbMigrationRepository.sharedPreferences.getBoolean("sync_db_migratoin_flag", false)) {
                    val repository =
                        syncedDbMigrationRepository.shouldReplaceWithAssetDatabase as UpdateTimeRepository

                    val lastKnownUpdateTime = repository.lastKnownUpdateTime
                    val defaultLong = (lastKnownUpdateTime.defaultValue.invoke() as Number).toLong()
                    val updateTime = lastKnownUpdateTime.preferences.getLong(
                        "NeedsMigration::lastPackageUpdate",
                        defaultLong,
                    )

                    // Reuse the existing database while the package has not been updated since
                    if (updateTime != Long.MIN_VALUE &&
                        ((repository.lastUpdateTimeProvider as LastUpdateTimeProvider).invoke() as Number).toLong() <= updateTime
                    ) {
                        return Database(DatabaseNames.SYNCED_DB_NAME, DatabaseConfiguration().setEncryptionKey(k))
                    }
                }

                val synced_db = DatabaseNames.SYNCED_DB_NAME + ".cblite2"
                val databaseDir = v.databaseDir
                // The old files are removed first so unpacking starts from an empty location.
                File(databaseDir, synced_db).deleteRecursively()

                database = unpacker.unpackDatabase(
                    k,
                    DatabaseNames.SYNCED_DB_NAME,
                    DatabaseNames.SYNCED_DB_ZIP,
                )
                // The flag and the update time are written only after unpacking returns, so a
                // failed unpack is tried again on the next open.
                syncedDbMigrationRepository.sharedPreferences.edit()
                    .putBoolean("sync_db_migratoin_flag", true).apply()

                val migration =
                    syncedDbMigrationRepository.onReplacedWithAssetDatabase as UpdateTimeRepository
                val lastPackageUpdate =
                    ((migration.lastUpdateTimeProvider as LastUpdateTimeProvider).invoke() as Number).toLong()
                migration.lastKnownUpdateTime.preferences.edit()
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

    /**
     * Opens the local database in a V2 subdirectory. Legacy files are migrated into it once.
     */
    fun openLocalDatabase(): Database {
        val localDbName = DatabaseNames.USER_LOCAL_DB_NAME
        val configsync = DatabaseConfiguration()
        val syncV2Path = configsync.directory + "/V2"
        configsync.setDirectory(syncV2Path)
        val encryptionKeyUser =
            EncryptionKey(credsProvider.provideLocalDbPassword())
        configsync.setEncryptionKey(encryptionKeyUser)

        val database = Database(localDbName, configsync)

        // One-time migration of the legacy database files into the new database
        val legacyDbName = DatabaseNames.USER_LOCAL_DB_NAME

        val legacyDbFileName = "${legacyDbName}.cblite2"
        val legacyDbFile = File(database.config.directory, legacyDbFileName)
        // The existence of this marker file means the migration ran. It is created only after the
        // batch returns.
        val migrationCompletedFlag = File(legacyDbFile, "_completed_migration")

        val syncV1Dir =
            File(dbMigrator.context.filesDir, legacyDbFileName)
        if (!migrationCompletedFlag.exists() && syncV1Dir.exists()) {

            val multiTask =
                EncryptedDbFiles(
                    context = dbMigrator.context,
                    localDbPassword = dbMigrator.credentialsProvider.provideLocalDbPassword(),
                    syncV1Dir = syncV1Dir,
                    legacyDbFile = legacyDbFile,
                )

            val migerationJob = a_2(9, multiTask, dbMigrator, database)
            database.inBatch(migerationJob)
            migrationCompletedFlag.createNewFile()
        }

        // The legacy directory is deleted on every open, whether or not a migration happened.
        syncV1Dir.deleteRecursively()
        return database
    }
}
