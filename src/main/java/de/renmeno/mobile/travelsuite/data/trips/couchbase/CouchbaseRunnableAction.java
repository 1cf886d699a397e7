package de.renmeno.mobile.travelsuite.data.trips.couchbase;

import app.navigation.progress.Logger;

import io.reactivex.rxjava3.functions.Action;

public final class CouchbaseRunnableAction implements Action
{
    // Selects which action body is run.
    public final int kind;
    
    public CouchbaseRunnableAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void run() {
        // Kind 0 logs that the trips are migrated; kind 1 and every other value do nothing, so an
        // unknown kind never throws.
        switch (this.kind) {
            default: {
                return;
            }
            case 1: {
                return;
            }
            case 0: {
                Logger.INSTANCE.info("trips migrated");
                return;
            }
        }
    }
}
