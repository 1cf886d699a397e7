package de.renmeno.mobile.travelsuite.data.profiling.remote;

import com.couchbase.lite.CouchbaseLiteException;

import ij.f_2;

import zi.d_2;

public final class ProfilingCouchbaseAction implements d_2
{
    // Selects which data source operation is run.
    public final int kind;
    public final ProfilingCouchbaseDataSource dataSource;
    
    public ProfilingCouchbaseAction(final ProfilingCouchbaseDataSource dataSource, final int kind) {
        this.kind = kind;
        this.dataSource = dataSource;
    }
    
    @Override
    public final void c(final f_2 emitter) throws CouchbaseLiteException {
        final int kind = this.kind;
        final ProfilingCouchbaseDataSource dataSource = this.dataSource;
        // Only kind 0 runs the delete; every other value, including unknown ones, runs the profile
        // migration, so a new kind needs its own case.
        switch (kind) {
            default: {
                ProfilingCouchbaseDataSource.runMigrateProfile(dataSource, emitter);
                return;
            }
            case 0: {
                ProfilingCouchbaseDataSource.runDelete(dataSource, emitter);
                return;
            }
        }
    }
}
