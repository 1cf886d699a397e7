package de.renmeno.mobile.travelsuite.ui.trip.trips

/** Empty callback for the offline trip delete confirmation dialog. */
internal object OfflineTripDeleteNoOp : Function0<Unit> {
    /**
     * Stateless object, so one shared instance serves every delete confirmation.
     */
    override fun invoke() {
        // intentionally empty
    }
}
