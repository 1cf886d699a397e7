package app.config.storage

/**
 * Where the synced content database replicates from: the sync gateway's base URL (a setting that
 * points at this machine) followed by the synced database's name.
 */
object SyncGatewayConfig {
    @JvmField
    var SYNC_GATEWAY_URL: String = "http://localhost:8080/"

    @JvmStatic
    fun databaseName(): String = DatabaseNames.getSyncedDbName()
}
