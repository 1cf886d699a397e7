package app.config.storage

import java.util.concurrent.atomic.AtomicBoolean

object DatabaseNames {
    private val initialized = AtomicBoolean(false)
    private lateinit var USER_LOCAL_DB_NAME: String
    private lateinit var userDbPath: String
    private lateinit var legacyDbName: String
    private lateinit var SYNCED_DB_NAME: String
    private lateinit var SYNCED_DB_ZIP: String

    /** The base URL of the sync session service that hands out users' sync sessions: this machine. */
    var CB_USER_SESSION_URL: String = "http://localhost:8080/"

    /** Sets the names once, when the app starts; later calls change nothing. */
    @Synchronized
    fun init(userLocalDbName: String, syncedDbName: String, syncedDbZip: String) {
        if (!initialized.compareAndSet(false, true)) return
        USER_LOCAL_DB_NAME = userLocalDbName
        SYNCED_DB_NAME = syncedDbName
        SYNCED_DB_ZIP = syncedDbZip
    }

    @Synchronized
    fun getUserLocalDbName(): String = USER_LOCAL_DB_NAME

    @Synchronized
    fun getSyncedDbZip(): String = SYNCED_DB_ZIP

    @Synchronized
    fun getSyncedDbName(): String = SYNCED_DB_NAME
}
