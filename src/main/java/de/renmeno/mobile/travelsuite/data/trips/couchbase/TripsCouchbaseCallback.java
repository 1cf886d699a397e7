package de.renmeno.mobile.travelsuite.data.trips.couchbase;

import com.couchbase.lite.CouchbaseLiteException;

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData;

import ij.f_2;

import nj.c_2;

import zi.d_2;
import zi.x_2;

/**
 * Both interfaces share one trip: c calls performRemove and a calls performSave, so the interface
 * the caller uses picks the operation.
 */
public final class TripsCouchbaseCallback implements x_2, d_2
{
    public final TripsCouchbaseDataSource dataSource;
    public final TripModelData tripData;
    
    public TripsCouchbaseCallback(final TripsCouchbaseDataSource dataSource, final TripModelData tripData) {
        this.dataSource = dataSource;
        this.tripData = tripData;
    }
    
    @Override
    public final void c(final f_2 emitter) throws CouchbaseLiteException {
        TripsCouchbaseDataSource.performRemove(this.dataSource, this.tripData, emitter);
    }
    
    @Override
    public final void a(final c_2 emitter) {
        TripsCouchbaseDataSource.performSave(this.dataSource, this.tripData, emitter);
    }
}
