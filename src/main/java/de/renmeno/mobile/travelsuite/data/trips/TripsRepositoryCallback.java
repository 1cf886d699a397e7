package de.renmeno.mobile.travelsuite.data.trips;

import dj.Function;

import nj.c_2;

import zi.x_2;

public final class TripsRepositoryCallback implements Function, x_2
{
    // Either a TripReminderWorker or a TripsRepository, depending on which interface is used.
    public final Object target;
    
    public TripsRepositoryCallback(final Object target) {
        this.target = target;
    }
    
    @Override
    public final Object apply(final Object o) {
        // The target must be a TripReminderWorker here, or the cast throws ClassCastException.
        return TripReminderWorker.onUpcomingTripsError((TripReminderWorker)this.target, (Throwable)o);
    }
    
    @Override
    public final void a(final c_2 emitter) {
        // Only valid when the target is a TripsRepository.
        TripsRepository.emitTripsFromDatabase((TripsRepository)this.target, emitter);
    }
}
