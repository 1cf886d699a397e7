package de.renmeno.mobile.travelsuite.data.trips.couchbase;

import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapViewModel;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;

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
        // Kind 0 calls logMigrationDone, kind 1 the bookmark map helper, and every other value the
        // activity helper, so an unknown kind never throws.
        switch (this.kind) {
            default: {
                TripsAppBaseActivity.doNothing();
                return;
            }
            case 1: {
                BookmarkPoisMapViewModel.noOpLambda();
                return;
            }
            case 0: {
                TripsCouchbaseDataSource.logMigrationDone();
                return;
            }
        }
    }
}
