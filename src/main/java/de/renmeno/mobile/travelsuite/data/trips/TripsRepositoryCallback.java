/*
 * Serves as an RxJava Function or a Single source around one target, and the interface used
 * decides which type the target is cast to.
 */
package de.renmeno.mobile.travelsuite.data.trips;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class TripsRepositoryCallback implements Function, SingleOnSubscribe
{
    // Either a TripReminderWorker or a TripsRepository, depending on which interface is used.
    public final Object target;
    
    public TripsRepositoryCallback(final Object target) {
        this.target = target;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Used as a Function, the target must be a TripReminderWorker and the input a Throwable,
        // or the casts throw ClassCastException.
        return TripReminderWorker.onUpcomingTripsError((TripReminderWorker)this.target, (Throwable)o);
    }
    
    @Override
    public final void subscribe(final SingleEmitter emitter) {
        TripsRepository.emitTripsFromDatabase((TripsRepository)this.target, emitter);
    }
}
