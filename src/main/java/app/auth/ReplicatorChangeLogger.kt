/*
 * Replicator change listener that logs each status change through the log extension on the given
 * ReplicatorLifecycle.
 */
package app.auth

import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import logging.log

class ReplicatorChangeLogger(
private val couchbase: ReplicatorLifecycle,
) : ReplicatorChangeListener {

    override fun changed(c: ReplicatorChange) {
        couchbase.log("Pulling Event ${c.status} ")
    }
}
