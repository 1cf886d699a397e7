package app.auth

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import java.io.File

/**
 * Couchbase Lite stores each user's database as the folder "USR/usr_<userId>.cblite2" under the
 * default directory, and openDatabase and deleteUser must build the same path.
 */
class UserDatabaseManager(val userKeyProvider: UserKeyProvider) {

    val openUsers = mutableMapOf<String, User>()

    /**
     * Delete the database file and the stored key for the given user.
     */
    @Synchronized
    fun deleteUser(userId: String) {
        openUsers.remove(userId)
        val dbName = "usr_$userId"
        // A ".cblite2" database is a folder, so it is removed recursively.
        val database = File(DatabaseConfiguration().directory, "USR/$dbName.cblite2")
        if (database.exists()) {
            database.deleteRecursively()
        }
        // The user's keystore pair and wrapped key are cleared too, so the next getKey creates new
        // ones.
        userKeyProvider.clearKey(userId)
    }

    /**
     * Opens the database of the given user, encrypted with that user's key.
     */
    @Throws(CouchbaseLiteException::class)
    fun openDatabase(userId: String): Database {
        val dbName = "usr_$userId"

        val dbConfig = DatabaseConfiguration()
        // User databases are kept in the USR subdirectory.
        dbConfig.setDirectory(dbConfig.directory + "/USR")

        val key = userKeyProvider.getKey(userId)
        dbConfig.setEncryptionKey(key)

        return Database(dbName, dbConfig)
    }
}
