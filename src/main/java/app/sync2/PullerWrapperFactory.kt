/*
 * Builds the status-listening replicator for a session from the session database's replicator
 * configuration, narrowed by the sync flags.
 */
package app.sync2

import app.auth2.CurrentUserStore
import com.couchbase.lite.ReplicatorType
import app.auth.CouchbaseWrapper
import app.auth.SessionMapper

class PullerWrapperFactory(
  private val userRepository: CurrentUserStore,
  private val couchbaseWrapper: CouchbaseWrapper,
  private val mapper: SessionMapper
) {
  fun getPuller(
    session: CouchbaseSession,
    wasDelayed: Boolean,
    requestSync: Boolean,
    canSync: Boolean
  ): PullerStatusListener {
    var configuration = session.database.replicator(
      userRepository.userId, session.sessionId, userRepository.serverUrl
    )
    // Without canSync the replicator runs a single push-only pass. Otherwise, if neither
    // wasDelayed nor requestSync is set, it runs a single pass. In all other cases it stays as
    // configured.
    if (!canSync) {
      configuration =
        configuration.copy(replicatorType = ReplicatorType.PUSH, continuous = false, pinnedServerCertificate = ByteArray(0))
    } else if (!wasDelayed && !requestSync) {
      configuration = configuration.copy(continuous = false)
    }
    return configuration.getReplicator(userRepository, couchbaseWrapper, mapper)
  }
}
