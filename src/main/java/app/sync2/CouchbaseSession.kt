package app.sync2

import app.auth.CouchbaseWrapper
import app.auth.SessionMapper
import app.auth.User
import app.auth2.AuthResult
import app.auth2.CurrentUserStore
import com.couchbase.lite.AbstractReplicatorConfiguration
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.ReplicatorType
import com.couchbase.lite.URLEndpoint
import java.net.URI

/**
 * The user's sync session ([CouchbaseSessionManager.getSession]): the user's own database (its owner's)
 * and the session id its puller signs in with.
 */
class CouchbaseSession(val database: User, val sessionId: String)

/** [CouchbaseSessionManager.getSession]'s answer: isError when no valid session is kept. */
class CouchbaseSessionState(val couchbaseSession: CouchbaseSession?) {
    val isError: Boolean get() = couchbaseSession == null
}

/** The settings the personal data puller is built from; PullerWrapperFactory narrows them with copy. */
data class PullerConfig(
    val database: User,
    val userId: String?,
    val password: String?,
    val serverUrl: String,
    val replicatorType: ReplicatorType = ReplicatorType.PULL,
    val continuous: Boolean = true,
    val pinnedServerCertificate: ByteArray? = null,
) {
    /**
     * A replicator of the user's database from the gateway's database of the same name (serverUrl
     * followed by the name, as the synced content database's), with its status listener attached.
     */
    fun getReplicator(userRepository: CurrentUserStore, couchbaseWrapper: CouchbaseWrapper, mapper: SessionMapper): PullerStatusListener {
        val db = couchbaseWrapper.getDatabase(database)
        val configuration = ReplicatorConfiguration(db, URLEndpoint(URI(serverUrl + db.name)))
        configuration.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.valueOf(replicatorType.name))
        configuration.setContinuous(continuous)
        if (userId != null && password != null) configuration.setAuthenticator(BasicAuthenticator(userId, password.toCharArray()))
        val listener = PullerStatusListener(Replicator(configuration), couchbaseWrapper, database, userRepository, mapper)
        listener.puller.addChangeListener(listener)
        return listener
    }
}

/** A continuous pull of this user database from [serverUrl], signed in as [userId] with [accessToken]. */
fun User.replicator(userId: String?, accessToken: String?, serverUrl: String): PullerConfig =
    PullerConfig(this, userId, accessToken, serverUrl)

/** One state of the syncer's inputs: the puller built for it, the login state it was built under and the session. */
class PersonalDataSession(val puller: PullerStatusListener, val loginState: AuthResult, val session: CouchbaseSession)
