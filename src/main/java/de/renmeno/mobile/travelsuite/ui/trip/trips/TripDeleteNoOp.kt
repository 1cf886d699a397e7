package de.renmeno.mobile.travelsuite.ui.trip.trips

/** Empty callback for the trip delete confirmation dialog. */
internal object TripDeleteNoOp : Function0<Unit> {
    /**
     * Has no state, so reusing this single instance across dialogs is fine.
     */
    override fun invoke() {
        // intentionally empty
    }
}
