package de.renmeno.mobile.travelsuite.data.trips.local;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

public final class OfflineTripStatementCallable implements Callable
{
    // Selects which shared statement is executed.
    public final int kind;
    public final OfflineTripSegmentDaoImpl database;
    public final String key;
    
    public OfflineTripStatementCallable(final OfflineTripSegmentDaoImpl database, final String key, final int kind) {
        this.kind = kind;
        this.database = database;
        this.key = key;
    }
    
    // Binds the key to the selected statement and executes it inside a transaction.
    public final void executeStatement() {
        final int kind = this.kind;
        final String key = this.key;
        // Kind 0 runs tripDeleteStatement and any other kind runs segmentTripDeleteStatement; both
        // branches follow the same steps.
        switch (kind) {
            default: {
                final OfflineTripWriteStatement segmentTripDeleteStatement = this.database.segmentTripDeleteStatement;
                final RoomDatabase db = this.database.database;
                final SupportSQLiteStatement acquireStatement = segmentTripDeleteStatement.acquire();
                // A null key binds null instead of the key; either way parameter index 1 is the
                // one set.
                if (key == null) {
                    acquireStatement.bindNull(1);
                }
                else {
                    acquireStatement.bindString(1, key);
                }
                try {
                    // setTransactionSuccessful runs only if the update returns, so if execution throws,
                    // endTransaction rolls the transaction back.
                    db.beginTransaction();
                    try {
                        acquireStatement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return;
                    }
                    finally {
                        db.endTransaction();
                    }
                }
                finally {
                    // release runs in the outer finally, after endTransaction, even when
                    // beginTransaction or the update throws.
                    segmentTripDeleteStatement.release(acquireStatement);
                }
            }
            case 0: {
                final OfflineTripWriteStatement tripDeleteStatement = this.database.tripDeleteStatement;
                final RoomDatabase db2 = this.database.database;
                final SupportSQLiteStatement acquireStatement2 = tripDeleteStatement.acquire();
                if (key == null) {
                    acquireStatement2.bindNull(1);
                }
                else {
                    acquireStatement2.bindString(1, key);
                }
                try {
                    db2.beginTransaction();
                    try {
                        acquireStatement2.executeUpdateDelete();
                        db2.setTransactionSuccessful();
                        return;
                    }
                    finally {
                        db2.endTransaction();
                    }
                }
                finally {
                    tripDeleteStatement.release(acquireStatement2);
                }
            }
        }
    }
    
    @Override
    public final Object call() {
        // Returns null because the statement yields no value; the kind is read again inside
        // executeStatement.
        switch (this.kind) {
            case 0:
                executeStatement();
                return null;
            default:
                executeStatement();
                return null;
        }
    }
}
