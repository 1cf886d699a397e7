/*
 * Builds a table once, at class load, from each replicator activity level's ordinal to a case
 * number, from STOPPED 1 up to BUSY 5.
 */
package app.auth;

import com.couchbase.lite.ReplicatorActivityLevel;

public abstract class ReplicatorStateMapping {
    public static final int[] $SwitchMap$com$couchbase$lite$ReplicatorActivityLevel;

    static {
        // The array is sized to fit every level, and any slot left unset reads 0.
        int[] mapping = new int[ReplicatorActivityLevel.values().length];
        mapping[ReplicatorActivityLevel.STOPPED.ordinal()] = 1;
        mapping[ReplicatorActivityLevel.OFFLINE.ordinal()] = 2;
        mapping[ReplicatorActivityLevel.CONNECTING.ordinal()] = 3;
        mapping[ReplicatorActivityLevel.IDLE.ordinal()] = 4;
        mapping[ReplicatorActivityLevel.BUSY.ordinal()] = 5;
        $SwitchMap$com$couchbase$lite$ReplicatorActivityLevel = mapping;
    }
}
