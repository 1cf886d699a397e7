package de.renmeno.mobile.travelsuite.data.custompoi.couchbase;

import com.couchbase.lite.CouchbaseLiteException;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;

// Runs the operation selected by caseIndex on the given data source.
public final class CustomPoiCouchbaseAction implements CompletableOnSubscribe {

    /**
     * 0 clears the custom POIs; any other value migrates them from the anonymous database.
     */
    public final int caseIndex;
    public final CustomPoiCouchbaseDataSource dataSource;

    /**
     * The data source comes first and the index second, the reverse of the field order.
     */
    public CustomPoiCouchbaseAction(CustomPoiCouchbaseDataSource dataSource, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dataSource = dataSource;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws CouchbaseLiteException {
        switch (caseIndex) {
            case 0:
                dataSource.clear().subscribe(emitter::onComplete, emitter::onError);
                return;
            default:
                dataSource.migrateCustomPois().subscribe(emitter::onComplete, emitter::onError);
                return;
        }
    }
}
