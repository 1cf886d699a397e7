package com.couchbase.lite.internal.core;

import com.couchbase.lite.LogDomain;
import com.couchbase.lite.internal.support.Log;
import com.couchbase.lite.internal.utils.ClassUtils;

/**
 * Holds the C4Replicator, guarded by a lock.
 */
public abstract class InternalReplicator {
    //---------------------------------------------
    // member variables
    //---------------------------------------------
    public final Object lock = new Object();

    //---------------------------------------------
    // private member variables
    //---------------------------------------------
    private C4Replicator c4Replicator;

    /**
     * Return the C4Replicator bound to this Replicator.
     *
     * @return The C4Replicator
     */
    public C4Replicator getC4Replicator() {
        // Reads under the same lock as the setter, so a caller sees the latest binding. The result
        // is null until a replicator has been bound.
        synchronized (lock) {
            return c4Replicator;
        }
    }

    /**
     * Associate the given C4Replicator with this replicator.
     *
     * @param c4Repl the c4Replicator to bind
     */
    public void setC4Replicator(C4Replicator c4Repl) {
        Log.d(LogDomain.REPLICATOR,
                "Binding c4 replicator " + ClassUtils.objId(c4Repl) + " => " + ClassUtils.objId(this));
        // Only the assignment is held under the lock; the log line before it runs unlocked.
        synchronized (lock) { this.c4Replicator = c4Repl; }
    }
}
