/*
 * Runs one tour set migration step as the body of an RxJava Completable on each subscription; kind
 * 0 clears tour set data and relays its outcome, while any other kind passes the emitter to the
 * manager.
 */
package de.renmeno.mobile.travelsuite.data.tourset;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;

public final class TourSetMigrationAction implements CompletableOnSubscribe
{
    // Selects which migration step is run.
    public final int kind;
    public final TourSetMigrationManager manager;
    
    public TourSetMigrationAction(final TourSetMigrationManager manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }
    
    @Override
    public final void subscribe(final CompletableEmitter emitter) {
        final int kind = this.kind;
        final TourSetMigrationManager manager = this.manager;
        switch (kind) {
            default: {
                // The manager gets the emitter itself, so ending the Completable is up to it.
                manager.migrateTourSetDataEmitter(emitter);
                return;
            }
            case 0: {
                manager.clearToursetData().subscribe(emitter::onComplete, emitter::onError);
                return;
            }
        }
    }
}
