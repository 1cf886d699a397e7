package app.auth

import android.content.Context

import java.io.File

/**
 * Bundles the dependencies for the database setup; [databaseDir] is the app's files directory.
 */
class DatabaseMigrationSetup(val context: Context,
                             val syncedDbMigrationRepository: SyncDbMigrationRepository,
                             val databaseUnpacker: DatabaseUnpacker) {

    /**
     * Read once at construction, so it won't follow later changes to the context.
     */
    val databaseDir: File = context.filesDir
}
