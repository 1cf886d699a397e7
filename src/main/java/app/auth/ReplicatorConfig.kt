package app.auth

import app.config.storage.SyncGatewayConfig
import app.network.Credentials
import com.couchbase.lite.AbstractReplicatorConfiguration
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.URLEndpoint
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

/**
 * A continuous pull of the synced content database from the sync gateway, signed in with the
 * sync gateway user; conflicts go to [conflictResolver].
 */
fun createReplicatorConfig(
    credentials: Credentials,
    couchbase: CouchbaseStore,
    conflictResolver: ConflictResolver,
): ReplicatorConfiguration {
    // The database name is appended to the base URL without a separator.
    val url = synchronized(SyncGatewayConfig) { SyncGatewayConfig.SYNC_GATEWAY_URL } + SyncGatewayConfig.databaseName()
    val endpoint = try {
        URLEndpoint(URI(url))
    } catch (e: URISyntaxException) {
        throw MalformedURLException("Wrong URL $url")
    }
    val configuration = ReplicatorConfiguration(couchbase.lazyDatabase.value, endpoint)
    configuration.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.PULL)
    configuration.setContinuous(true)
    configuration.setAuthenticator(
        BasicAuthenticator(
            credentials.provideSyncgatewayConnectionUser(),
            credentials.provideSyncgatewayConnectionPassword().toCharArray(),
        )
    )
    configuration.setConflictResolver(conflictResolver)
    return configuration
}
