package de.renmeno.mobile.travelsuite.data.trips.couchbase;

import com.couchbase.lite.CouchbaseLiteException;

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Both interfaces share one trip: as a Completable source it removes the trip and as a Single
 * source it saves it, so the interface the caller uses picks the operation.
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
        this.dataSource.remove(this.tripData).subscribe(emitter::onComplete, emitter::onError);
    }
    
    @Override
    public final void subscribe(final SingleEmitter emitter) {
        this.dataSource.save(this.tripData).subscribe(emitter::onSuccess, emitter::onError);
    }
}
