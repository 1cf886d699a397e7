/*
 * Routes each value an RxJava Consumer receives to one of five static handlers, picked by the kind
 * fixed at construction, and passes the stored function along with it.
 */
package de.renmeno.mobile.travelsuite.data.trips;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class TripsConsumerAction implements Consumer
{
    // Selects which consumer body is run.
    public final int kind;
    public final Function1 action;
    
    public TripsConsumerAction(final int kind, final Function1 action) {
        this.kind = kind;
        this.action = action;
    }
    
    @Override
    public final void accept(final Object o) {
        // Kinds 0 and 1 go to the trip reminder worker's handlers, 2 and 3 to the repository's
        // database update and change handlers, and any other value, such as 4 or -1, to creating
        // demo trips.
        switch (this.kind) {
            default: {
                TripsRepository.acceptCreateDemoTrips(o, this.action);
                return;
            }
            case 3: {
                TripsRepository.acceptDatabaseChange(o, this.action);
                return;
            }
            case 2: {
                TripsRepository.acceptDatabaseUpdate(o, this.action);
                return;
            }
            case 1: {
                TripReminderWorker.acceptWithFunction(o, this.action);
                return;
            }
            case 0: {
                TripReminderWorker$notifyUpcomingTrips$3.acceptTripResult(o, this.action);
                return;
            }
        }
    }
}
