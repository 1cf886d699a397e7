/*
 * Ties replication to activity visibility using a counter of started activities. The replicator is
 * started when an activity starts and stopped when the count falls back to zero. It is built
 * lazily from the store, the credentials and the conflict resolver, and it gets a change logger.
 */
package app.auth

import android.app.Activity
import app.conflict.MatcherConflictResolver
import app.lifecycle.ActivityLifecycleListener
import app.network.Credentials
import com.couchbase.lite.Replicator
import logging.log
import java.util.concurrent.atomic.AtomicInteger

class ReplicatorLifecycle(
    private val couchbase: CouchbaseStore,
    private val credsProvider: Credentials,
    coreConflictResolver: MatcherConflictResolver,
) : ActivityLifecycleListener() {
    private val conflictResolver = coreConflictResolver

    private val activityCount = AtomicInteger()

    private val replicator = lazy {
        val config = createReplicatorConfig(credsProvider, couchbase, conflictResolver)

        val newReplicator = Replicator(config)
        newReplicator.addChangeListener(ReplicatorChangeLogger(this))
        newReplicator
    }

    override fun onActivityStarted(activity: Activity) {
        val count = activityCount.incrementAndGet()
        // After an increment from a non-negative count this holds, so start() is called on each
        // activity start. For example, two starts followed by two stops call start twice and stop
        // once.
        if (count > 0) {
            log("Starting")
            replicator.value.start()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val count = activityCount.decrementAndGet()
        if (count == 0) {
            log("Stopping")
            replicator.value.stop()
        }
    }
}
