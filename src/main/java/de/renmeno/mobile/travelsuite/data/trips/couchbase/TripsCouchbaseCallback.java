package de.renmeno.mobile.travelsuite.data.trips.couchbase;

import com.couchbase.lite.CouchbaseLiteException;

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Both interfaces share one trip: c calls performRemove and a calls performSave, so the interface
 * the caller uses picks the operation.
 */
public final class TripsCouchbaseCallback implements SingleOnSubscribe, CompletableOnSubscribe
{
    public final TripsCouchbaseDataSource dataSource;
    public final TripModelData tripData;
    
    public TripsCouchbaseCallback(final TripsCouchbaseDataSource dataSource, final TripModelData tripData) {
        this.dataSource = dataSource;
        this.tripData = tripData;
    }
    
    @Override
    public final void subscribe(final CompletableEmitter emitter) throws CouchbaseLiteException {
        TripsCouchbaseDataSource.performRemove(this.dataSource, this.tripData, emitter);
    }
    
    @Override
    public final void subscribe(final SingleEmitter emitter) {
        TripsCouchbaseDataSource.performSave(this.dataSource, this.tripData, emitter);
    }
}
