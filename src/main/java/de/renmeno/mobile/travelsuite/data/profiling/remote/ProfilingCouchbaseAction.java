/*
 * Turns one profiling data source operation into the body of an RxJava Completable, run anew on
 * each subscription and reporting its completion or error to that subscriber's emitter; the kind
 * fixed at construction chooses the operation.
 */
package de.renmeno.mobile.travelsuite.data.profiling.remote;

import com.couchbase.lite.CouchbaseLiteException;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;

public final class ProfilingCouchbaseAction implements CompletableOnSubscribe
{
    // Selects which data source operation is run.
    public final int kind;
    public final ProfilingCouchbaseDataSource dataSource;
    
    public ProfilingCouchbaseAction(final ProfilingCouchbaseDataSource dataSource, final int kind) {
        this.kind = kind;
        this.dataSource = dataSource;
    }
    
    @Override
    public final void subscribe(final CompletableEmitter emitter) throws CouchbaseLiteException {
        final int kind = this.kind;
        final ProfilingCouchbaseDataSource dataSource = this.dataSource;
        // Kind 0 deletes; any other value, such as 1 or -1, falls to the default and migrates the
        // profile.
        switch (kind) {
            default: {
                dataSource.migrateProfile().subscribe(emitter::onComplete, emitter::onError);
                return;
            }
            case 0: {
                dataSource.delete().subscribe(emitter::onComplete, emitter::onError);
                return;
            }
        }
    }
}
