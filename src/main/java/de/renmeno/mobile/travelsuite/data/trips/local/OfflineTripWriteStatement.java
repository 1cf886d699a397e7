/*
 * Supplies Room's shared-statement support with the SQL for three writes on the offline trip
 * tables, chosen by statementType.
 */
package de.renmeno.mobile.travelsuite.data.trips.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OfflineTripWriteStatement extends SharedSQLiteStatement {
    public final int statementType;

    public OfflineTripWriteStatement(RoomDatabase db, int statementType) {
        super(db);
        this.statementType = statementType;
    }

    // SQL of the write statement selected by statementType.
    @Override
    protected final String createQuery() {
        // Type 0 binds the status first and then the trip id, type 1 removes the trip row, and any
        // other type removes that trip's segment rows.
        switch (statementType) {
            case 0:
                return "UPDATE OfflineTrip SET downloadStatus = ? WHERE tripId = ?";
            case 1:
                return "DELETE FROM OfflineTrip WHERE tripId = ?";
            default:
                return "DELETE FROM OfflineTripSegment WHERE tripId = ?";
        }
    }
}
