/*
 * Base for state whose values live in StateRecords reached from firstRecord; reading value reports
 * this state to the current snapshot's read observer, then returns the record readable for that
 * snapshot's id and invalid set.
 */
package app.state2

import app.mutation.MutationPolicy
import snapshot.ObservedSnapshot
import snapshot.SnapshotAccess

abstract class MutableState(
    value: Any?,
    val policy: MutationPolicy,
) {

    val firstRecord: StateRecord = StateRecord(value)

    final override fun toString(): String {
        return "MutableState(value=${(SnapshotAccess.currentRecord(firstRecord) as StateRecord).value})@${hashCode()}"
    }

    val value: Any?
        get() {
            val snapshot = SnapshotAccess.currentSnapshot()
            (snapshot as ObservedSnapshot).readObserver?.invoke(this)
            val record = SnapshotAccess.readableRecord(firstRecord, snapshot.id, snapshot.invalid)
                ?: synchronized(SnapshotAccess.lock) {
                    val latest = SnapshotAccess.currentSnapshot()
                    SnapshotAccess.readableRecord(firstRecord, latest.id, latest.invalid)
                        ?: error("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied")
                }
            return (record as StateRecord).value
        }
}
