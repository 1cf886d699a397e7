package app.config.storage

import java.util.concurrent.atomic.AtomicBoolean

object DatabaseNames {
    private val initialized = AtomicBoolean(false)
    private lateinit var USER_LOCAL_DB_NAME: String
    private lateinit var userDbPath: String
    private lateinit var legacyDbName: String
    private lateinit var SYNCED_DB_NAME: String
    private lateinit var SYNCED_DB_ZIP: String

    @Synchronized
    fun getUserLocalDbName(): String = USER_LOCAL_DB_NAME

    @Synchronized
    fun getSyncedDbZip(): String = SYNCED_DB_ZIP

    @Synchronized
    fun getSyncedDbName(): String = SYNCED_DB_NAME
}
